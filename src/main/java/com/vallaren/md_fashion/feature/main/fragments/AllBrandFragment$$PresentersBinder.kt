/*
 * Binds an AllBrandPresenter to the presenter property of AllBrandFragment for Moxy:
 * getPresenterFields gives Moxy a single PresenterField, whose providePresenter makes the
 * presenter and whose bind stores it in the fragment.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.AllBrandPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

public class `AllBrandFragment$$PresentersBinder` :
    moxy.PresenterBinder<AllBrandFragment>() {
  override fun getPresenterFields(): MutableList<PresenterField<in AllBrandFragment>> {
    val presenters = ArrayList<PresenterField<in AllBrandFragment>>(1)
    presenters.add(PresenterBinder())
    return presenters
  }

  public inner class PresenterBinder : PresenterField<AllBrandFragment>("presenter",
      null, AllBrandPresenter::class.java) {
    override fun bind(target: AllBrandFragment, presenter: MvpPresenter<*>) {
      // The cast holds because this field declares AllBrandPresenter as its presenter class in the
      // constructor above.
      target.presenter = presenter as AllBrandPresenter
    }

    /**
     * Every call builds a new AllBrandPresenter; the presenterId is null.
     */
    override fun providePresenter(target: AllBrandFragment): MvpPresenter<*> = AllBrandPresenter()
  }
}
