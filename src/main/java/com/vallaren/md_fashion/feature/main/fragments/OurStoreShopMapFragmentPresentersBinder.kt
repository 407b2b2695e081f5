/*
 * Connects OurStoreShopMapFragment to its Moxy presenter. getPresenterFields describes a single
 * field named "presenter". providePresenter creates a new OurStoreShopMapPresenter, and bind
 * stores it in the fragment's lateinit property. The fragment calls presenter.updateInfo in
 * onViewCreated, so this binding has to run before that.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.OurStoreShopMapPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `OurStoreShopMapFragment$$PresentersBinder` : moxy.PresenterBinder<OurStoreShopMapFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in OurStoreShopMapFragment>> {
        val presenters:  MutableList<PresenterField<in OurStoreShopMapFragment>> = ArrayList(1)
        presenters.add(
            PresenterBinder()
        )
        return presenters
    }

    /**
     * The name "presenter" and the presenter class passed here identify the field that bind fills;
     * the tag argument is null.
     */
    inner class PresenterBinder : PresenterField<OurStoreShopMapFragment>("presenter", null, OurStoreShopMapPresenter::class.java) {

        override fun bind(target: OurStoreShopMapFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if a presenter of any other type is passed in.
            target.presenter = presenter as OurStoreShopMapPresenter
        }

        override fun providePresenter(delegateTarget: OurStoreShopMapFragment): MvpPresenter<*> {
            return OurStoreShopMapPresenter()
        }
    }

}
