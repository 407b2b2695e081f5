/*
 * Tells Moxy how to fill ChangePhoneBpmSmsFragment's presenter field. getPresenterFields returns a
 * single entry named presenter with a null tag. Its providePresenter builds a new
 * ChangePhoneBpmSmsPresenter, and its bind casts the presenter Moxy passes in and assigns it to
 * the fragment.
 */
package com.vallaren.md_fashion.feature.login.fragments

import com.vallaren.md_fashion.feature.login.presenters.ChangePhoneBpmSmsPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `ChangePhoneBpmSmsFragment$$PresentersBinder` : moxy.PresenterBinder<ChangePhoneBpmSmsFragment>() {

    override fun getPresenterFields(): List<PresenterField<in ChangePhoneBpmSmsFragment>> {
        val presenters: MutableList<PresenterField<in ChangePhoneBpmSmsFragment>> = ArrayList(1)

        presenters.add(
            PresenterBinder()
        )

        return presenters
    }

    inner class PresenterBinder : PresenterField<ChangePhoneBpmSmsFragment>(
        "presenter",
        null,
        ChangePhoneBpmSmsPresenter::class.java
    ) {
        override fun bind(fragment: ChangePhoneBpmSmsFragment, presenter: MvpPresenter<*>) {
            fragment.presenter = presenter as ChangePhoneBpmSmsPresenter
        }

        override fun providePresenter(fragment: ChangePhoneBpmSmsFragment): MvpPresenter<*> {
            return ChangePhoneBpmSmsPresenter()
        }
    }
}
