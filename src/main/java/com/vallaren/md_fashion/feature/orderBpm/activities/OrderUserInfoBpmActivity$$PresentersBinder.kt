/*
 * Supplies and injects the presenter field of OrderUserInfoBpmActivity for Moxy. Moxy reads the
 * list from getPresenterFields, asks each field for a presenter, then passes that presenter back
 * through bind.
 */
package com.vallaren.md_fashion.feature.orderBpm.activities

import com.vallaren.md_fashion.feature.orderBpm.presenters.OrderUserInfoBpmPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name
class `OrderUserInfoBpmActivity$$PresentersBinder` : moxy.PresenterBinder<OrderUserInfoBpmActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in OrderUserInfoBpmActivity>> {
        return mutableListOf(
            PresenterBinder()
        )
    }

    inner class PresenterBinder : PresenterField<OrderUserInfoBpmActivity>(
        "presenter",
        null,
        OrderUserInfoBpmPresenter::class.java
    ) {
        override fun bind(target: OrderUserInfoBpmActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as OrderUserInfoBpmPresenter
        }

        /**
         * Creates a new presenter with no arguments whenever Moxy asks for one. bind casts it
         * back, so it must stay an OrderUserInfoBpmPresenter.
         */
        override fun providePresenter(target: OrderUserInfoBpmActivity): MvpPresenter<*> {
            return OrderUserInfoBpmPresenter()
        }
    }
}
