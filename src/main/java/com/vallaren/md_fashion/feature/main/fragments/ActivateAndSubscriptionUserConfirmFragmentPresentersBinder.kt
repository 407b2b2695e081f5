/*
 * Tells Moxy how to create and attach the fragment's presenter. getPresenterFields returns a list
 * with one field descriptor for the presenter property. Its providePresenter builds a new
 * presenter, and bind stores the instance Moxy hands back in the fragment's lateinit field.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.ActivateAndSubscriptionUserConfirmPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `ActivateAndSubscriptionUserConfirmFragment$$PresentersBinder` :
    moxy.PresenterBinder<ActivateAndSubscriptionUserConfirmFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ActivateAndSubscriptionUserConfirmFragment>> {

        return mutableListOf<PresenterField<in ActivateAndSubscriptionUserConfirmFragment>>(
            PresenterBinder()
        )
    }

    inner class PresenterBinder :
        PresenterField<ActivateAndSubscriptionUserConfirmFragment>(
            "presenter",
            null,
            ActivateAndSubscriptionUserConfirmPresenter::class.java
        ) {

        override fun bind(
            target: ActivateAndSubscriptionUserConfirmFragment,
            presenter: MvpPresenter<*>
        ) {
            // The cast holds because the presenter comes from providePresenter below; this
            // assignment is what initialises the lateinit property.
            target.presenter = presenter as ActivateAndSubscriptionUserConfirmPresenter
        }

        override fun providePresenter(delegateTag: ActivateAndSubscriptionUserConfirmFragment): MvpPresenter<*> {
            // Builds a new presenter with no arguments each time Moxy asks for one.
            return ActivateAndSubscriptionUserConfirmPresenter()
        }
    }
}
