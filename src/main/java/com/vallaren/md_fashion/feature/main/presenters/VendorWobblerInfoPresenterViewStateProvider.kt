/*
 * Supplies the view state for VendorWobblerInfoPresenter. Each getViewState call returns a new
 * VendorWobblerInfoView$$State instance.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`VendorWobblerInfoView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `VendorWobblerInfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `VendorWobblerInfoView$$State`()
    }
}
