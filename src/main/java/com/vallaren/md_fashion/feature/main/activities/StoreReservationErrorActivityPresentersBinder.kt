/*
 * Attaches a presenter to StoreReservationErrorActivity. getPresenterFields returns a single
 * PresenterField for the "presenter" property. Moxy uses providePresenter to create an instance
 * and bind to store it in the activity.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.StoreReservationErrorPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name and uses it to inject the presenter field.
class `StoreReservationErrorActivity$$PresentersBinder` : moxy.PresenterBinder<StoreReservationErrorActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in StoreReservationErrorActivity>> {
        return mutableListOf<PresenterField<in StoreReservationErrorActivity>>(PresenterBinder())
    }

    inner class PresenterBinder : PresenterField<StoreReservationErrorActivity>(
        "presenter"
        , null
        , StoreReservationErrorPresenter::class.java
    ) {

        override fun bind(target: StoreReservationErrorActivity, presenter: MvpPresenter<*>) {
            // The cast holds for instances made by providePresenter below; a presenter of any
            // other type would throw ClassCastException.
            target.presenter = presenter as StoreReservationErrorPresenter
        }

        override fun providePresenter(target: StoreReservationErrorActivity): MvpPresenter<*> {
            // Builds a new presenter with no constructor arguments, so it holds no reference to
            // the target activity.
            return StoreReservationErrorPresenter()
        }

    }

}
