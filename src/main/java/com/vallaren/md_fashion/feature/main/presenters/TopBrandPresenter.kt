/*
 * Fetches the top brands for the currently selected menu item, shows them in a list and reveals a
 * button. The fetched list is kept in a field so that openCatalogListOfProductView can map a
 * tapped position back to a brand's route. destroyView clears that field.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.TopBrandResponse
import com.vallaren.md_fashion.feature.main.views.TopBrandView
import com.vallaren.md_fashion.utils.applySchedulers
import moxy.InjectViewState

@InjectViewState
class TopBrandPresenter : BasePresenter<TopBrandView>() {

    /**
     * This is null before the first successful load and after destroyView, and taps do nothing
     * while it is null.
     */
    private var list: List<TopBrandResponse>? = null

    override fun inject() {
        App.appComponent.inject(this)
    }

    fun getTopBrand(type: Int) {

        viewState.showProgressBar(true, type)
        val d = dataManager.getTopBrand(dataManager.getMenuItemSelectedId())
                .applySchedulers()
                .subscribe({
                    // A null response keeps the previous list, but the progress bar is still
                    // hidden.
                    it?.let {
                        list = it
                        viewState.showRvTopBrand(it)
                        viewState.showButton(true)
                    }
                    viewState.showProgressBar(false, type)
                }, {
                    viewState.showProgressBar(false, type)
                    viewState.showDialogError(context.getString(R.string.add_reviews_text9))
                })
        addToUndisposable(d)
    }

    fun openCatalogListOfProductView(pos: Int) {
        // Out-of-range positions and brands without a route are ignored.
        list?.getOrNull(pos)?.let {
            it.route?.let { viewState.openCatalogListOfProductView(it) }
        }
    }

    override fun destroyView(view: TopBrandView?) {
        super.destroyView(view)
        list = null
        Runtime.getRuntime().gc()
    }

}
