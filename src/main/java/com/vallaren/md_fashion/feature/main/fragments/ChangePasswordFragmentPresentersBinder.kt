/*
 * Lets Moxy fill ChangePasswordFragment's presenter field: it lists one field, creates a
 * ChangePasswordPresenter for it and assigns the instance back to the fragment.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.ChangePasswordPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

// Moxy resolves this binder by its class name
class `ChangePasswordFragment$$PresentersBinder`: moxy.PresenterBinder<ChangePasswordFragment>() {
    override fun getPresenterFields() = ArrayList<PresenterField<in ChangePasswordFragment>>(1).apply {
        add(PresenterBinder())
    }

    inner class PresenterBinder: PresenterField<ChangePasswordFragment>(
        "presenter",
        null,
        ChangePasswordPresenter::class.java
    ) {
        override fun bind(fragment: ChangePasswordFragment, presenter: MvpPresenter<*>) {
            fragment.presenter = presenter as ChangePasswordPresenter
        }

        /**
         * Builds a new presenter on each call, with no arguments.
         */
        override fun providePresenter(fragment: ChangePasswordFragment) =
            ChangePasswordPresenter()
    }

}
