/*
 * Tells Moxy how to supply the fragment's presenter. It declares one field, named "presenter".
 * That field's providePresenter builds a new HistoryDetailedPresenter, and its bind assigns the
 * result to the fragment.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.HistoryDetailedPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `HistoryDetailedFragment$$PresentersBinder`: moxy.PresenterBinder<HistoryDetailedFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in HistoryDetailedFragment>> =
        mutableListOf(PresenterBinder())

    inner class PresenterBinder: PresenterField<HistoryDetailedFragment>("presenter", null, HistoryDetailedPresenter::class.java) {
        override fun bind(fragment: HistoryDetailedFragment, presenter: MvpPresenter<*>) {
            // The cast relies on Moxy passing the instance that providePresenter made; any other
            // type would throw ClassCastException.
            fragment.presenter = presenter as HistoryDetailedPresenter
        }

        override fun providePresenter(fragment: HistoryDetailedFragment): MvpPresenter<*> {
            return HistoryDetailedPresenter()
        }
    }
}
