/*
 * Tells Moxy how to give OrderCreateFragment its presenter: a single field named "presenter", with
 * no tag, of type OrderCreatePresenter.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.OrderCreatePresenter
import moxy.MvpPresenter

class `OrderCreateFragment$$PresentersBinder` : moxy.PresenterBinder<OrderCreateFragment>() {
    inner class PresenterBinder : moxy.presenter.PresenterField<OrderCreateFragment>(
            "presenter",
            null,
            OrderCreatePresenter::class.java
    ) {

        override fun bind(target: OrderCreateFragment, presenter: MvpPresenter<*>) {
            // The presenter that Moxy supplies is cast to OrderCreatePresenter and stored in the
            // fragment's field.
            target.presenter = presenter as OrderCreatePresenter
        }

        override fun providePresenter(delegateTarget: OrderCreateFragment): MvpPresenter<*> {
            // Each call builds a fresh OrderCreatePresenter for Moxy to hold.
            return OrderCreatePresenter()
        }
    }

    override fun getPresenterFields(): MutableList<moxy.presenter.PresenterField<in OrderCreateFragment>> {
        return mutableListOf<moxy.presenter.PresenterField<in OrderCreateFragment>>().apply {
            add(PresenterBinder())
        }
    }
}
