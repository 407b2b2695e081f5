/*
 * Presenter for the callback success screen that only injects its dependencies and adds no logic
 * of its own.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.main.views.CallBackSuccessView
import moxy.InjectViewState

@InjectViewState
class CallBackSuccessPresenter : BasePresenter<CallBackSuccessView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }
}
