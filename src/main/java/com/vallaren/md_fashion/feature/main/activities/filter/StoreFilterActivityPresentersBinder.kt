/*
 * Connects StoreFilterActivity's presenter field to Moxy. getPresenterFields returns a single
 * PresenterField named "presenter". Its providePresenter creates a new StoreFilterPresenter, and
 * its bind casts the presenter Moxy passes in to StoreFilterPresenter and assigns it to the
 * activity.
 */
package com.vallaren.md_fashion.feature.main.activities.filter

import com.vallaren.md_fashion.feature.main.presenters.filter.StoreFilterPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `StoreFilterActivity$$PresentersBinder` : moxy.PresenterBinder<StoreFilterActivity>() {
    inner class PresenterBinder: PresenterField<StoreFilterActivity>(
        "presenter",
        null,
        StoreFilterPresenter::class.java
    ) {

        override fun bind(view: StoreFilterActivity, presenter: MvpPresenter<*>) {
            view.presenter = presenter as StoreFilterPresenter
        }

        override fun providePresenter(view: StoreFilterActivity): MvpPresenter<*> {
            return StoreFilterPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in StoreFilterActivity>> {
        val presenters = ArrayList<PresenterField<in StoreFilterActivity>>(1)
        presenters.add(PresenterBinder())
        return presenters
    }
}
