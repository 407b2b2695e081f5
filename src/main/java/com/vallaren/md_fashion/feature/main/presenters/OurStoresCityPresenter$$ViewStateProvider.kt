/*
 * Gives Moxy the view state for the city presenter: each getViewState call builds a new
 * OurStoresCityView$$State object.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`OurStoresCityView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `OurStoresCityPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `OurStoresCityView$$State`()
    }
}
