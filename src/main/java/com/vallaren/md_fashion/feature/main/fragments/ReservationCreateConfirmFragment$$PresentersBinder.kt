/*
 * Tells Moxy how to fill the fragment's presenter property. getPresenterFields returns a list
 * holding one PresenterField for the field named "presenter". Moxy calls providePresenter on that
 * field to build a ReservationCreateConfirmPresenter, then calls bind to write it into the
 * fragment.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.ReservationCreateConfirmPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `ReservationCreateConfirmFragment$$PresentersBinder` :
    moxy.PresenterBinder<ReservationCreateConfirmFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in ReservationCreateConfirmFragment>> {
        // The capacity of 1 matches the one field added on the next line.
        val presenters = ArrayList<PresenterField<in ReservationCreateConfirmFragment>>(1)
        presenters.add(PresenterBinder())
        return presenters
    }

    inner class PresenterBinder :
        PresenterField<ReservationCreateConfirmFragment>("presenter", null, ReservationCreateConfirmPresenter::class.java) {
        override fun bind(
            fragment: ReservationCreateConfirmFragment,
            presenter: MvpPresenter<*>
        ) {
            // This assignment is what initializes the fragment's lateinit presenter, and the cast
            // matches the type that providePresenter creates.
            fragment.presenter = presenter as ReservationCreateConfirmPresenter
        }

        override fun providePresenter(fragment: ReservationCreateConfirmFragment): MvpPresenter<*> {
            return ReservationCreateConfirmPresenter()
        }
    }
}
