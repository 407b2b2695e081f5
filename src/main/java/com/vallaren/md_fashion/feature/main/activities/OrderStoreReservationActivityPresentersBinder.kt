/*
 * Lets Moxy create and attach the presenter of OrderStoreReservationActivity. getPresenterFields
 * reports the single presenter property, providePresenter builds a new
 * OrderStoreReservationPresenter when one is needed, and bind casts it and stores it in the
 * activity's presenter field.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.OrderStoreReservationPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `OrderStoreReservationActivity$$PresentersBinder` :
    moxy.PresenterBinder<OrderStoreReservationActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in OrderStoreReservationActivity>> {
        val presenters = ArrayList<PresenterField<in OrderStoreReservationActivity>>(1)
        presenters.add(PresenterBinder())
        return presenters
    }

    /**
     * Registered under the tag "presenter" with a null presenter id and keyed to
     * OrderStoreReservationPresenter's class.
     */
    inner class PresenterBinder : PresenterField<OrderStoreReservationActivity>(
        "presenter",
        null,
        OrderStoreReservationPresenter::class.java
    ) {
        override fun bind(target: OrderStoreReservationActivity, presenter: MvpPresenter<*>?) {
            target.presenter = presenter as OrderStoreReservationPresenter
        }

        override fun providePresenter(delegateTag: OrderStoreReservationActivity) =
            OrderStoreReservationPresenter()
    }
}
