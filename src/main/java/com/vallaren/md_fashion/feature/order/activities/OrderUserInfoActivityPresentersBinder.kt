/*
 * Tells Moxy how to fill `OrderUserInfoActivity`'s presenter. `getPresenterFields` returns a
 * one-item list whose `PresenterBinder` names the field "presenter", creates a new
 * `OrderUserInfoPresenter` when one is needed, and assigns it through `bind`.
 */
package com.vallaren.md_fashion.feature.order.activities

import com.vallaren.md_fashion.feature.order.presenters.OrderUserInfoPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `OrderUserInfoActivity$$PresentersBinder` : moxy.PresenterBinder<OrderUserInfoActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in OrderUserInfoActivity>> {
        val presenterFields = ArrayList<PresenterField<in OrderUserInfoActivity>>(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }

    inner class PresenterBinder : PresenterField<OrderUserInfoActivity>(
        "presenter", null,
        OrderUserInfoPresenter::class.java
    ) {
        /**
         * The cast assumes Moxy passes back the presenter made by `providePresenter` below.
         */
        override fun bind(`object`: OrderUserInfoActivity, presenter: MvpPresenter<*>) {
            `object`.presenter = presenter as OrderUserInfoPresenter
        }

        /**
         * Returns a fresh presenter on every call.
         */
        override fun providePresenter(`object`: OrderUserInfoActivity): MvpPresenter<*> {
            return OrderUserInfoPresenter()
        }

    }
}
