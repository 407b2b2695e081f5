/*
 * Connects the fragment's presenter field to Moxy. getPresenterFields returns a single
 * PresenterField for the field named "presenter". Its providePresenter creates a new
 * RegistrationPhoneSmsBpmPresenter, and bind casts the instance it is given and stores it in the
 * fragment.
 */
package com.vallaren.md_fashion.feature.login.fragments

import com.vallaren.md_fashion.feature.login.presenters.RegistrationPhoneSmsBpmPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `RegistrationPhoneSmsBpmFragment$$PresentersBinder` : moxy.PresenterBinder<RegistrationPhoneSmsBpmFragment>() {
    /**
     * The null argument gives the field no tag.
     */
    class PresenterBinder : PresenterField<RegistrationPhoneSmsBpmFragment>("presenter", null, RegistrationPhoneSmsBpmPresenter::class.java) {
        override fun bind(target: RegistrationPhoneSmsBpmFragment, presenter: MvpPresenter<*>) {
            // The cast throws if Moxy supplies a presenter of any other type.
            target.presenter = presenter as RegistrationPhoneSmsBpmPresenter
        }

        override fun providePresenter(target: RegistrationPhoneSmsBpmFragment): MvpPresenter<*> = RegistrationPhoneSmsBpmPresenter()
    }

    override fun getPresenterFields(): MutableList<PresenterField<in RegistrationPhoneSmsBpmFragment>> {
        val presenterFields = ArrayList<PresenterField<in RegistrationPhoneSmsBpmFragment>>(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }
}
