/*
 * Tells Moxy how to give LooksFragment its presenter: one field named "presenter", with no tag, of
 * type LooksPresenter.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.LooksPresenter
import moxy.MvpPresenter

class `LooksFragment$$PresentersBinder` : moxy.PresenterBinder<LooksFragment>() {
    inner class PresenterBinder : moxy.presenter.PresenterField<LooksFragment>(
            "presenter",
            null,
            LooksPresenter::class.java
    ) {

        override fun bind(target: LooksFragment, presenter: MvpPresenter<*>) {
            // The presenter that Moxy keeps is passed in here, cast, and stored in the fragment's
            // field.
            target.presenter = presenter as LooksPresenter
        }

        /**
         * A new LooksPresenter is built each time Moxy asks for one for this fragment.
         */
        override fun providePresenter(delegateTarget: LooksFragment): MvpPresenter<*> = LooksPresenter()
    }

    override fun getPresenterFields(): MutableList<moxy.presenter.PresenterField<in LooksFragment>> {
        return mutableListOf<moxy.presenter.PresenterField<in LooksFragment>>().apply {
            add(PresenterBinder())
        }
    }
}
