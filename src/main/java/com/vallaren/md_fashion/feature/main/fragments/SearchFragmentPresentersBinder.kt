/*
 * Connects SearchFragment to Moxy. getPresenterFields returns one PresenterField for the presenter
 * property. Its providePresenter creates a new SearchPresenter, and its bind casts the instance it
 * receives and stores it in fragment.presenter.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.SearchPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `SearchFragment$$PresentersBinder` : moxy.PresenterBinder<SearchFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in SearchFragment>> {
        val presenters = ArrayList<PresenterField<in SearchFragment>>(1)
        presenters.add(PresenterBinder())
        return presenters
    }

    inner class PresenterBinder : PresenterField<SearchFragment>(
        "presenter",
        null,
        SearchPresenter::class.java) {

        override fun bind(fragment: SearchFragment, presenter: MvpPresenter<*>) {
            // The cast throws if Moxy passes any presenter type other than SearchPresenter.
            fragment.presenter = presenter as SearchPresenter
        }

        override fun providePresenter(fragment: SearchFragment): MvpPresenter<*> {
            return SearchPresenter()
        }

    }
}
