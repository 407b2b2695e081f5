/*
 * Connects HomeFragment to its HomePresenter for Moxy. getPresenterFields returns one descriptor
 * for the field named "presenter". providePresenter creates a new HomePresenter, and bind casts
 * the supplied presenter and assigns it to target.presenter.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.HomePresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `HomeFragment$$PresentersBinder` : moxy.PresenterBinder<HomeFragment>() {
  override fun getPresenterFields(): List<PresenterField<in HomeFragment>> = mutableListOf<PresenterField<in HomeFragment>>(
      ).apply { 
        add(PresenterBinder())
      }

  inner class PresenterBinder : PresenterField<HomeFragment>("presenter", null, HomePresenter::class.java) {
    override fun bind(target: HomeFragment, presenter: MvpPresenter<*>) {
      target.presenter = presenter as HomePresenter
    }

    override fun providePresenter(delegated: HomeFragment): MvpPresenter<*> = HomePresenter()
  }
}
