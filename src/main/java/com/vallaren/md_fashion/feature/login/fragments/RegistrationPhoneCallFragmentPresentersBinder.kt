/*
 * Moxy presenter binder for RegistrationPhoneCallFragment. It declares one presenter field called
 * "presenter" with a null tag, builds a new RegistrationPhoneCallPresenter for it, and writes the
 * bound instance into the fragment's lateinit field.
 */
package com.vallaren.md_fashion.feature.login.fragments

import com.vallaren.md_fashion.feature.login.presenters.RegistrationPhoneCallPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

open class `RegistrationPhoneCallFragment$$PresentersBinder` :
    moxy.PresenterBinder<RegistrationPhoneCallFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in RegistrationPhoneCallFragment>> {
        val result: MutableList<PresenterField<in RegistrationPhoneCallFragment>> =
            ArrayList<PresenterField<in RegistrationPhoneCallFragment>>(1)
        result.add(PresenterBinder())
        return result
    }

    inner class PresenterBinder :
        PresenterField<RegistrationPhoneCallFragment>("presenter", null, RegistrationPhoneCallPresenter::class.java) {

        override fun bind(fragment: RegistrationPhoneCallFragment, presenter: MvpPresenter<*>) {
            // The cast works only because providePresenter always makes this presenter type for
            // the field.
            fragment.presenter = presenter as RegistrationPhoneCallPresenter
        }

        override fun providePresenter(fragment: RegistrationPhoneCallFragment): MvpPresenter<*> {
            return RegistrationPhoneCallPresenter()
        }
    }
}
