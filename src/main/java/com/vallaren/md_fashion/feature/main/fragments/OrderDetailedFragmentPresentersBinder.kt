/*
 * Supplies Moxy with the fragment's single presenter field: providePresenter builds a new
 * OrderDetailedPresenter, and bind casts whatever presenter Moxy hands back and stores it in the
 * fragment's presenter property.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.OrderDetailedPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `OrderDetailedFragment$$PresentersBinder` : moxy.PresenterBinder<OrderDetailedFragment>() {

    inner class PresenterBinder : PresenterField<OrderDetailedFragment>("presenter", null, OrderDetailedPresenter::class.java) {
        override fun bind(target: OrderDetailedFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as OrderDetailedPresenter
        }

        override fun providePresenter(target: OrderDetailedFragment): MvpPresenter<*> {
            return OrderDetailedPresenter()
        }
    }

    /**
     * Returns a one-element list, since the fragment has one presenter field.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in OrderDetailedFragment>> {
        return mutableListOf(PresenterBinder())
    }
}
