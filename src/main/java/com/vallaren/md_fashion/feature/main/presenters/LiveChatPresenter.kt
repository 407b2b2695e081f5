/*
 * Passes the user's full name and email to the view to start live chat. The full name is the
 * stored first and last names joined by one space.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.main.views.LiveChatView

import moxy.InjectViewState

@InjectViewState
class LiveChatPresenter : BasePresenter<LiveChatView>() {

    override fun inject() {
        App.appComponent.inject(this@LiveChatPresenter)
    }

    fun initLiveChatActivity() {
        viewState.initLiveChatActivity(
            "${dataManager.firstNameBpm} ${dataManager.lastNameBpm}",
            dataManager.userEmail
        )
    }
}
