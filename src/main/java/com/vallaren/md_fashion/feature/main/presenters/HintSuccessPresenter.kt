/*
 * Presenter for the hint success screen; it only runs app component injection and issues no view
 * commands or requests.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.main.views.HintSuccessView

import moxy.InjectViewState

@InjectViewState
class HintSuccessPresenter : BasePresenter<HintSuccessView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }
}
