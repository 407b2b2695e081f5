/*
 * Tells Moxy about FavoritesFragment's single presenter field, tagged "presenter":
 * providePresenter builds a new FavoritesPresenter and bind stores the given presenter into the
 * fragment's lateinit field.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.FavoritesPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `FavoritesFragment$$PresentersBinder` : moxy.PresenterBinder<FavoritesFragment>() {
    inner class PresenterBinder :
        PresenterField<FavoritesFragment>(
            "presenter", // tag
            null, // tagClass
            FavoritesPresenter::class.java
        ) {
        override fun bind(fragment: FavoritesFragment, presenter: MvpPresenter<*>) {
            // The cast holds as long as presenters come from providePresenter below.
            fragment.presenter = presenter as FavoritesPresenter
        }

        override fun providePresenter(fragment: FavoritesFragment): MvpPresenter<*> {
            return FavoritesPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in FavoritesFragment>> {
        // Capacity 1 matches the single field returned.
        val result = ArrayList<PresenterField<in FavoritesFragment>>(1)
        result.add(PresenterBinder())
        return result
    }
}
