/*
 * Tells Moxy how to supply OurStoreShopListFragment's presenter: it declares one field named
 * "presenter" with no tag and fills it with an OurStoreShopListPresenter.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.OurStoreShopListPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `OurStoreShopListFragment$$PresentersBinder` : moxy.PresenterBinder<OurStoreShopListFragment>() {
    inner class PresenterBinder : PresenterField<OurStoreShopListFragment>(
            "presenter",
            null,
            OurStoreShopListPresenter::class.java) {

        override fun bind(target: OurStoreShopListFragment, presenter: MvpPresenter<*>) {
            // The cast is valid because providePresenter below creates only
            // OurStoreShopListPresenter instances.
            target.presenter = presenter as OurStoreShopListPresenter
        }

        /**
         * A new presenter instance is built each time Moxy asks this field to provide one.
         */
        override fun providePresenter(delegateView: OurStoreShopListFragment): MvpPresenter<*> = OurStoreShopListPresenter()
    }

    override fun getPresenterFields(): List<PresenterField<in OurStoreShopListFragment>> {
        // Sized for one entry, since the fragment has a single injected presenter.
        val presenters = ArrayList<PresenterField<in OurStoreShopListFragment>>(1)
        presenters.add(PresenterBinder())
        return presenters
    }
}
