/*
 * When the user leaves the push-permission screen, opens the main or welcome activity depending on
 * firstStartApp. It then stores the push choice and marks the push screen as seen.
 */
package com.vallaren.md_fashion.feature.login.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.login.views.PushView
import moxy.InjectViewState

@InjectViewState
class PushPresenter : BasePresenter<PushView>() {

    override fun inject() {
        App.appComponent.inject(this)

    }

    fun saveEnablePushOpenWellconActivity(enable: Boolean) {

        if (dataManager.firstStartApp) {
            viewState.openMainActivity()
        } else {
            viewState.openWellcomeActivity()
        }

        if (enable) {
            dataManager.pushEnable = true
        } else {
            dataManager.pushEnable = false
        }

        // Set on every call, whichever choice was made.
        dataManager.firstStartPushActivity = true
    }
}
