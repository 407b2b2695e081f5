/*
 * Binds RegistrationPhoneBpmFragment to its presenter for Moxy by listing one PresenterField for
 * the "presenter" property. providePresenter builds a new RegistrationPhoneBpmPresenter, and bind
 * casts the given presenter and stores it in the fragment's lateinit field.
 */
package com.vallaren.md_fashion.feature.login.fragments

import com.vallaren.md_fashion.feature.login.presenters.RegistrationPhoneBpmPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `RegistrationPhoneBpmFragment$$PresentersBinder` :
    moxy.PresenterBinder<RegistrationPhoneBpmFragment>() {
    inner class PresenterBinder :
        PresenterField<RegistrationPhoneBpmFragment>("presenter", null, RegistrationPhoneBpmPresenter::class.java) {
        override fun bind(
            fragment: RegistrationPhoneBpmFragment,
            presenter: MvpPresenter<*>
        ) {
            // The cast relies on the presenter having been built by providePresenter below.
            fragment.presenter = presenter as RegistrationPhoneBpmPresenter
        }

        override fun providePresenter(fragment: RegistrationPhoneBpmFragment): MvpPresenter<*> {
            // Builds a plain instance and takes nothing from the fragment.
            return RegistrationPhoneBpmPresenter()
        }

    }

    public override fun getPresenterFields(): List<PresenterField<in RegistrationPhoneBpmFragment>> {
        val presenterFields: MutableList<PresenterField<in RegistrationPhoneBpmFragment>> =
            ArrayList(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }

}
