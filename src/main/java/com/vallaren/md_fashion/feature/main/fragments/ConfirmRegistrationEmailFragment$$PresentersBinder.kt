/*
 * Lets Moxy fill ConfirmRegistrationEmailFragment's presenter property: getPresenterFields returns
 * a single entry that creates a ConfirmRegistrationEmailPresenter and later casts and assigns it
 * to the fragment.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.ConfirmRegistrationEmailPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `ConfirmRegistrationEmailFragment$$PresentersBinder` : moxy.PresenterBinder<ConfirmRegistrationEmailFragment>() {
  override fun getPresenterFields(): MutableList<PresenterField<in ConfirmRegistrationEmailFragment>> {
    val presenters = java.util.ArrayList<PresenterField<in ConfirmRegistrationEmailFragment>>(1)
    presenters.add(PresenterBinder())
    return presenters
  }

  inner class PresenterBinder : PresenterField<ConfirmRegistrationEmailFragment>("presenter", null,
        ConfirmRegistrationEmailPresenter::class.java) {
    override fun bind(target: ConfirmRegistrationEmailFragment, presenter: MvpPresenter<*>) {
      target.presenter = presenter as ConfirmRegistrationEmailPresenter
    }

    /**
     * A fresh presenter on each call; the fragment argument is not used.
     */
    override fun providePresenter(delegateTag: ConfirmRegistrationEmailFragment) = ConfirmRegistrationEmailPresenter()
  }
}
