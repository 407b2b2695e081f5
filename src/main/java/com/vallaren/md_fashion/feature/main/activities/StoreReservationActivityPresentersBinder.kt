/*
 * Tells Moxy which presenter field StoreReservationActivity has and how to fill it.
 * getPresenterFields returns a single PresenterBinder. Its providePresenter creates a new
 * StoreReservationPresenter, and its bind stores the given presenter in target.presenter.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.StoreReservationPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `StoreReservationActivity$$PresentersBinder` : moxy.PresenterBinder<StoreReservationActivity>() {

    inner class PresenterBinder : PresenterField<StoreReservationActivity>(
        "presenter",
        null,
        StoreReservationPresenter::class.java
    ) {

        public override fun bind(target: StoreReservationActivity, presenter: MvpPresenter<*>?) {
            // The cast throws ClassCastException if any other presenter type is passed.
            target.presenter = presenter as StoreReservationPresenter
        }

        override fun providePresenter(delegated: StoreReservationActivity): MvpPresenter<*> {
            return StoreReservationPresenter()
        }
    }

    public override fun getPresenterFields(): MutableList<PresenterField<in StoreReservationActivity>> {
        val presenters = mutableListOf<PresenterField<in StoreReservationActivity>>()
        presenters.add(PresenterBinder())
        return presenters
    }
}
