/*
 * Attaches a presenter to StoreReservationSuccessActivity. getPresenterFields returns one
 * PresenterField for the "presenter" property. Moxy calls providePresenter to get an instance and
 * bind to assign it.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.StoreReservationSuccessPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name and uses it to inject the presenter field.
class `StoreReservationSuccessActivity$$PresentersBinder` : moxy.PresenterBinder<StoreReservationSuccessActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in StoreReservationSuccessActivity>> {
        return mutableListOf<PresenterField<in StoreReservationSuccessActivity>>(PresenterBinder())
    }

    inner class PresenterBinder : PresenterField<StoreReservationSuccessActivity>(
        "presenter"
        , null
        , StoreReservationSuccessPresenter::class.java
    ) {

        override fun bind(target: StoreReservationSuccessActivity, presenter: MvpPresenter<*>) {
            // The cast holds for instances built by providePresenter below; a presenter of another
            // type would throw ClassCastException.
            target.presenter = presenter as StoreReservationSuccessPresenter
        }

        override fun providePresenter(target: StoreReservationSuccessActivity): MvpPresenter<*> {
            // Creates a new presenter with no constructor arguments and no link to the target
            // activity.
            return StoreReservationSuccessPresenter()
        }

    }

}
