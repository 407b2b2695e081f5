/*
 * Declares the Moxy view contract a presenter drives: two product lists, a visibility toggle, an
 * announcement with a hidden flag, a progress indicator and one navigation call. The interface
 * annotation keeps only the latest call of each method for replay, but openFavoriteApiFragment is
 * delivered just once.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.ProductWidgetResponse
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.AnnouncementResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface EmptyFavoritesView : BaseMvpView {
    fun showRvUserViewedProducts(list: List<ProductWidgetResponse>)
    fun showRvRecommendationProduct(list: List<ProductWidgetResponse>)
    fun visibleClUserViewedProducts(visible:Boolean)

    fun showRvAnnouncement(value: AnnouncementResponse,isHidden:Boolean)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openFavoriteApiFragment()
    /**
     * When type is omitted it is 1, and overriding implementations inherit that default.
     */
    fun showProgressBar(show: Boolean, type: Int = 1)
}
