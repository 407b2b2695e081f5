/*
 * Tells Moxy how to fill ChangePhoneBpmFragment's presenter property. It declares one field named
 * "presenter" with no tag, whose providePresenter builds a new ChangePhoneBpmPresenter and whose
 * bind assigns it to the fragment. getPresenterFields returns this field as the only entry.
 */
package com.vallaren.md_fashion.feature.login.fragments

import com.vallaren.md_fashion.feature.login.presenters.ChangePhoneBpmPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `ChangePhoneBpmFragment$$PresentersBinder` : moxy.PresenterBinder<ChangePhoneBpmFragment>() {

    inner class PresenterBinder : moxy.presenter.PresenterField<ChangePhoneBpmFragment>(
        "presenter",
        null,
        ChangePhoneBpmPresenter::class.java
    ) {
        override fun bind(
            target: ChangePhoneBpmFragment,
            presenter: MvpPresenter<*>
        ) {
            // The cast throws if Moxy supplies a presenter of any other type.
            target.presenter = presenter as ChangePhoneBpmPresenter
        }

        override fun providePresenter(delegateTag: ChangePhoneBpmFragment): MvpPresenter<*> {
            return ChangePhoneBpmPresenter()
        }

    }

    override fun getPresenterFields(): List<PresenterField<in ChangePhoneBpmFragment>> {
        return arrayListOf(PresenterBinder())
    }

}
