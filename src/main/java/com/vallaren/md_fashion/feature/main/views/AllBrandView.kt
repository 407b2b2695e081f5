package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.AllBrandResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Most calls keep only their latest instance queued. The authorization dialog and navigation
 * commands run once and are not replayed; the error dialog, list and alphabet are replayed to any
 * view that attaches later.
 */
interface AllBrandView: BaseMvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar (show: Boolean, type: Int)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvAllBrand (list: List<AllBrandResponse>)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showErrorDialog ()
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showAlphabet (stringArr: Array<String>)
    /**
     * Only the last letter passed survives in the queue.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun scrollAlphabet (letter: String)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openDialogFavoriteBrandAuthorization()
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openRegistrationFragment()
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openAccountFragment()
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun closeNextStackFragment ()
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateData()
}
