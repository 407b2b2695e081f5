/*
 * Backs the final confirmation of the Bpm phone change, exposing the phone stored in dataManager
 * by the earlier step and the shared change-phone flag, with no network calls.
 */
package com.vallaren.md_fashion.feature.login.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.login.views.ConfirmChangePhoneBpmView
import moxy.InjectViewState

@InjectViewState
class ConfirmChangePhoneBpmPresenter : BasePresenter<ConfirmChangePhoneBpmView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }

    fun getPhone() =dataManager.getPhone()

    fun setIsChangePhoneBpm(isChange: Boolean)  {
        dataManager.setIsChangePhoneBpm(isChange)
    }

    val isChangePhoneBpm: Boolean get() {
        return dataManager.getIsChangePhoneBpm()
    }
}
