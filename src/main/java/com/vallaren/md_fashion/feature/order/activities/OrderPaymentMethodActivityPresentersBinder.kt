/*
 * Tells Moxy how to fill the presenter field of OrderPaymentMethodActivity: getPresenterFields
 * returns one entry for the field tagged presenter, whose providePresenter makes a new
 * OrderPaymentMethodPresenter and whose bind casts it and assigns it to the activity.
 */
package com.vallaren.md_fashion.feature.order.activities

import com.vallaren.md_fashion.feature.order.presenters.OrderPaymentMethodPresenter

import java.util.ArrayList

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `OrderPaymentMethodActivity$$PresentersBinder` : moxy.PresenterBinder<OrderPaymentMethodActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in OrderPaymentMethodActivity>> {
        var presenters = ArrayList<PresenterField<in OrderPaymentMethodActivity>>()
        presenters.add(PresenterBinder())

        return presenters
    }

    /**
     * bind casts without checking, so it works only with a presenter of the class named here.
     */
    inner class PresenterBinder: PresenterField<OrderPaymentMethodActivity>("presenter", null, OrderPaymentMethodPresenter::class.java) {
        override fun bind(activity: OrderPaymentMethodActivity, presenter: MvpPresenter<*>) {
            activity.presenter = presenter as OrderPaymentMethodPresenter
        }

        override fun providePresenter(activity: OrderPaymentMethodActivity): MvpPresenter<*> {
            return OrderPaymentMethodPresenter()
        }
    }
}
