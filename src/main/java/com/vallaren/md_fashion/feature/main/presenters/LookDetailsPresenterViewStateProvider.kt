/*
 * Supplies a new `LookDetailsView$$State` as the view state that Moxy uses for
 * LookDetailsPresenter.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`LookDetailsView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `LookDetailsPresenter$$ViewStateProvider` : ViewStateProvider() {
  override fun getViewState(): MvpViewState<out MvpView> {
    return `LookDetailsView$$State`()
  }
}
