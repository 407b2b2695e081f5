/*
 * Tells Moxy how to fill LookDetailsFragment's presenter field. getPresenterFields returns a
 * single field descriptor. Its providePresenter builds a new LookDetailsPresenter, and its bind
 * casts the presenter Moxy hands over and stores it in fragment.presenter.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.LookDetailsPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

@Suppress("DEPRECATION")
class `LookDetailsFragment$$PresentersBinder` : moxy.PresenterBinder<LookDetailsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in LookDetailsFragment>> {
        return mutableListOf<PresenterField<in LookDetailsFragment>>(PresenterBinder())
    }

    inner class PresenterBinder : PresenterField<LookDetailsFragment>(
        "presenter", null, LookDetailsPresenter::class.java
    ) {
        override fun bind(fragment: LookDetailsFragment, presenter: MvpPresenter<*>) {
            // The cast expects Moxy to pass back the LookDetailsPresenter that providePresenter
            // created for this field.
            fragment.presenter = presenter as LookDetailsPresenter
        }

        override fun providePresenter(fragment: LookDetailsFragment): MvpPresenter<*> {
            return LookDetailsPresenter()
        }
    }
}
