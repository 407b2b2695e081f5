/*
 * Connects OrderPaymentMethodBpmActivity to Moxy through one PresenterField named presenter:
 * providePresenter builds a new OrderPaymentMethodBpmPresenter, and bind assigns the instance Moxy
 * supplies to the activity's @InjectPresenter property.
 */
package com.vallaren.md_fashion.feature.orderBpm.activities

import com.vallaren.md_fashion.feature.orderBpm.presenters.OrderPaymentMethodBpmPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `OrderPaymentMethodBpmActivity$$PresentersBinder` : moxy.PresenterBinder<OrderPaymentMethodBpmActivity>() {

    override fun getPresenterFields() = listOf<PresenterField<OrderPaymentMethodBpmActivity>>(
            PresenterBinder()
    )

    inner class PresenterBinder : PresenterField<OrderPaymentMethodBpmActivity>(
            "presenter",
            null,
            OrderPaymentMethodBpmPresenter::class.java
    ) {

        override fun bind(target: OrderPaymentMethodBpmActivity, presenter: MvpPresenter<*>) {
            // The cast expects the instance that providePresenter built; a presenter of any other
            // type would throw ClassCastException here.
            target.presenter = presenter as OrderPaymentMethodBpmPresenter
        }

        override fun providePresenter(target: OrderPaymentMethodBpmActivity) = OrderPaymentMethodBpmPresenter()

    }

}
