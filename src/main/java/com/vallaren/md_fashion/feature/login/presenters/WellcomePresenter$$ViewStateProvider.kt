/*
 * Supplies the Moxy view state for WellcomePresenter: each getViewState call builds a new
 * WellcomeView$$State rather than reusing one.
 */
package com.vallaren.md_fashion.feature.login.presenters

import com.vallaren.md_fashion.feature.login.views.`WellcomeView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `WellcomePresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Return ViewState assign to presenter
     *
     * @return Presenter view state
     */
    override fun getViewState(): MvpViewState<out MvpView> {


        return `WellcomeView$$State`()
    }

}
