/*
 * Supplies Moxy with a new PhoneView$$State on each getViewState call, which holds and replays
 * PhonePresenter's view commands.
 */
package com.vallaren.md_fashion.feature.login.presenters

import com.vallaren.md_fashion.feature.login.views.`PhoneView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PhonePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `PhoneView$$State`()
    }
}
