/*
 * Supplies Moxy with a new ChangePhoneBpmView$$State, through which ChangePhoneBpmPresenter's
 * viewState commands are queued and replayed to the attached view.
 */
package com.vallaren.md_fashion.feature.login.presenters

import com.vallaren.md_fashion.feature.login.views.`ChangePhoneBpmView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `ChangePhoneBpmPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ChangePhoneBpmView$$State`()
    }
}
