/*
 * Moxy binder for DiscountsFragment: it declares one presenter field named "presenter" with a null
 * tag. providePresenter creates the instance and bind assigns it to the fragment's lateinit field.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.DiscountsPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `DiscountsFragment$$PresentersBinder` : moxy.PresenterBinder<DiscountsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in DiscountsFragment>> {
        val binders = ArrayList<PresenterField<in DiscountsFragment>>(1)
        binders.add(PresenterBinder())
        return binders
    }

    inner class PresenterBinder : PresenterField<DiscountsFragment>(
            "presenter",
            null,
            DiscountsPresenter::class.java
    ) {
        override fun bind(fragment: DiscountsFragment, presenter: MvpPresenter<*>) {
            // The cast expects the instance that providePresenter created.
            fragment.presenter = presenter as DiscountsPresenter
        }

        override fun providePresenter(fragment: DiscountsFragment): MvpPresenter<*> {
            // Builds a new presenter with no arguments; whether it is reused is left to Moxy.
            return DiscountsPresenter()
        }
    }
}
