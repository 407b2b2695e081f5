/*
 * Declares the question-and-answer screen contract, covering the answer list, progress bar,
 * question form, save notices, field errors and a move to the account screen; every method keeps
 * only its latest call for replay.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.StaticInfoResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface StaticInfoQuestionAnswerView : BaseMvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvInfoQuestionAnswer(infoList: List<StaticInfoResponse>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSaveText(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showQuestionForm(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun errorInfo(type: String, error: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSaveInfo(show: Boolean)

    /**
     * Kept for replay like the rest, so a view that reattaches later receives this call again.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openAccountFragment()
}
