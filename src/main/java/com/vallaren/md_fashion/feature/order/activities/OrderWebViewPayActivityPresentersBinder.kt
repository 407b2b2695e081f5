/*
 * Ties OrderWebViewPayActivity to Moxy through one PresenterField for its "presenter" property
 * with a null tag. providePresenter creates a new OrderWebViewPayPresenter, and bind assigns the
 * instance Moxy supplies.
 */
package com.vallaren.md_fashion.feature.order.activities

import com.vallaren.md_fashion.feature.order.presenters.OrderWebViewPayPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `OrderWebViewPayActivity$$PresentersBinder` : moxy.PresenterBinder<OrderWebViewPayActivity>() {

    inner class PresenterBinder : PresenterField<OrderWebViewPayActivity>(
        "presenter",
        null,
        OrderWebViewPayPresenter::class.java
    ) {
        override fun bind(target: OrderWebViewPayActivity, presenter: MvpPresenter<*>?) {
            // A null or differently typed presenter makes this cast throw.
            target.presenter = presenter as OrderWebViewPayPresenter
        }

        override fun providePresenter(delegateTag: OrderWebViewPayActivity): MvpPresenter<*> {
            return OrderWebViewPayPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in OrderWebViewPayActivity>> {
        // The list is sized for its one field.
        return ArrayList<PresenterField<in OrderWebViewPayActivity>>(1)
            .also {
                it.add(PresenterBinder())
            }
    }
}
