/*
 * Presenter whose one action passes a list of strings unchanged to the view's slider. Its
 * dependencies are injected from the app component.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.main.views.ProductZoomView
import moxy.InjectViewState

@InjectViewState
class ProductZoomPresenter : BasePresenter<ProductZoomView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }

    fun showSlider(list: ArrayList<String>) {
        viewState.showSlider(list)
    }
}
