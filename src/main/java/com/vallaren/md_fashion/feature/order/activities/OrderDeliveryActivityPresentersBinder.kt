/*
 * Tells Moxy about the activity's one presenter field so it can create and inject it:
 * providePresenter builds a new OrderDeliveryPresenter and bind assigns it to target.presenter.
 */
package com.vallaren.md_fashion.feature.order.activities

import com.vallaren.md_fashion.feature.order.presenters.OrderDeliveryPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `OrderDeliveryActivity$$PresentersBinder` : moxy.PresenterBinder<OrderDeliveryActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in OrderDeliveryActivity>> {
        return mutableListOf<PresenterField<in OrderDeliveryActivity>>(
            PresenterBinder()
        )
    }

    /**
     * Registered as "presenter"; bind casts to OrderDeliveryPresenter, so it expects that type.
     */
    inner class PresenterBinder : PresenterField<OrderDeliveryActivity>("presenter", null, OrderDeliveryPresenter::class.java) {
        override fun bind(target: OrderDeliveryActivity, presenter: MvpPresenter<*>?) {
            target.presenter = presenter as OrderDeliveryPresenter
        }

        override fun providePresenter(target: OrderDeliveryActivity): MvpPresenter<*> {
            return OrderDeliveryPresenter()
        }
    }
}
