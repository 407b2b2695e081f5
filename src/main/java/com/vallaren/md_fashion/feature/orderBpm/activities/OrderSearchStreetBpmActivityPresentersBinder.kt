/*
 * Tells Moxy how to fill the activity's presenter field. getPresenterFields returns a single field
 * entry with a null tag. Its providePresenter creates a new OrderSearchStreetBpmPresenter, and
 * bind casts the presenter it receives and assigns it to target.presenter.
 */
package com.vallaren.md_fashion.feature.orderBpm.activities

import com.vallaren.md_fashion.feature.orderBpm.presenters.OrderSearchStreetBpmPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `OrderSearchStreetBpmActivity$$PresentersBinder` : moxy.PresenterBinder<OrderSearchStreetBpmActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in OrderSearchStreetBpmActivity>> {
        return mutableListOf(PresenterBinder())
    }

    inner class PresenterBinder : PresenterField<OrderSearchStreetBpmActivity>("presenter", null, OrderSearchStreetBpmPresenter::class.java) {
        override fun bind(target: OrderSearchStreetBpmActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as OrderSearchStreetBpmPresenter
        }

        override fun providePresenter(delegateTag: OrderSearchStreetBpmActivity) = OrderSearchStreetBpmPresenter()
    }
}
