/*
 * Supplies the view state for the club program dialog presenter. Each getViewState call returns a
 * new DialogClubProgramView$$State object.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`DialogClubProgramView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `DialogClubProgramPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `DialogClubProgramView$$State`()
    }
}
