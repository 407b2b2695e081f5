/*
 * Links AccountFragment's @InjectPresenter field to Moxy. getPresenterFields lists one field
 * called "presenter", providePresenter creates a new AccountPresenter for it, and bind stores that
 * presenter into the fragment.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.AccountPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `AccountFragment$$PresentersBinder` : moxy.PresenterBinder<AccountFragment>() {
    inner class PresenterBinder : PresenterField<AccountFragment>(
        "presenter",
        null,
        AccountPresenter::class.java
    ) {
        override fun bind(view: AccountFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter only ever creates an AccountPresenter.
            view.presenter = presenter as AccountPresenter
        }

        override fun providePresenter(delegateView: AccountFragment): MvpPresenter<*> {
            return AccountPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in AccountFragment>> {
        val presenters: MutableList<PresenterField<in AccountFragment>> =
            ArrayList(1)
        presenters.add(PresenterBinder())
        return presenters
    }
}
