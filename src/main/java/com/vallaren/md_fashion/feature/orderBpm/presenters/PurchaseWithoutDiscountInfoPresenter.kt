/*
 * Backs the purchase-without-discount information screen. Its only work is injecting dependencies
 * through the app component; it sends no commands to the view.
 */
package com.vallaren.md_fashion.feature.orderBpm.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.orderBpm.views.PurchaseWithoutDiscountInfoView

import moxy.InjectViewState

@InjectViewState
class PurchaseWithoutDiscountInfoPresenter : BasePresenter<PurchaseWithoutDiscountInfoView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }
}
