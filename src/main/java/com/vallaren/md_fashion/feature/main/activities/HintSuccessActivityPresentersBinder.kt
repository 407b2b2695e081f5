/*
 * Tells Moxy how to supply and inject the single presenter of HintSuccessActivity:
 * getPresenterFields returns a one-element list whose field builds a new HintSuccessPresenter in
 * providePresenter and, in bind, casts it and assigns it to the activity's lateinit presenter
 * property.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.HintSuccessPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `HintSuccessActivity$$PresentersBinder` : moxy.PresenterBinder<HintSuccessActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in HintSuccessActivity>> {
        val presenters: MutableList<PresenterField<in HintSuccessActivity>> = ArrayList(1)

        val presenterBinder = PresenterBinder()
        presenters.add(presenterBinder)

        return presenters
    }

    inner class PresenterBinder : PresenterField<HintSuccessActivity>("presenter", null, HintSuccessPresenter::class.java) {
        override fun bind(target: HintSuccessActivity, presenter: MvpPresenter<*>) {
            // Assigning here fills the lateinit property, so the activity must not touch presenter
            // before Moxy binds it.
            target.presenter = presenter as HintSuccessPresenter
        }

        override fun providePresenter(target: HintSuccessActivity): MvpPresenter<*> = HintSuccessPresenter()
    }
}
