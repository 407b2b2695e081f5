/*
 * Declares a zoom screen contract adding showSlider, which takes a mutable string list kept for
 * replay.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface ProductZoomView : BaseMvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSlider(list: MutableList<String>)
}
