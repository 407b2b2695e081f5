/*
 * Tells Moxy how to fill BarcodeActivity's presenter field. getPresenterFields returns one
 * PresenterField. Its providePresenter creates a new BarcodePresenter, and its bind casts the
 * presenter it receives and assigns it to the activity.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.BarcodePresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `BarcodeActivity$$PresentersBinder` : moxy.PresenterBinder<BarcodeActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in BarcodeActivity>> {
        return mutableListOf<PresenterField<in BarcodeActivity>>().apply {
            add(PresenterBinder())
        }
    }

    inner class PresenterBinder : PresenterField<BarcodeActivity>(
        "presenter",
        null,
        BarcodePresenter::class.java
    ) {

        override fun bind(target: BarcodeActivity, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy hands over a presenter of another type.
            target.presenter =
                presenter as BarcodePresenter
        }

        override fun providePresenter(delegateTarget: BarcodeActivity): MvpPresenter<*> {
            return BarcodePresenter()
        }

    }

}
