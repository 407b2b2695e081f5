/*
 * Tells Moxy which field of the activity holds its presenter: one field named "presenter", with a
 * null tag and the presenter class.
 */
package com.vallaren.md_fashion.feature.orderBpm.activities

import com.vallaren.md_fashion.feature.orderBpm.presenters.OrderCourierNovaPoshtaBpmPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `OrderCourierNovaPoshtaBpmActivity$$PresentersBinder` :
    moxy.PresenterBinder<OrderCourierNovaPoshtaBpmActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in OrderCourierNovaPoshtaBpmActivity>> {
        val presenters = mutableListOf<PresenterField<in OrderCourierNovaPoshtaBpmActivity>>()
         presenters.add(PresenterBinder())
        return presenters
    }

    inner class PresenterBinder : PresenterField<OrderCourierNovaPoshtaBpmActivity>(
            "presenter",
            null,
            OrderCourierNovaPoshtaBpmPresenter::class.java
    ) {

        /**
         * Stores the instance Moxy hands over in the activity's lateinit field, which must be set
         * before onCreate first uses presenter.
         */
        override fun bind(activity: OrderCourierNovaPoshtaBpmActivity, presenter: MvpPresenter<*>) {
            activity.presenter = presenter as OrderCourierNovaPoshtaBpmPresenter
        }

        /**
         * Builds a fresh presenter with no arguments when Moxy has none to reuse.
         */
        override fun providePresenter(activity: OrderCourierNovaPoshtaBpmActivity): MvpPresenter<*> {
            return OrderCourierNovaPoshtaBpmPresenter()
        }
    }
}
