/*
 * Tells Moxy that SavedAddressesCheckoutActivity has one presenter field and how to create and
 * assign its presenter.
 */
package com.vallaren.md_fashion.feature.order.activities

import com.vallaren.md_fashion.feature.order.presenters.SavedAddressesCheckoutPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

open class `SavedAddressesCheckoutActivity$$PresentersBinder` : moxy.PresenterBinder<SavedAddressesCheckoutActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in SavedAddressesCheckoutActivity>> {
        // The capacity of 1 matches the single presenter field registered below.
        val presenters = ArrayList<PresenterField<in SavedAddressesCheckoutActivity>>(1)
        presenters.add(PresenterBinder())
        return presenters
    }

    /**
     * Describes the field named "presenter" with a null tag. providePresenter builds a new
     * SavedAddressesCheckoutPresenter on each call, and bind casts the given presenter and stores
     * it on the activity.
     */
    open inner class PresenterBinder : PresenterField<SavedAddressesCheckoutActivity>("presenter", null, SavedAddressesCheckoutPresenter::class.java) {
        override fun bind(target: SavedAddressesCheckoutActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as SavedAddressesCheckoutPresenter
        }

        override fun providePresenter(delegateTarget: SavedAddressesCheckoutActivity): MvpPresenter<*> {
            return SavedAddressesCheckoutPresenter()
        }
    }
}
