/*
 * Declares the club program screen calls (user bonus info, a progress indicator and the bonus
 * list) on top of the BaseMvpView calls. Each call keeps only its latest invocation for replay.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.user.userBonus.BonusesInfo
import com.vallaren.md_fashion.data.remote.dto.main.user.userBonus.UserBonusResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface ClubProgramView : BaseMvpView {

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showUserBonusInfo(user: UserBonusResponse)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showRvBonus(list: List<BonusesInfo>)
}
