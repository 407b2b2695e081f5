/*
 * Moxy binder for DeleteAccountFragment: it declares one presenter field named "presenter" with a
 * null tag. Moxy calls providePresenter to obtain an instance and bind to store it into the
 * fragment's lateinit field.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.DeleteAccountPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `DeleteAccountFragment$$PresentersBinder` : moxy.PresenterBinder<DeleteAccountFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in DeleteAccountFragment>> {
        // Capacity 1 matches the single presenter field.
        val binders = ArrayList<PresenterField<in DeleteAccountFragment>>(1)
        binders.add(PresenterBinder())
        return binders
    }

    inner class PresenterBinder : PresenterField<DeleteAccountFragment>(
            "presenter",
            null,
            DeleteAccountPresenter::class.java
    ) {
        override fun bind(fragment: DeleteAccountFragment, presenter: MvpPresenter<*>) {
            // The cast expects the instance that providePresenter created.
            fragment.presenter = presenter as DeleteAccountPresenter
        }

        override fun providePresenter(fragment: DeleteAccountFragment): MvpPresenter<*> {
            // Builds a new presenter with no arguments; whether it is reused is left to Moxy.
            return DeleteAccountPresenter()
        }
    }
}
