/*
 * Tells Moxy how to fill LowPriceFragment's presenter field. getPresenterFields returns a single
 * PresenterField for it, which creates a new LowPricePresenter when asked and assigns the
 * presenter it is handed to the fragment.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.LowPricePresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `LowPriceFragment$$PresentersBinder` :
    moxy.PresenterBinder<LowPriceFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in LowPriceFragment>> {
        return mutableListOf(PresenterBinder())

    }

    inner class PresenterBinder : PresenterField<LowPriceFragment>(
        "presenter",
        null,
        LowPricePresenter::class.java
    ) {
        override fun bind(target: LowPriceFragment, presenter: MvpPresenter<*>) {
            // The cast requires the presenter passed for this field to be a LowPricePresenter.
            target.presenter = presenter as LowPricePresenter
        }

        override fun providePresenter(delegateTag: LowPriceFragment): MvpPresenter<*> {
            return LowPricePresenter()
        }
    }
}
