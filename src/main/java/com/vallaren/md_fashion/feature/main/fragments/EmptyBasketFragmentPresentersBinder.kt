/*
 * Supplies the presenter for EmptyBasketFragment's injected field. It declares one field named
 * presenter, builds a new EmptyBasketPresenter for it, and assigns that instance back to the
 * fragment.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.EmptyBasketPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `EmptyBasketFragment$$PresentersBinder` : moxy.PresenterBinder<EmptyBasketFragment>() {
  override fun getPresenterFields(): MutableList<PresenterField<in EmptyBasketFragment>> {
    val presenters = ArrayList<PresenterField<in EmptyBasketFragment>>(1)
    presenters.add(PresenterBinder())
    return presenters
  }

  inner class PresenterBinder : PresenterField<EmptyBasketFragment>(
      "presenter", null, EmptyBasketPresenter::class.java) {
    override fun providePresenter(delegateTarget: EmptyBasketFragment): MvpPresenter<*> {
      return EmptyBasketPresenter()
    }

    /**
     * The cast holds because the presenter for this field comes from providePresenter.
     */
    override fun bind(delegateTarget: EmptyBasketFragment, presenter: MvpPresenter<*>) {
      delegateTarget.presenter = presenter as EmptyBasketPresenter
    }
  }
}
