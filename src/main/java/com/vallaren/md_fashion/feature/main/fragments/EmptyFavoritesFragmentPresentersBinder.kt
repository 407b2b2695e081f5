/*
 * Moxy binder for EmptyFavoritesFragment: it declares one presenter field named "presenter" with
 * no tag. When a presenter is needed it creates a new EmptyFavoritesPresenter, and on bind it
 * casts the presenter and assigns it to the fragment's lateinit property.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.EmptyFavoritesPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `EmptyFavoritesFragment$$PresentersBinder` : moxy.PresenterBinder<EmptyFavoritesFragment>() {
  inner class PresenterBinder : PresenterField<EmptyFavoritesFragment>("presenter", null, EmptyFavoritesPresenter::class.java) {
    override fun bind(fragment: EmptyFavoritesFragment, presenter: MvpPresenter<*>) {
      fragment.presenter = presenter as EmptyFavoritesPresenter
    }

    override fun providePresenter(fragment: EmptyFavoritesFragment): MvpPresenter<*> = EmptyFavoritesPresenter()
  }

  override fun getPresenterFields(): MutableList<PresenterField<in EmptyFavoritesFragment>> = mutableListOf(
      PresenterBinder()
      )
}
