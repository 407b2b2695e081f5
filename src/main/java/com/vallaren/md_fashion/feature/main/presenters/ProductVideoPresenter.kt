/*
 * Presenter for ProductVideoView. It only gets its dependencies injected from the app component
 * and adds no actions of its own.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.main.views.ProductVideoView
import moxy.InjectViewState

@InjectViewState
class ProductVideoPresenter : BasePresenter<ProductVideoView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }
}
