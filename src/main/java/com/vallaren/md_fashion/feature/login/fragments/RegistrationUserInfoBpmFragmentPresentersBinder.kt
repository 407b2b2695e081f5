/*
 * Connects RegistrationUserInfoBpmFragment to its presenter for Moxy. getPresenterFields describes
 * the single presenter field, providePresenter creates the instance, and bind stores it in the
 * fragment's lateinit field.
 */
package com.vallaren.md_fashion.feature.login.fragments

import com.vallaren.md_fashion.feature.login.presenters.RegistrationUserInfoBpmPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

// Moxy looks this binder up by the fragment's class name
class `RegistrationUserInfoBpmFragment$$PresentersBinder` : moxy.PresenterBinder<RegistrationUserInfoBpmFragment>() {
    /**
     * The list holds exactly one entry, for the field named "presenter".
     */
    override fun getPresenterFields(): MutableList<PresenterField<in RegistrationUserInfoBpmFragment>> {
        val presenters = ArrayList<PresenterField<in RegistrationUserInfoBpmFragment>>(1)

        presenters.add(PresenterBinder())

        return presenters
    }

    inner class PresenterBinder : PresenterField<RegistrationUserInfoBpmFragment>("presenter", null, RegistrationUserInfoBpmPresenter::class.java) {
        override fun bind(fragment: RegistrationUserInfoBpmFragment, presenter: MvpPresenter<*>) {
            // The cast assumes Moxy passes back the instance that providePresenter created.
            fragment.presenter = presenter as RegistrationUserInfoBpmPresenter
        }

        override fun providePresenter(fragment: RegistrationUserInfoBpmFragment): MvpPresenter<*> {
            // Returns a new presenter on every call.
            return RegistrationUserInfoBpmPresenter()
        }
    }
}
