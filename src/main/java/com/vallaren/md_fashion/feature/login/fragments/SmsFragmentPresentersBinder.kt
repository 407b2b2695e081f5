/*
 * Tells Moxy that SmsFragment keeps its presenter in the field "presenter", builds a new
 * SmsPresenter when one is needed, and assigns it by casting.
 */
package com.vallaren.md_fashion.feature.login.fragments

import com.vallaren.md_fashion.feature.login.presenters.SmsPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `SmsFragment$$PresentersBinder` : moxy.PresenterBinder<SmsFragment>() {
  override fun getPresenterFields(): MutableList<PresenterField<in SmsFragment>> {
    return arrayListOf(
        PresenterBinder()
    )
  }

  inner class PresenterBinder : PresenterField<SmsFragment>(
      "presenter",
      null,
      SmsPresenter::class.java
  ) {
    override fun bind(fragment: SmsFragment, presenter: MvpPresenter<*>) {
      fragment.presenter = presenter as SmsPresenter
    }

    override fun providePresenter(fragment: SmsFragment): MvpPresenter<*> {
      // Builds a new SmsPresenter with no arguments each time Moxy asks for one.
      return SmsPresenter()
    }
  }
}
