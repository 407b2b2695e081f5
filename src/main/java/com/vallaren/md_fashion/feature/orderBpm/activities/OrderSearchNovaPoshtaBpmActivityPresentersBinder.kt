/*
 * Tells Moxy how to create and inject the activity's single presenter. getPresenterFields lists
 * one field named presenter, providePresenter builds a new OrderSearchNovaPoshtaBpmPresenter, and
 * bind stores it in the activity's lateinit field.
 */
package com.vallaren.md_fashion.feature.orderBpm.activities

import com.vallaren.md_fashion.feature.orderBpm.presenters.OrderSearchNovaPoshtaBpmPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `OrderSearchNovaPoshtaBpmActivity$$PresentersBinder` :
    moxy.PresenterBinder<OrderSearchNovaPoshtaBpmActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in OrderSearchNovaPoshtaBpmActivity>> {
        return mutableListOf(PresenterBinder())
    }

    inner class PresenterBinder : PresenterField<OrderSearchNovaPoshtaBpmActivity>(
        "presenter",
        null,
        OrderSearchNovaPoshtaBpmPresenter::class.java
    ) {

        override fun bind(activity: OrderSearchNovaPoshtaBpmActivity, presenter: MvpPresenter<*>) {
            // The cast matches the presenter class passed to the field constructor.
            activity.presenter = presenter as OrderSearchNovaPoshtaBpmPresenter
        }

        override fun providePresenter(activity: OrderSearchNovaPoshtaBpmActivity): MvpPresenter<*> {
            return OrderSearchNovaPoshtaBpmPresenter()
        }
    }

}
