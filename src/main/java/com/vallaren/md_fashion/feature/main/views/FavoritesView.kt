/*
 * Declares the calls a favorites-screen presenter makes on its view: showing the favorites list
 * and announcement, progress and error dialogs, size pickers and the add-to-basket dialog, and
 * opening product, size-table and empty screens. Each method carries a Moxy strategy annotation
 * that says whether a call is kept for replay to a view that attaches later. In the view state
 * that implements this interface, the strategy passed into each command is what the queue actually
 * applies, so the two have to agree.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.favorites.FavoritesResponse
import com.vallaren.md_fashion.data.remote.dto.main.favorites.Sku
import com.vallaren.md_fashion.data.remote.dto.main.productCard.ProductCardResponse
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.AnnouncementResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * FavoritesView$$State implements this interface by hand. A method added here also needs an
 * override and a command class there. The state methods use AddToEndSingleStrategy, so only the
 * latest call of each is kept for replay.
 */
interface FavoritesView : BaseMvpView {
    /**
     * Replayed to a reattached view with the last list, title flag and language together; an
     * earlier call is dropped when a new one arrives.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvFavoriteApi(
        list: List<FavoritesResponse>,
        isShowCategoryTitle: Boolean,
        language: String
    )

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    /**
     * Unlike the one-shot open calls, this one stays queued and runs again on every view that
     * attaches later.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openEmptyFavoriteFragment()

    /**
     * Kept for replay, so a recreated view shows the size grid for the last sku list sent.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSizeGridView(skus: List<Sku>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openProductTableSizeActivity(
        idGenre: String,
        categoryId: String,
        brandId: String,
        article: String
    )

    /**
     * One-shot actions leave the queue once applied, so a view attached later does not open them
     * again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openProductFragment(
        id: String,
        hasSkuList: Boolean,
        skuImage: String,
        name: String,
        firstPrice: Int,
        salePrice: Int
    )

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showTableSizeButton(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun initAddBasketDialog()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setProductAddBasketDialog(productItem: ProductCardResponse, skuId: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setCardInfoAddBasketDialog(totalPrice: Int, productCount: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun checkBasketProductSizeDialog(mes: String, maxCountProductsInBasket: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDialogAddFavorite(pos: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateProductFavoriteSize(size: Int, sizeAll: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showErrorDialog()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProductSizeView(isShow: Boolean)

    /**
     * Kept as the latest call, so a view that attaches afterwards also runs this clear step.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun clearPageUpdateRvFavoriteDB()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvAnnouncement(value: AnnouncementResponse, isHidden: Boolean)

}
