/*
 * Presenter for BasketUnavailableProductsView that takes its dependencies from App.appComponent
 * and adds no behaviour of its own to BasePresenter, except that it requests a garbage collection
 * after the base class destroys the view.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.main.views.BasketUnavailableProductsView

import moxy.InjectViewState

@InjectViewState
class BasketUnavailableProductsPresenter : BasePresenter<BasketUnavailableProductsView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }

    override fun destroyView(view: BasketUnavailableProductsView?) {
        super.destroyView(view)
        Runtime.getRuntime().gc()
    }
}
