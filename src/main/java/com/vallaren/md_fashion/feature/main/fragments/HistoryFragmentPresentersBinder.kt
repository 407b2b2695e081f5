/*
 * Connects HistoryFragment to its HistoryPresenter for Moxy. getPresenterFields returns one
 * descriptor for the field named "presenter". providePresenter creates a new HistoryPresenter, and
 * bind casts whatever presenter Moxy supplies and assigns it to target.presenter.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.HistoryPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `HistoryFragment$$PresentersBinder` : moxy.PresenterBinder<HistoryFragment>() {
  override fun getPresenterFields(): List<PresenterField<in HistoryFragment>> = mutableListOf<PresenterField<in HistoryFragment>>(
      ).apply { 
        add(PresenterBinder())
      }

  inner class PresenterBinder : PresenterField<HistoryFragment>("presenter", null, HistoryPresenter::class.java) {
    override fun bind(target: HistoryFragment, presenter: MvpPresenter<*>) {
      target.presenter = presenter as HistoryPresenter
    }

    override fun providePresenter(delegated: HistoryFragment): MvpPresenter<*> = HistoryPresenter()
  }
}
