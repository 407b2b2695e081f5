/*
 * Connects the fragment's presenter field to the Moxy library. It reports one presenter field
 * named "presenter" and builds a new AdditionalBasketProductPresenter when the library asks for
 * one. It then assigns the instance it receives to the fragment.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.AdditionalBasketProductPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `AdditionalBasketProductFragment$$PresentersBinder` : moxy.PresenterBinder<AdditionalBasketProductFragment>() {
  override fun getPresenterFields(): List<PresenterField<in AdditionalBasketProductFragment>> {
    val presenters = ArrayList<PresenterField<in AdditionalBasketProductFragment>>(1)
    presenters.add(PresenterBinder())
    return presenters
  }

  inner class PresenterBinder : PresenterField<AdditionalBasketProductFragment>("presenter", null, AdditionalBasketProductPresenter::class.java) {
    override fun bind(target: AdditionalBasketProductFragment, presenter: MvpPresenter<*>) {
      // The cast expects the library to pass back the presenter type declared for this field.
      target.presenter = presenter as AdditionalBasketProductPresenter
    }

    override fun providePresenter(target: AdditionalBasketProductFragment): MvpPresenter<*> {
      return AdditionalBasketProductPresenter()
    }
  }
}
