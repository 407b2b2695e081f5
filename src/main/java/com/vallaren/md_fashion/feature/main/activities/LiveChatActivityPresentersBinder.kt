/*
 * Tells Moxy how to supply and inject the single presenter of LiveChatActivity: getPresenterFields
 * returns a one-element list whose field builds a new LiveChatPresenter in providePresenter and,
 * in bind, casts it and assigns it to the activity's lateinit presenter property.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.LiveChatPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `LiveChatActivity$$PresentersBinder` : moxy.PresenterBinder<LiveChatActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in LiveChatActivity>> {
        val presenters: MutableList<PresenterField<in LiveChatActivity>> = ArrayList(1)

        val presenterBinder = PresenterBinder()
        presenters.add(presenterBinder)

        return presenters
    }

    inner class PresenterBinder : PresenterField<LiveChatActivity>(
        "presenter",
        null,
        LiveChatPresenter::class.java
    ) {
        override fun bind(target: LiveChatActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as LiveChatPresenter
        }

        /**
         * Returns a new presenter on each call; bind then stores the instance Moxy hands back in
         * the activity.
         */
        override fun providePresenter(target: LiveChatActivity): MvpPresenter<*> =
            LiveChatPresenter()
    }
}
