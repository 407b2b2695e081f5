/*
 * Wires TopBrandFragment's presenter field for Moxy through a single PresenterField under the tag
 * presenter. providePresenter builds a fresh TopBrandPresenter with no arguments, and bind casts
 * the supplied presenter and stores it in target.presenter.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.TopBrandPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField
import java.util.ArrayList

class `TopBrandFragment$$PresentersBinder` : moxy.PresenterBinder<TopBrandFragment>() {
  override fun getPresenterFields(): MutableList<PresenterField<in TopBrandFragment>> {
    val presenters = ArrayList<PresenterField<in TopBrandFragment>>(1)
    presenters.add(PresenterBinder())
    return presenters
  }

  inner class PresenterBinder : PresenterField<TopBrandFragment>("presenter", null, TopBrandPresenter::class.java) {

    override fun bind(target: TopBrandFragment, presenter: MvpPresenter<*>) {
      // A presenter of any other type makes this cast throw ClassCastException.
      target.presenter = presenter as com.vallaren.md_fashion.feature.main.presenters.TopBrandPresenter
    }

    override fun providePresenter(target: TopBrandFragment): MvpPresenter<*> {
      return TopBrandPresenter()
    }
  }
}
