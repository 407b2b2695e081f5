/*
 * Declares the screen that lists club program information: progress with a type and a list of
 * StaticInfoResponse items to show.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.StaticInfoResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface StaticInfoClubProgramView : BaseMvpView {
    fun showProgressBar(show: Boolean, type: Int)
    fun showRvInfoClubProgram(infoList: List<StaticInfoResponse>)
}
