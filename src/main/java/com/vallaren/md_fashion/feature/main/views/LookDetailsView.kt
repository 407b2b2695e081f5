package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.looks.LookDetailsResponse
import com.vallaren.md_fashion.data.remote.dto.main.productCard.ProductCardResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Methods queue under AddToEndSingleStrategy unless marked otherwise. Only the latest call per
 * such method is kept, and it is replayed to each view that attaches. The one-shot actions shareIn
 * and openProductTableSizeActivity run only once.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface LookDetailsView : BaseMvpView {

    fun showProgressBar(show: Boolean, type: Int)
    fun showErrorDialog()
    fun showTlSlider(sliderSizeItem: Int)
    fun showLookDetails(lookDetails: LookDetailsResponse)
    fun showRvLookProducts(list: List<ProductCardResponse>, language: String)

    fun showSelectedCount(selectedCount: Int)
    fun showTotalAmount(totalAmount: Int)
    fun checkBasketProductSizeDialog(mes: String, maxCountProductsInBasket: Int)
    fun initAddBasketDialog()
    fun setProductAddBasketDialog(
        productItem: ProductCardResponse,
        skuId: Int,
    )

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openProductTableSizeActivity(
        idGender: String,
        categoryId: String,
        brandId: String,
        article: String,
    )

    fun showTableSizeButton(show: Boolean)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun shareIn(title: String, link: String)
}
