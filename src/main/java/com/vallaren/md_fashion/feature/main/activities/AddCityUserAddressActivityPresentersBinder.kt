/*
 * Fills the presenter field of AddCityUserAddressActivity for Moxy through one PresenterField
 * entry named "presenter" with no tag. Its providePresenter builds a new
 * AddCityUserAddressPresenter, and its bind casts the given presenter and assigns it to the
 * activity.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.AddCityUserAddressPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `AddCityUserAddressActivity$$PresentersBinder` :
  moxy.PresenterBinder<AddCityUserAddressActivity>() {
  override fun getPresenterFields(): MutableList<PresenterField<in AddCityUserAddressActivity>> = mutableListOf(PresenterBinder())

  inner class PresenterBinder : PresenterField<AddCityUserAddressActivity>("presenter", null, AddCityUserAddressPresenter::class.java) {
    override fun bind(target: AddCityUserAddressActivity, presenter: MvpPresenter<*>?) {
      target.presenter = presenter as AddCityUserAddressPresenter
    }

    override fun providePresenter(activity: AddCityUserAddressActivity): MvpPresenter<*> = AddCityUserAddressPresenter()
  }
}
