/*
 * Tells Moxy how to give PriseFilterActivity its presenter: getPresenterFields returns a single
 * PresenterBinder, whose providePresenter creates a PriseFilterPresenter and whose bind then
 * stores it in the activity's presenter property.
 */
package com.vallaren.md_fashion.feature.main.activities.filter

import com.vallaren.md_fashion.feature.main.presenters.filter.PriseFilterPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

public class `PriseFilterActivity$$PresentersBinder` :
    moxy.PresenterBinder<PriseFilterActivity>() {
  override fun getPresenterFields(): MutableList<PresenterField<in PriseFilterActivity>> {
    // The capacity of 1 matches the single field added below.
    val presenters = ArrayList<PresenterField<in PriseFilterActivity>>(1)
    presenters.add(PresenterBinder())
    return presenters
  }

  public inner class PresenterBinder : PresenterField<PriseFilterActivity>("presenter",
      null, PriseFilterPresenter::class.java) {
    override fun bind(target: PriseFilterActivity, presenter: MvpPresenter<*>) {
      // The cast relies on Moxy passing in the presenter this field provides, which is a
      // PriseFilterPresenter.
      target.presenter = presenter as PriseFilterPresenter
    }

    /**
     * Every call builds a new PriseFilterPresenter; the presenterId is null.
     */
    override fun providePresenter(target: PriseFilterActivity): MvpPresenter<*> = PriseFilterPresenter()
  }
}
