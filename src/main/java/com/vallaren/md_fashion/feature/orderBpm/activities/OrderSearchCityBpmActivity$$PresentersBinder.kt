/*
 * Binds the activity's presenter through Moxy. getPresenterFields hands Moxy one field descriptor,
 * tagged "presenter" with a null id. Its providePresenter builds a fresh
 * OrderSearchCityBpmPresenter, and its bind writes the presenter it is given into the activity's
 * presenter property.
 */
package com.vallaren.md_fashion.feature.orderBpm.activities

import com.vallaren.md_fashion.feature.orderBpm.presenters.OrderSearchCityBpmPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `OrderSearchCityBpmActivity$$PresentersBinder` : moxy.PresenterBinder<OrderSearchCityBpmActivity>() {
    inner class PresenterBinder : PresenterField<OrderSearchCityBpmActivity>(
        "presenter",
        null,
        OrderSearchCityBpmPresenter::class.java
    ) {
        override fun bind(
            target: OrderSearchCityBpmActivity,
            presenter: MvpPresenter<*>
        ) {
            // The cast holds only while every presenter handed to bind comes from providePresenter
            // below.
            target.presenter = presenter as OrderSearchCityBpmPresenter
        }

        override fun providePresenter(delegateTarget: OrderSearchCityBpmActivity): MvpPresenter<*>
                = OrderSearchCityBpmPresenter()
    }

    override fun getPresenterFields()
            : MutableList<PresenterField<in OrderSearchCityBpmActivity>> {
                // A new list is built on each call, always with exactly one field.
                return mutableListOf(PresenterBinder())
    }
}
