/*
 * Declares the content calls a presenter can make on this view, a list of MenuDb items and a
 * banner link, with only the last call of each kept for replay.
 */
package com.vallaren.md_fashion.feature.login.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.local.menu.MenuDb
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface WellcomeView: BaseMvpView {
    fun showMenu(list: List<MenuDb>)
    fun showWellcomeBanner(link: String)
}
