/*
 * Moxy binder for OrderPaymentStoreReservationActivity. It exposes one presenter field tagged
 * "presenter", builds a new OrderPaymentStoreReservationPresenter whenever providePresenter is
 * called, and writes that presenter into the activity's injected field.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.OrderPaymentStoreReservationPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `OrderPaymentStoreReservationActivity$$PresentersBinder`: moxy.PresenterBinder<OrderPaymentStoreReservationActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in OrderPaymentStoreReservationActivity>> {
        return mutableListOf<PresenterField<in OrderPaymentStoreReservationActivity>>(PresenterBinder())
    }

    inner class PresenterBinder : PresenterField<OrderPaymentStoreReservationActivity>(
            "presenter",
            null,
            OrderPaymentStoreReservationPresenter::class.java
    )
    {
        public override fun bind(target: OrderPaymentStoreReservationActivity, presenter: MvpPresenter<*>) {
            // Unchecked cast: a presenter of any other type throws ClassCastException here.
            target.presenter = presenter as OrderPaymentStoreReservationPresenter
        }

        public override fun providePresenter(OrderPaymentStoreReservationActivity: OrderPaymentStoreReservationActivity): MvpPresenter<*> {
            return OrderPaymentStoreReservationPresenter()
        }
    }
}
