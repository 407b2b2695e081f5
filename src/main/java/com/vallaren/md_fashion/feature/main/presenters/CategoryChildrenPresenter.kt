/*
 * Relays a caller-supplied list of child categories to the view and opens a product list for a
 * tapped child. The list is not stored, so the caller must pass the same list to both calls.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.main.catalog.category.Children
import com.vallaren.md_fashion.data.remote.dto.main.catalog.category.toCategories
import com.vallaren.md_fashion.feature.main.views.CategoryChildrenView
import com.vallaren.md_fashion.utils.FirebaseAnalytics
import moxy.InjectViewState

@InjectViewState
class CategoryChildrenPresenter : BasePresenter<CategoryChildrenView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }

    fun showRvCategoriesChildren(list: ArrayList<Children>){
        viewState.showRvCategoriesChildren(list)
    }

    fun openCatalogListOfProductView(list: ArrayList<Children>, pos: Int){
        // An out-of-range pos yields null from getOrNull, so the tap logs nothing and opens
        // nothing.
        list.getOrNull(pos)?.apply {
            FirebaseAnalytics.tapToCategory(this.toCategories())
            viewState.openCatalogListOfGoodsView(this.root.url.toString())
        }
    }
}
