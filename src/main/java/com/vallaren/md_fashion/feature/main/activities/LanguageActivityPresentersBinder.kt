/*
 * Tells Moxy how to supply and inject the single presenter of LanguageActivity: getPresenterFields
 * returns a one-element list whose field builds a new LanguagePresenter in providePresenter and,
 * in bind, casts it and assigns it to the activity's lateinit presenter property.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.LanguagePresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `LanguageActivity$$PresentersBinder` : moxy.PresenterBinder<LanguageActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in LanguageActivity>> {
        val presenters: MutableList<PresenterField<in LanguageActivity>> = ArrayList(1)

        val presenterBinder = PresenterBinder()
        presenters.add(presenterBinder)

        return presenters
    }

    inner class PresenterBinder : PresenterField<LanguageActivity>("presenter", null, LanguagePresenter::class.java) {
        override fun bind(target: LanguageActivity, presenter: MvpPresenter<*>) {
            // The cast matches what providePresenter returns, and the assignment fills the
            // lateinit property the activity reads in onCreate.
            target.presenter = presenter as LanguagePresenter
        }

        override fun providePresenter(target: LanguageActivity): MvpPresenter<*> = LanguagePresenter()
    }
}
