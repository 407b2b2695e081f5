/*
 * Connects OrderSearchCityActivity to its presenter. Moxy creates OrderSearchCityPresenter through
 * providePresenter and assigns it to the activity's presenter field through bind.
 */
package com.vallaren.md_fashion.feature.order.activities

import com.vallaren.md_fashion.feature.order.presenters.OrderSearchCityPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `OrderSearchCityActivity$$PresentersBinder` :
    moxy.PresenterBinder<OrderSearchCityActivity>() {
    /**
     * Returns one field binding, because the activity has a single injected presenter.
     */
    override fun getPresenterFields(): List<PresenterField<in OrderSearchCityActivity>> =
        arrayListOf<PresenterField<in OrderSearchCityActivity>>(PresenterBinder())

    inner class PresenterBinder
        : PresenterField<OrderSearchCityActivity>(
        "presenter",
        null,
        OrderSearchCityPresenter::class.java
    ) {
        override fun bind(
            target: OrderSearchCityActivity,
            presenter: MvpPresenter<*>
        ) {
            // The cast holds because providePresenter creates only OrderSearchCityPresenter
            // instances for this field.
            target.presenter = presenter as OrderSearchCityPresenter
        }

        override fun providePresenter(delegateTarget: OrderSearchCityActivity) =
            OrderSearchCityPresenter()
    }
}
