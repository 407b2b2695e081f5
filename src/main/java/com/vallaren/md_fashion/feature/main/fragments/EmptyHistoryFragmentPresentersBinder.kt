/*
 * Links EmptyHistoryFragment's presenter field to Moxy. getPresenterFields reports one field. bind
 * writes the presenter Moxy hands over into the fragment's lateinit property, and providePresenter
 * builds a fresh EmptyHistoryPresenter each time it is called.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.EmptyHistoryPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `EmptyHistoryFragment$$PresentersBinder` :
    moxy.PresenterBinder<EmptyHistoryFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in EmptyHistoryFragment>> {
        val presenterFields = ArrayList<PresenterField<in EmptyHistoryFragment>>(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }

    /**
     * The field is named "presenter" with a null tag and is typed as EmptyHistoryPresenter.
     */
    inner class PresenterBinder :
        PresenterField<EmptyHistoryFragment>(
            "presenter", null,
            EmptyHistoryPresenter::class.java
        ) {
        override fun bind(fragment: EmptyHistoryFragment, presenter: MvpPresenter<*>) {
            // The cast assumes that Moxy passes the instance created by providePresenter.
            fragment.presenter = presenter as EmptyHistoryPresenter
        }

        override fun providePresenter(fragment: EmptyHistoryFragment): MvpPresenter<*> {
            return EmptyHistoryPresenter()
        }
    }
}
