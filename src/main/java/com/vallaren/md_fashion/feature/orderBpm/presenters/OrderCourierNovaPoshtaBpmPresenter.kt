/*
 * Backs the courier address step. It reads street, house, apartment and delivery method from
 * dataManager for the view and writes house and apartment back; it makes no network calls.
 */
package com.vallaren.md_fashion.feature.orderBpm.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.orderBpm.views.OrderCourierNovaPoshtaBpmView
import moxy.InjectViewState

@InjectViewState
class OrderCourierNovaPoshtaBpmPresenter : BasePresenter<OrderCourierNovaPoshtaBpmView>() {

    override fun inject() {
        App.appComponent.inject(this)

        // Progress indicator 1 is hidden as soon as injection finishes.
        viewState.showProgressBar(false, 1)
    }

    fun saveHouse(house: String, apartment: String) {
        dataManager.setHouse(house)
        dataManager.setApartment(apartment)
    }

    fun showStreet() {
        viewState.showStreet(dataManager.getStreetName(), dataManager.getHouse(), dataManager.getApartment())
    }

    fun showToolbar() {
        viewState.showToolbar(dataManager.getDeliveryMethod())
    }

}
