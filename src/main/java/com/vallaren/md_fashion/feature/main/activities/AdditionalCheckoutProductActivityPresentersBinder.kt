/*
 * Tells Moxy how to supply the presenter for AdditionalCheckoutProductActivity. getPresenterFields
 * returns a single field named "presenter" with a null tag. providePresenter builds a new
 * AdditionalCheckoutProductPresenter, and bind casts the instance it is given and stores it in the
 * activity's lateinit presenter.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.AdditionalCheckoutProductPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `AdditionalCheckoutProductActivity$$PresentersBinder` : moxy.PresenterBinder<AdditionalCheckoutProductActivity>() {
  override fun getPresenterFields(): MutableList<PresenterField<in AdditionalCheckoutProductActivity>>
      {
    return arrayListOf(PresenterBinder())
  }

  inner class PresenterBinder : PresenterField<AdditionalCheckoutProductActivity>("presenter", null,
      AdditionalCheckoutProductPresenter::class.java) {
    override fun bind(target: AdditionalCheckoutProductActivity,
        presenter: MvpPresenter<*>) {
      target.presenter = presenter as AdditionalCheckoutProductPresenter
    }

    /**
     * Used when Moxy holds no instance for this field yet. An instance it has kept is bound
     * instead of creating another.
     */
    override fun providePresenter(delegateTag: AdditionalCheckoutProductActivity):
        AdditionalCheckoutProductPresenter = AdditionalCheckoutProductPresenter()
  }
}
