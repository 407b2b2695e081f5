package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.AllBrandResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Each call keeps only its latest instance queued. The dialog and fragment openers are replayed to
 * any view that attaches later, along with the list and alphabet.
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
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openDialogFavoriteBrandAuthorization()
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openRegistrationFragment()
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openAccountFragment()
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun closeNextStackFragment ()
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateData()
}
