/*
 * Presenter for the delivery info screen. It only performs injection through App.appComponent and
 * holds no logic of its own.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.main.views.DeliveryInfoView
import moxy.InjectViewState

@InjectViewState
class DeliveryInfoPresenter : BasePresenter<DeliveryInfoView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }
}
