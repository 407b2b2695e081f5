/*
 * Tells Moxy how to create the fragment's presenter and attach it. getPresenterFields returns one
 * field descriptor. Its providePresenter builds a new UserUnauthorizedPresenter, and its bind
 * writes the presenter that Moxy hands back into the fragment's presenter property.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.UserUnauthorizedPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `UserUnauthorizedFragment$$PresentersBinder` : moxy.PresenterBinder<UserUnauthorizedFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in UserUnauthorizedFragment>> {
        return arrayListOf(
            PresenterBinder()
        )
    }

    inner class PresenterBinder : PresenterField<UserUnauthorizedFragment>(
        "presenter",
        null,
        UserUnauthorizedPresenter::class.java
    ) {
        override fun bind(
            fragment: UserUnauthorizedFragment,
            presenter: MvpPresenter<*>
        ) {
            // The cast holds because this field declares UserUnauthorizedPresenter as its
            // presenter class.
            fragment.presenter = presenter as UserUnauthorizedPresenter
        }

        override fun providePresenter(
            fragment: UserUnauthorizedFragment
        ): MvpPresenter<*> {
            return UserUnauthorizedPresenter()
        }
    }
}
