package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`BrandView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy resolves this provider by its class name.
class `BrandPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Moxy replays stored view commands through this state; a new instance is made per call.
     */
    override fun getViewState(): MvpViewState<out MvpView?> {
        return `BrandView$$State`()
    }
}
