/*
 * Declares the looks screen's view calls, all queued under AddToEndSingleStrategy through the
 * interface annotation, so each method's latest call is replayed to a view that attaches.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.local.menu.MenuDb
import com.vallaren.md_fashion.data.remote.dto.main.looks.LooksResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface LooksView : BaseMvpView {

    fun showProgressBar(show: Boolean, type: Int)
    fun showErrorDialog()
    fun showMenu(list: List<MenuDb>, pos: Int)
    fun showWomanTitle()
    fun showManTitle()
    fun showRvLooks(list: List<LooksResponse>)
}
