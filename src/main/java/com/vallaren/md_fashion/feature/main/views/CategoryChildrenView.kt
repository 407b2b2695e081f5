package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.catalog.category.Children

import java.util.ArrayList

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The list and error dialog keep only their latest call for replay, so a view attaching later
 * receives the last list and error dialog; opening the goods list runs once.
 */
interface CategoryChildrenView : BaseMvpView{
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvCategoriesChildren(list: ArrayList<Children>)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openCatalogListOfGoodsView(url: String)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showErrorDialog()
}
