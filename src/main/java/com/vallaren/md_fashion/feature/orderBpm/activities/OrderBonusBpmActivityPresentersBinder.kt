/*
 * Connects the activity's presenter property to Moxy. Moxy reads getPresenterFields, creates a
 * presenter with providePresenter when it needs one, and passes it to bind, which stores it in the
 * activity.
 */
package com.vallaren.md_fashion.feature.orderBpm.activities

import com.vallaren.md_fashion.feature.orderBpm.presenters.OrderBonusBpmPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `OrderBonusBpmActivity$$PresentersBinder` : moxy.PresenterBinder<OrderBonusBpmActivity>() {
    inner class PresenterBinder : PresenterField<OrderBonusBpmActivity>(
        "presenter",
        null,
        OrderBonusBpmPresenter::class.java
    ) {
        override fun bind(target: OrderBonusBpmActivity, presenter: MvpPresenter<*>?) {
            target.presenter = presenter as OrderBonusBpmPresenter
        }

        override fun providePresenter(target: OrderBonusBpmActivity): MvpPresenter<*> {
            // Returns a new presenter on every call; Moxy decides when to call this.
            return OrderBonusBpmPresenter()
        }
    }
    override fun getPresenterFields(): MutableList<PresenterField<in OrderBonusBpmActivity>> {
        val presenters = ArrayList<PresenterField<in OrderBonusBpmActivity>>(1)
        presenters.add(PresenterBinder())
        return presenters
    }
}
