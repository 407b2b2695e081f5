/*
 * Moxy presenter binder for BasketFragment: it declares one presenter field, builds a new
 * BasketPresenter in providePresenter and assigns it to the fragment's presenter property in bind.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.BasketPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `BasketFragment$$PresentersBinder` : moxy.PresenterBinder<BasketFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in BasketFragment>> {
        val presenterFields: MutableList<PresenterField<in BasketFragment>> = ArrayList(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }

    inner class PresenterBinder : PresenterField<BasketFragment>(
        "presenter",
        null,
        BasketPresenter::class.java
    ) {
        override fun bind(fragment: BasketFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter below only ever returns a BasketPresenter;
            // returning any other presenter type would throw ClassCastException here.
            fragment.presenter = presenter as BasketPresenter
        }

        override fun providePresenter(fragment: BasketFragment): MvpPresenter<*> {
            return BasketPresenter()
        }
    }
}
