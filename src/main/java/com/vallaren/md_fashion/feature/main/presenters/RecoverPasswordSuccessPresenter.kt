/*
 * Presenter whose one action posts an OpenAccountFragment event on dataManager's RxBus instead of
 * calling its own view, so the reaction is left to subscribers of that event.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.main.views.RecoverPasswordSuccessView
import com.vallaren.md_fashion.utils.OpenAccountFragment
import moxy.InjectViewState

@InjectViewState
class RecoverPasswordSuccessPresenter : BasePresenter<RecoverPasswordSuccessView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }

    fun openAccountFragment() {
        dataManager.mRxBus.post(OpenAccountFragment())
    }
}
