/*
 * Supplies Moxy with the one presenter field of OrderCourierNovaPoshtaActivity. The single
 * PresenterBinder names the field "presenter", with a null tag and the presenter class.
 * providePresenter builds a fresh presenter, and bind assigns the instance to the activity.
 */
package com.vallaren.md_fashion.feature.order.activities

import com.vallaren.md_fashion.feature.order.presenters.OrderCourierNovaPoshtaPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `OrderCourierNovaPoshtaActivity$$PresentersBinder` :
    moxy.PresenterBinder<OrderCourierNovaPoshtaActivity>() {
    /**
     * @return List of presenter fields in this binder target class
     */
    override fun getPresenterFields(): MutableList<PresenterField<in OrderCourierNovaPoshtaActivity>> {
        // A capacity of 1 matches the single presenter field added below.
        val arrayPresenterField: ArrayList<PresenterField<in OrderCourierNovaPoshtaActivity>> =
            ArrayList<PresenterField<in OrderCourierNovaPoshtaActivity>>(1)
        arrayPresenterField.add(PresenterBinder())

        return arrayPresenterField
    }


    inner class PresenterBinder :
        PresenterField<OrderCourierNovaPoshtaActivity>(
            "presenter",
            null, OrderCourierNovaPoshtaPresenter::class.java
        ) {
        override fun bind(
            target: OrderCourierNovaPoshtaActivity,
            presenter: MvpPresenter<*>?
        ) {
            // An unchecked cast: an instance of any other presenter type would throw
            // ClassCastException here.
            target.presenter = presenter as OrderCourierNovaPoshtaPresenter
        }

        override fun providePresenter(delegateTarget: OrderCourierNovaPoshtaActivity): MvpPresenter<*> {
            // Each call returns a new presenter with no arguments; this method does no reuse of
            // its own.
            return OrderCourierNovaPoshtaPresenter()
        }

    }
}
