/*
 * Binds a GiftsPresenter to the presenter property of GiftsFragment for Moxy: the one-entry list
 * from getPresenterFields names that field, providePresenter makes the presenter, and bind stores
 * it in the fragment.
 */
package com.vallaren.md_fashion.feature.main.fragments.catalog

import com.vallaren.md_fashion.feature.main.presenters.catalog.GiftsPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

public class `GiftsFragment$$PresentersBinder` :
    moxy.PresenterBinder<GiftsFragment>() {
  override fun getPresenterFields(): MutableList<PresenterField<in GiftsFragment>> {
    val presenters = ArrayList<PresenterField<in GiftsFragment>>(1)
    presenters.add(PresenterBinder())
    return presenters
  }

  public inner class PresenterBinder : PresenterField<GiftsFragment>("presenter",
      null, GiftsPresenter::class.java) {
    override fun bind(target: GiftsFragment, presenter: MvpPresenter<*>) {
      // The cast holds because the PresenterField constructor above declares GiftsPresenter as
      // this field's presenter class.
      target.presenter = presenter as GiftsPresenter
    }

    /**
     * Every call builds a new GiftsPresenter; the presenterId is null.
     */
    override fun providePresenter(target: GiftsFragment): MvpPresenter<*> = GiftsPresenter()
  }
}
