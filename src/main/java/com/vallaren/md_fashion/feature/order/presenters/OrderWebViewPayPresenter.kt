/*
 * Backs the payment web view. After injection, openOrderCreateFragment posts an
 * OpenOrderCreateFragment event on the bus obtained from dataManager, so that subscribers to that
 * bus can react.
 */
package com.vallaren.md_fashion.feature.order.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.order.views.OrderWebViewPayView
import com.vallaren.md_fashion.utils.OpenOrderCreateFragment

import moxy.InjectViewState

@InjectViewState
class OrderWebViewPayPresenter : BasePresenter<OrderWebViewPayView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }

    fun openOrderCreateFragment(){
        dataManager.getMRxBus().post(OpenOrderCreateFragment())
    }
}
