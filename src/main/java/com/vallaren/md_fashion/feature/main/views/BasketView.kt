/*
 * Declares everything the basket screen can be told to do: render product, promo code and
 * additional product lists, show cost and shipping figures, toggle sections, show dialogs and open
 * other screens. A presenter reaches an implementation through the Moxy view state, which stores
 * each call and may deliver it again when the view reattaches, so an implementation can receive
 * the same call more than once.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.local.productBasket.ProductBasketDb
import com.vallaren.md_fashion.data.remote.dto.main.additionalProduct.AdditionalProductResponse
import com.vallaren.md_fashion.data.remote.dto.main.basketUnavailableProducts.BasketUnavailableProductsResponse
import com.vallaren.md_fashion.data.remote.dto.main.productCard.ProductCardResponse
import com.vallaren.md_fashion.data.remote.dto.main.productCard.Sku
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Applies AddToEndSingleStrategy to every method of this interface: the view state keeps only the
 * newest call of each method and replays it when a view attaches, which covers the open*
 * navigation calls as well as display state.
 */
@StateStrategyType(value = AddToEndSingleStrategy::class)
interface BasketView : BaseMvpView {
    fun showRvBasket(
        list: List<ProductCardResponse>,
        listProductBasketDB: List<ProductBasketDb>,
        language: String
    )

    fun showRvPromoCode(list: List<String>)
    /**
     * Calls with different type values still count as the same method, so the state keeps only the
     * last show and type pair.
     */
    fun showProgressBar(show: Boolean, type: Int)
    fun showBasketInfo(
        nominalCost: String,
        discountAmount: String,
        promoCodeDiscountAmount: String,
        totalCost: String,
        orderCount: Int,
        isShowManyOrderDialog: Boolean
    )

    fun showButtonPromoCode()
    fun showPromoCodeInputView(show: Boolean)
    fun errorInfo(type: String, error: String)
    fun openEmptyBasketFragment()
    fun openOrderActivity()
    fun openOrderBpmActivity()
    fun showSizeGridView(skus: List<Sku>)
    fun openProductTableSizeActivity(
        idGenre: String,
        categoryId: String,
        brandId: String,
        article: String
    )

    fun openProductFragment(
        url: String,
        placeHolderUrl: String?,
        placeHolderName: String?,
        placeHolderFirstPrice: Int,
        placeHolderSalePrice: Int,
    )

    fun showTableSizeButton(show: Boolean)
    fun showDiscountView(show: Boolean)
    fun showPromoCodeView(show: Boolean)
    fun checkBasketProductSizeDialog(mes: String, maxCountProductsInBasket: Int)
    fun openAuthorization()
    fun showErrorDialog()
    fun showButtonGoFavorite()
    fun showProductSizeView(isShow: Boolean)
    fun showBasketUnavailableProductsDialog(
        basketUnavailableProductsResponse: BasketUnavailableProductsResponse,
        productBasketSize: Int
    )
    fun showManyOrderDialog(canUseBonuses: Int)
    fun setBasketInfoText(info: String)
    fun showPriceView(show: Boolean)
    fun showShippingInfo(
        totalCost: Int,
        message: String,
        freeShippingFrom: Int,
        deliveryForFree: Boolean
    )
    fun showDeliveryView(show: Boolean)
    fun showAdditionalProductView(show: Boolean)
    fun showRvAdditionalProducts(list: List<AdditionalProductResponse>)
}
