package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.catalog.category.Children

import java.util.ArrayList

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Each method keeps only its latest call for replay, so a view attaching later receives the last
 * list, url and error dialog.
 */
interface CategoryChildrenView : BaseMvpView{
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvCategoriesChildren(list: ArrayList<Children>)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openCatalogListOfGoodsView(url: String)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showErrorDialog()
}
