/*
 * Moxy presenter binder for FavoritesApiFragment. It declares one presenter field, "presenter",
 * with a null tag. providePresenter builds a new FavoritesApiPresenter, and bind casts the
 * instance Moxy supplies and assigns it to the fragment's lateinit field.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.FavoritesApiPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `FavoritesApiFragment$$PresentersBinder` : moxy.PresenterBinder<FavoritesApiFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in FavoritesApiFragment>> {
        return mutableListOf(
            PresenterBinder()
        )

    }

    inner class PresenterBinder: PresenterField<FavoritesApiFragment>(
        "presenter",
        null,
            FavoritesApiPresenter::class.java
        ) {
        override fun bind(target: FavoritesApiFragment, presenter: MvpPresenter<*>) {
            // The cast assumes Moxy passes the instance built by providePresenter for this field.
            target.presenter = presenter as FavoritesApiPresenter
        }

        override fun providePresenter(target: FavoritesApiFragment): MvpPresenter<*> {
            return FavoritesApiPresenter()
        }
    }

}
