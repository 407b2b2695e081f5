/*
 * Lets Moxy fill ClubProgramFragment's presenter property: getPresenterFields returns a one-entry
 * list, and that entry both creates the ClubProgramPresenter and assigns it to the fragment.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.ClubProgramPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `ClubProgramFragment$$PresentersBinder` : moxy.PresenterBinder<ClubProgramFragment>() {
  override fun getPresenterFields(): MutableList<PresenterField<in ClubProgramFragment>> {
    val presenters = java.util.ArrayList<PresenterField<in ClubProgramFragment>>(1)
    presenters.add(PresenterBinder())
    return presenters
  }

  inner class PresenterBinder : PresenterField<ClubProgramFragment>("presenter", null,
        ClubProgramPresenter::class.java) {
    override fun bind(target: ClubProgramFragment, presenter: MvpPresenter<*>) {
      target.presenter = presenter as ClubProgramPresenter
    }

    /**
     * Builds a new presenter each call and does not use the fragment it is given.
     */
    override fun providePresenter(delegateTag: ClubProgramFragment) = ClubProgramPresenter()
  }
}
