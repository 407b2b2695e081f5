/*
 * Tells Moxy how to supply the presenter for AddUserAddressActivity. It declares one field named
 * "presenter" with no tag, creates a new AddUserAddressPresenter on request, and bind writes the
 * instance into the activity's lateinit field.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.AddUserAddressPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `AddUserAddressActivity$$PresentersBinder` : moxy.PresenterBinder<AddUserAddressActivity>() {
  override fun getPresenterFields(): MutableList<PresenterField<in AddUserAddressActivity>>
      {
    return arrayListOf(PresenterBinder())
  }

  inner class PresenterBinder : PresenterField<AddUserAddressActivity>("presenter", null,
      AddUserAddressPresenter::class.java) {
    override fun bind(target: AddUserAddressActivity,
        presenter: MvpPresenter<*>) {
      target.presenter = presenter as AddUserAddressPresenter
    }

    /**
     * Used when Moxy has no stored instance for this field. Otherwise the stored one is bound
     * instead.
     */
    override fun providePresenter(delegateTag: AddUserAddressActivity):
        AddUserAddressPresenter = AddUserAddressPresenter()
  }
}
