/*
 * Presenter for VendorWobblerInfoView that injects itself through App.appComponent. When a view is
 * destroyed, it runs the base destroyView first and then requests garbage collection.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.main.views.VendorWobblerInfoView
import moxy.InjectViewState

@InjectViewState
class VendorWobblerInfoPresenter: BasePresenter<VendorWobblerInfoView>() {
    override fun inject() {
        App.appComponent.inject(this)
    }

    override fun destroyView(view: VendorWobblerInfoView) {
        super.destroyView(view)
        System.gc()
    }
}
