/*
 * Tells Moxy how to make a CallPresenter for a CallFragment and put it into the fragment's
 * presenter field. It registers one PresenterField that names the field "presenter" and gives a
 * null tag.
 */
package com.vallaren.md_fashion.feature.login.fragments

import com.vallaren.md_fashion.feature.login.presenters.CallPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

public class `CallFragment$$PresentersBinder` :
    moxy.PresenterBinder<CallFragment>() {
  override fun getPresenterFields(): MutableList<PresenterField<in CallFragment>> {
    val presenters = ArrayList<PresenterField<in CallFragment>>(1)
    presenters.add(PresenterBinder())
    return presenters
  }

  /**
   * providePresenter builds a fresh presenter with no arguments, and bind casts it back to
   * CallPresenter before assigning it.
   */
  public inner class PresenterBinder : PresenterField<CallFragment>("presenter",
      null, CallPresenter::class.java) {
    override fun bind(target: CallFragment, presenter: MvpPresenter<*>) {
      target.presenter = presenter as CallPresenter
    }

    override fun providePresenter(target: CallFragment): MvpPresenter<*> = CallPresenter()
  }
}
