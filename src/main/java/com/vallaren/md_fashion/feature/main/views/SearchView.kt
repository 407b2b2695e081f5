/*
 * Declares what a search presenter can tell its screen: progress with a type, a menu list with a
 * position, the search field tint, opening a goods list by URL, no-result and keyboard toggles,
 * and phrase and autocomplete lists. The strategy on the interface makes each call replace its own
 * earlier queued call.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.local.menu.MenuDb
import com.vallaren.md_fashion.data.remote.dto.main.search.SearchResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface SearchView : BaseMvpView {
    fun showProgressBar(show: Boolean, type: Int)
    fun showMenu(list: List<MenuDb>, pos: Int)
    fun updateEditTextTint(tint: String)
    fun openCatalogListOfGoodsView(url: String)
    fun showNoResult(show: Boolean)
    fun showKeyboard(show: Boolean)
    fun showRvAutoFillPhrases(list: ArrayList<String>)
    fun showRvAutoFillPhrasesLocal(list: ArrayList<String>)
    fun showClAutoFillPhrases(show: Boolean)
    fun showRvAutoComplete(response: SearchResponse)
    fun showRvAutoComplete(show: Boolean)
}
