package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`StaticInfoClubProgramView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives Moxy a new StaticInfoClubProgramView$$State for StaticInfoClubProgramPresenter each time it asks for one.
 */
class `StaticInfoClubProgramPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `StaticInfoClubProgramView$$State`()
    }
}
