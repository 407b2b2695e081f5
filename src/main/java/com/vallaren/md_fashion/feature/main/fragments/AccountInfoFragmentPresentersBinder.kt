/*
 * Gives Moxy the one presenter field of AccountInfoFragment. getPresenterFields returns a single
 * PresenterBinder, whose providePresenter builds a new AccountInfoPresenter and whose bind stores
 * the presenter into the fragment's presenter property.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.AccountInfoPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `AccountInfoFragment$$PresentersBinder` : moxy.PresenterBinder<AccountInfoFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in AccountInfoFragment>> {
        return mutableListOf(
            PresenterBinder()
        )
    }

    inner class PresenterBinder : PresenterField<AccountInfoFragment>(
        "presenter",
        null,
        AccountInfoPresenter::class.java
    ) {
        override fun bind(target: AccountInfoFragment, presenter: MvpPresenter<*>) {
            // The cast holds as long as Moxy passes back the presenter that providePresenter
            // created.
            target.presenter = presenter as AccountInfoPresenter
        }
        override fun providePresenter(delegateThis: AccountInfoFragment): MvpPresenter<*> {
            return AccountInfoPresenter()
        }

    }
}
