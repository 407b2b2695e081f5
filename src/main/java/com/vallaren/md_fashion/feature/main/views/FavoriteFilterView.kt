/*
 * Declares the Moxy view contract a presenter drives: two switch states, a string list with a
 * position, a progress indicator and closing the activity, each keeping only its latest call for
 * replay.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface FavoriteFilterView : BaseMvpView {
fun showFavoriteFilterSwitch(isActiveProduct: Boolean, isOnlySale: Boolean)
fun addList(list: List<String>, pos: Int)
fun showProgressBar(show: Boolean, type: Int)
fun finishActivity()
}
