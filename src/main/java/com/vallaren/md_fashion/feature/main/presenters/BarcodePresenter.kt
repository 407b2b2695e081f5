/*
 * Presenter for BarcodeView that adds nothing to BasePresenter beyond having its dependencies
 * injected from App.appComponent.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.main.views.BarcodeView

import moxy.InjectViewState

@InjectViewState
class BarcodePresenter : BasePresenter<BarcodeView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }

}
