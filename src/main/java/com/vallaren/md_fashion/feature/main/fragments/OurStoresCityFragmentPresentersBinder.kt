/*
 * Connects OurStoresCityFragment to its Moxy presenter. The single PresenterField returned by
 * getPresenterFields targets the property named "presenter". providePresenter creates a fresh
 * OurStoresCityPresenter, and bind assigns it to the fragment's lateinit field, which save later
 * uses.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.OurStoresCityPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `OurStoresCityFragment$$PresentersBinder` : moxy.PresenterBinder<OurStoresCityFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in OurStoresCityFragment>> {
        val presenters:  MutableList<PresenterField<in OurStoresCityFragment>> = ArrayList(1)
        presenters.add(
            PresenterBinder()
        )
        return presenters
    }

    inner class PresenterBinder : PresenterField<OurStoresCityFragment>("presenter", null, OurStoresCityPresenter::class.java) {

        override fun bind(target: OurStoresCityFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if the presenter is not an
            // OurStoresCityPresenter.
            target.presenter = presenter as OurStoresCityPresenter
        }

        override fun providePresenter(delegateTarget: OurStoresCityFragment): MvpPresenter<*> {
            return OurStoresCityPresenter()
        }
    }
}
