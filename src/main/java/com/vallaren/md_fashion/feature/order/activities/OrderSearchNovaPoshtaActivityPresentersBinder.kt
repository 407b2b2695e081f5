/*
 * Moxy presenter binder for OrderSearchNovaPoshtaActivity. It reports a single presenter field,
 * named "presenter". providePresenter builds a new presenter for it, and bind stores that
 * presenter in the activity.
 */
package com.vallaren.md_fashion.feature.order.activities

import com.vallaren.md_fashion.feature.order.presenters.OrderSearchNovaPoshtaPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `OrderSearchNovaPoshtaActivity$$PresentersBinder` : moxy.PresenterBinder<OrderSearchNovaPoshtaActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in OrderSearchNovaPoshtaActivity>> {
        val presenters = ArrayList<PresenterField<in OrderSearchNovaPoshtaActivity>>(1)
        presenters.add(PresenterBinder())
        return presenters
    }

    inner class PresenterBinder : PresenterField<OrderSearchNovaPoshtaActivity>("presenter", null, OrderSearchNovaPoshtaPresenter::class.java) {

        override fun bind(target: OrderSearchNovaPoshtaActivity, presenter: MvpPresenter<*>) {
            // The cast succeeds for the instance made by providePresenter and fails for a
            // presenter of any other type.
            target.presenter = presenter as OrderSearchNovaPoshtaPresenter
        }

        override fun providePresenter(delegateTag: OrderSearchNovaPoshtaActivity): MvpPresenter<*> {
            return OrderSearchNovaPoshtaPresenter()
        }
    }

}
