/*
 * Handles actions from the club program dialog. Both methods end by posting OpenAccountFragment on
 * the RxBus. openRegistrationUserInfoBpmFragment first sets checkRegistrationBpm in dataManager.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.main.views.DialogClubProgramView
import com.vallaren.md_fashion.utils.OpenAccountFragment
import moxy.InjectViewState

@InjectViewState
class DialogClubProgramPresenter : BasePresenter<DialogClubProgramView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }

    fun openRegistrationUserInfoBpmFragment(){
        // The flag is set before the event is posted, so it is already in place whenever the event
        // is handled.
        dataManager.checkRegistrationBpm = true
        openAccountFragment()
    }

    fun openAccountFragment(){
        dataManager.mRxBus.post(OpenAccountFragment())
    }
}
