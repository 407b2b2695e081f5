/*
 * Ties OrderSearchStreetActivity to Moxy through one PresenterField, which names the "presenter"
 * property with a null tag. providePresenter builds a new OrderSearchStreetPresenter when Moxy
 * needs one, and bind stores what Moxy hands back. getPresenterFields returns a list holding just
 * that field.
 */
package com.vallaren.md_fashion.feature.order.activities

import com.vallaren.md_fashion.feature.order.presenters.OrderSearchStreetPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `OrderSearchStreetActivity$$PresentersBinder` : moxy.PresenterBinder<OrderSearchStreetActivity>() {

    inner class PresenterBinder : PresenterField<OrderSearchStreetActivity>(
        "presenter",
        null,
        OrderSearchStreetPresenter::class.java
    ) {
        override fun bind(target: OrderSearchStreetActivity, presenter: MvpPresenter<*>?) {
            // A null or differently typed presenter makes this cast throw.
            target.presenter = presenter as OrderSearchStreetPresenter
        }

        override fun providePresenter(delegateTag: OrderSearchStreetActivity): MvpPresenter<*> {
            return OrderSearchStreetPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in OrderSearchStreetActivity>> {
        return ArrayList<PresenterField<in OrderSearchStreetActivity>>(1)
            .also {
                it.add(PresenterBinder())
            }
    }
}
