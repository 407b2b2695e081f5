/*
 * Connects RegistrationFragment to its Moxy presenter. getPresenterFields declares one field named
 * "presenter", and providePresenter creates a new RegistrationPresenter for it. bind then assigns
 * that presenter to the fragment's lateinit property, which the fragment's click handlers use.
 */
package com.vallaren.md_fashion.feature.login.fragments

import com.vallaren.md_fashion.feature.login.presenters.RegistrationPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `RegistrationFragment$$PresentersBinder` : moxy.PresenterBinder<RegistrationFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in RegistrationFragment>> {
        val presenters = ArrayList<PresenterField<in RegistrationFragment>>(1)

        presenters.add(PresenterBinder())

        return presenters
    }

    inner class PresenterBinder : PresenterField<RegistrationFragment>("presenter", null,
        RegistrationPresenter::class.java) {

        override fun providePresenter(delegate: RegistrationFragment): MvpPresenter<*> {
            return RegistrationPresenter()
        }

        override fun bind(target: RegistrationFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter always returns a RegistrationPresenter.
            target.presenter = presenter as RegistrationPresenter
        }
    }
}
