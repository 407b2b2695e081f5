/*
 * Supplies Moxy with a new ConfirmChangePhoneBpmView$$State instance, through which
 * ConfirmChangePhoneBpmPresenter's viewState commands are queued for the attached view.
 */
package com.vallaren.md_fashion.feature.login.presenters

import com.vallaren.md_fashion.feature.login.views.`ConfirmChangePhoneBpmView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `ConfirmChangePhoneBpmPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ConfirmChangePhoneBpmView$$State`()
    }
}
