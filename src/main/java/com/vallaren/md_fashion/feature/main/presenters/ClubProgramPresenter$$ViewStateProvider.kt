/*
 * Supplies the view state for the club program presenter. Each getViewState call returns a new
 * ClubProgramView$$State object.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`ClubProgramView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ClubProgramPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `ClubProgramView$$State`()
    }
}
