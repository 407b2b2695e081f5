/*
 * Declares the calls a size table screen accepts: progress, the toolbar title, a main table, a
 * main table paired with an additional one, and the additional header. Tables arrive as rows of
 * untyped cells, and every call is queued with AddToEndSingle.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView

import java.util.ArrayList

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface TableProductSizeView : BaseMvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showTableSize(list: ArrayList<ArrayList<Any>>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showTableSizeAdditional(list: ArrayList<ArrayList<Any>>, listAdditional: ArrayList<ArrayList<Any>>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun initToolbar(title: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showHeaderTableSizeAdditional(title: String)
}
