/*
 * Lets Moxy fill SubscriptionFragment's presenter field. getPresenterFields reports one field
 * under the tag presenter. Its PresenterBinder builds a new SubscriptionPresenter with no
 * arguments when asked, and it stores the presenter it is handed in target.presenter.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.SubscriptionPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField
import java.util.ArrayList

class `SubscriptionFragment$$PresentersBinder` : moxy.PresenterBinder<SubscriptionFragment>() {
  override fun getPresenterFields(): MutableList<PresenterField<in SubscriptionFragment>> {
    val presenters = ArrayList<PresenterField<in SubscriptionFragment>>(1)
    presenters.add(PresenterBinder())
    return presenters
  }

  inner class PresenterBinder : PresenterField<SubscriptionFragment>("presenter", null, SubscriptionPresenter::class.java) {

    override fun bind(target: SubscriptionFragment, presenter: MvpPresenter<*>) {
      // The cast requires the supplied presenter to be a SubscriptionPresenter; any other type
      // throws ClassCastException.
      target.presenter = presenter as com.vallaren.md_fashion.feature.main.presenters.SubscriptionPresenter
    }

    override fun providePresenter(target: SubscriptionFragment): MvpPresenter<*> {
      return SubscriptionPresenter()
    }
  }
}
