/*
 * Declares the account view's calls on top of BaseMvpView. Every one uses AddToEndSingleStrategy,
 * so the state class replays only the latest call of each method to a newly attached view.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.user.userBonus.UserBonusResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface AccountView : BaseMvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showUserProfInfo(
        firstName: String,
        middleName: String,
        lastName: String,
        email: String,
        phone: String,
        city: String,
        gender: String,
        birthday: String,
        hasCard: Int,
        phoneWarning: String,
        cityId: Int
    )

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showUserBonus(show: Boolean, bonus: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showClubProgramItem(show: Boolean)

    /**
     * The strategy keeps this call queued, so a view that attaches later is asked to open the club
     * program again with the stored response.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openClubProgramFragment(userBonusResponse: UserBonusResponse)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showFirstNameAndLastNameBpm(name: String)

}
