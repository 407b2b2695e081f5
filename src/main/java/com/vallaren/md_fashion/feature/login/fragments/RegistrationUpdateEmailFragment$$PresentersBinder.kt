/*
 * Gives the Moxy library one presenter field for RegistrationUpdateEmailFragment, tagged
 * "presenter" and typed as RegistrationUpdateEmailPresenter. providePresenter creates the
 * presenter, and bind casts it into the fragment's presenter property.
 */
package com.vallaren.md_fashion.feature.login.fragments

import com.vallaren.md_fashion.feature.login.presenters.RegistrationUpdateEmailPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `RegistrationUpdateEmailFragment$$PresentersBinder` :
    moxy.PresenterBinder<RegistrationUpdateEmailFragment>() {

    override fun getPresenterFields() = mutableListOf<PresenterField<in RegistrationUpdateEmailFragment>>().apply {
        add(PresenterBinder())
    }

    inner class PresenterBinder : PresenterField<RegistrationUpdateEmailFragment>(
        "presenter",
        null,
        RegistrationUpdateEmailPresenter::class.java
    ) {
        override fun bind(fragment: RegistrationUpdateEmailFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if a presenter of any other class is passed in.
            fragment.presenter = presenter as RegistrationUpdateEmailPresenter
        }

        /**
         * Each call returns a fresh presenter, and the fragment argument is unused.
         */
        override fun providePresenter(fragment: RegistrationUpdateEmailFragment): MvpPresenter<*> =
            RegistrationUpdateEmailPresenter()
    }
}
