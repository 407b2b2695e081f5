/*
 * Attaches a PhonePresenter to PhoneFragment's annotated presenter field. The single field binding
 * named "presenter" creates a presenter with no arguments and assigns it to the fragment, casting
 * it to the declared class.
 */
package com.vallaren.md_fashion.feature.login.fragments

import com.vallaren.md_fashion.feature.login.presenters.PhonePresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `PhoneFragment$$PresentersBinder` : moxy.PresenterBinder<PhoneFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in PhoneFragment>> {
        val presenterBinders = ArrayList<PresenterField<in PhoneFragment>>(1)
        presenterBinders.add(PresenterBinder())
        return presenterBinders
    }

    inner class PresenterBinder : PresenterField<PhoneFragment>("presenter", null, PhonePresenter::class.java) {

        override fun bind(target: PhoneFragment, presenter: MvpPresenter<*>) {
            // The cast matches PhonePresenter, the class given to the PresenterField constructor
            // and the type returned by providePresenter.
            target.presenter = presenter as PhonePresenter
        }

        override fun providePresenter(fragment: PhoneFragment): MvpPresenter<*> {
            return PhonePresenter()
        }

    }

}
