/*
 * Attaches a ConfirmChangePhoneBpmPresenter to the fragment's annotated presenter field through
 * Moxy's binder contract. getPresenterFields returns a list with one field binding named
 * "presenter". That binding builds the presenter and assigns it to the fragment.
 */
package com.vallaren.md_fashion.feature.login.fragments

import com.vallaren.md_fashion.feature.login.presenters.ConfirmChangePhoneBpmPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `ConfirmChangePhoneBpmFragment$$PresentersBinder` : moxy.PresenterBinder<ConfirmChangePhoneBpmFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ConfirmChangePhoneBpmFragment>> {
        val presenterBinders = ArrayList<PresenterField<in ConfirmChangePhoneBpmFragment>>(1)
        presenterBinders.add(PresenterBinder())
        return presenterBinders
    }

    inner class PresenterBinder : PresenterField<ConfirmChangePhoneBpmFragment>("presenter", null, ConfirmChangePhoneBpmPresenter::class.java) {

        override fun bind(target: ConfirmChangePhoneBpmFragment, presenter: MvpPresenter<*>) {
            // The cast matches the presenter class declared in the PresenterField constructor,
            // which is also the type providePresenter returns.
            target.presenter = presenter as ConfirmChangePhoneBpmPresenter
        }

        override fun providePresenter(fragment: ConfirmChangePhoneBpmFragment): MvpPresenter<*> {
            // Each call builds a fresh presenter with no arguments; nothing from the fragment is
            // passed in.
            return ConfirmChangePhoneBpmPresenter()
        }

    }

}
