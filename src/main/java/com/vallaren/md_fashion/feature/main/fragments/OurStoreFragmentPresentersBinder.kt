/*
 * Tells Moxy how to fill OurStoreFragment's presenter property: it declares one presenter field
 * and binds a new OurStorePresenter into it.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.OurStorePresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `OurStoreFragment$$PresentersBinder` : moxy.PresenterBinder<OurStoreFragment>() {
    inner class PresenterBinder : PresenterField<OurStoreFragment>(
            "presenter",
            null,
            OurStorePresenter::class.java) {

        override fun bind(target: OurStoreFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter below only ever returns OurStorePresenter.
            target.presenter = presenter as OurStorePresenter
        }

        override fun providePresenter(delegateView: OurStoreFragment): MvpPresenter<*> = OurStorePresenter()
    }

    override fun getPresenterFields(): List<PresenterField<in OurStoreFragment>> {
        // Capacity 1, because the fragment declares exactly one injected presenter.
        val presenters = ArrayList<PresenterField<in OurStoreFragment>>(1)
        presenters.add(PresenterBinder())
        return presenters
    }
}
