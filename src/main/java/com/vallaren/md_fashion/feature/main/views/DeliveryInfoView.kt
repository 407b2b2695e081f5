/*
 * Screen contract that shows a list of info lines, keeping only the latest list for replay.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface DeliveryInfoView : BaseMvpView {

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showInfoRv(array: ArrayList<String>)
}
