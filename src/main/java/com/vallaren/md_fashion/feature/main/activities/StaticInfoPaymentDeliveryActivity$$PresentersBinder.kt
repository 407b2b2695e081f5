/*
 * Lets Moxy attach a presenter to StaticInfoPaymentDeliveryActivity. getPresenterFields gives Moxy
 * a list with one PresenterField. That field creates the presenter through providePresenter, and
 * bind then writes it into the activity's presenter property.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.StaticInfoPaymentDeliveryPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

public class `StaticInfoPaymentDeliveryActivity$$PresentersBinder` :
    moxy.PresenterBinder<StaticInfoPaymentDeliveryActivity>() {
  override fun getPresenterFields(): MutableList<PresenterField<in StaticInfoPaymentDeliveryActivity>> {
    // Sized for the one field this activity has.
    val presenters = ArrayList<PresenterField<in StaticInfoPaymentDeliveryActivity>>(1)
    presenters.add(PresenterBinder())
    return presenters
  }

  /**
   * The name "presenter" must match the lateinit property that bind() assigns.
   */
  public inner class PresenterBinder : PresenterField<StaticInfoPaymentDeliveryActivity>("presenter",
      null, StaticInfoPaymentDeliveryPresenter::class.java) {
    override fun bind(target: StaticInfoPaymentDeliveryActivity, presenter: MvpPresenter<*>) {
      // The cast expects a StaticInfoPaymentDeliveryPresenter, the class named in this field and
      // built by providePresenter.
      target.presenter = presenter as StaticInfoPaymentDeliveryPresenter
    }

    /**
     * Every call builds a new StaticInfoPaymentDeliveryPresenter; the presenterId is null.
     */
    override fun providePresenter(target: StaticInfoPaymentDeliveryActivity): MvpPresenter<*> = StaticInfoPaymentDeliveryPresenter()
  }
}
