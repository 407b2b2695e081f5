/*
 * Gives the Moxy library one presenter field for RegistrationPhoneErrorBpmFragment, tagged
 * "presenter" and typed as RegistrationPhoneErrorBpmPresenter. providePresenter builds the
 * presenter, and bind casts it and stores it in the fragment's presenter property.
 */
package com.vallaren.md_fashion.feature.login.fragments

import com.vallaren.md_fashion.feature.login.presenters.RegistrationPhoneErrorBpmPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `RegistrationPhoneErrorBpmFragment$$PresentersBinder` :
    moxy.PresenterBinder<RegistrationPhoneErrorBpmFragment>() {

    override fun getPresenterFields() = mutableListOf<PresenterField<in RegistrationPhoneErrorBpmFragment>>().apply {
        add(PresenterBinder())
    }

    inner class PresenterBinder : PresenterField<RegistrationPhoneErrorBpmFragment>(
        "presenter",
        null,
        RegistrationPhoneErrorBpmPresenter::class.java
    ) {
        override fun bind(fragment: RegistrationPhoneErrorBpmFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if a presenter of any other class arrives.
            fragment.presenter = presenter as RegistrationPhoneErrorBpmPresenter
        }

        /**
         * Builds a new presenter on every call and ignores the fragment argument.
         */
        override fun providePresenter(fragment: RegistrationPhoneErrorBpmFragment): MvpPresenter<*> =
            RegistrationPhoneErrorBpmPresenter()
    }
}
