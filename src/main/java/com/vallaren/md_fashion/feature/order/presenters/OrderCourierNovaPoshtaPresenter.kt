/*
 * Presenter for the courier delivery screen: it reads the stored delivery method and street, house
 * and apartment from dataManager into the view, and writes house and apartment back. It keeps no
 * state of its own, so every value it shows or saves lives in dataManager.
 */
package com.vallaren.md_fashion.feature.order.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.order.views.OrderCourierNovaPoshtaView
import moxy.InjectViewState

@InjectViewState
class OrderCourierNovaPoshtaPresenter : BasePresenter<OrderCourierNovaPoshtaView>() {

    override fun inject() {
        App.appComponent.inject(this)
        viewState.showProgressBar(false, 1)
    }

    fun showToolbar() {
        val deliveryId = dataManager.deliveryMethod
        viewState.showToolbar(deliveryId)
    }

    fun showStreet() {
        val streetName = dataManager.streetName
        val house = dataManager.house
        val apartment = dataManager.apartment
        viewState.showStreet(streetName, house, apartment)
    }

    /**
     * Both fields are overwritten, so an empty apartment clears any earlier value.
     */
    fun saveHouse(house: String, apartment: String) {
        dataManager.house = house
        dataManager.apartment = apartment
    }
}
