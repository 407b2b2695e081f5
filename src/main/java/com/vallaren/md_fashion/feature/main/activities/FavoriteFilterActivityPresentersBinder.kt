/*
 * Connects FavoriteFilterPresenter to FavoriteFilterActivity for Moxy. getPresenterFields returns
 * a single field entry tagged "presenter", and providePresenter makes a new presenter when one is
 * needed. bind stores the instance that Moxy passes in into the activity's lateinit field.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.FavoriteFilterPresenter
import moxy.MvpPresenter

class `FavoriteFilterActivity$$PresentersBinder` : moxy.PresenterBinder<FavoriteFilterActivity>() {

    inner class PresenterBinder :
        moxy.presenter.PresenterField<FavoriteFilterActivity>(
            "presenter",
            null,
            FavoriteFilterPresenter::class.java
        ) {
        override fun bind(
            target: FavoriteFilterActivity,
            presenter: MvpPresenter<*>
        ) {
            // The cast throws ClassCastException if a presenter of any other type is passed in.
            target.presenter = presenter as FavoriteFilterPresenter
        }

        override fun providePresenter(target: FavoriteFilterActivity): FavoriteFilterPresenter =
            FavoriteFilterPresenter()
    }

    override fun getPresenterFields():
            List<moxy.presenter.PresenterField<in FavoriteFilterActivity>> {
        return mutableListOf<moxy.presenter.PresenterField<in FavoriteFilterActivity>>(
            PresenterBinder()
        )
    }
}
