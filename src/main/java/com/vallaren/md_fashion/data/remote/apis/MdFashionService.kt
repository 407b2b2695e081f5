/*
 * Exposes the app's remote calls as plain Kotlin functions, each of which hands its arguments
 * straight to the injected MdFashionApi and returns that call's RxJava stream unchanged. A caller
 * builds a header map plus any path, query or body values, and the matching api method turns them
 * into a request. The resulting Single comes back untouched, except for the menu, which comes back
 * as a Flowable. The class keeps no state apart from the api reference. It adds no retries,
 * caching, threading or error mapping, and it sets no call order of its own, so any sequencing
 * between these calls is up to the callers. Only one method reshapes an argument before forwarding
 * it.
 */
package com.vallaren.md_fashion.data.remote.apis

import com.vallaren.md_fashion.data.remote.dto.discounts.DiscountsResponse
import com.vallaren.md_fashion.data.remote.dto.login.MenuResponse
import com.vallaren.md_fashion.data.remote.dto.login.WellcomBannerResponse
import com.vallaren.md_fashion.data.remote.dto.login.config.AppConfigResponse
import com.vallaren.md_fashion.data.remote.dto.login.registration.RegistrationErrorListResponse
import com.vallaren.md_fashion.data.remote.dto.login.registrationBpm.DialogClubProgramResponse
import com.vallaren.md_fashion.data.remote.dto.login.registrationBpm.RegistratioPhoneAccauntBpmRequest
import com.vallaren.md_fashion.data.remote.dto.login.registrationBpm.RegistrationPhoneAccauntSmsBpmRequest
import com.vallaren.md_fashion.data.remote.dto.main.activateAndSubscriptionUserConfirm.ActivateAndSubscriptionUserConfirmRequest
import com.vallaren.md_fashion.data.remote.dto.main.additionalProduct.AdditionalProductCheckoutResponse
import com.vallaren.md_fashion.data.remote.dto.main.additionalProduct.AdditionalProductResponse
import com.vallaren.md_fashion.data.remote.dto.main.bannerMain.BannersMainResponse
import com.vallaren.md_fashion.data.remote.dto.main.basket.BasketItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.basket.BasketResponse
import com.vallaren.md_fashion.data.remote.dto.main.basket.BasketSyncItemsRequest
import com.vallaren.md_fashion.data.remote.dto.main.basket.BasketValidationPromoCodeRequest
import com.vallaren.md_fashion.data.remote.dto.main.basket.SumFromBasketResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.AllBrandResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.BrandSegmentResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.PopularBrandResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.TopBrandResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CatalogInfoResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CatalogListOfProductResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CatalogResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogSection.CatalogSectionResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.category.CategoriesResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.categoryBanner.CategoryBannerResponse
import com.vallaren.md_fashion.data.remote.dto.main.certificate.CertificateCodeRequest
import com.vallaren.md_fashion.data.remote.dto.main.chat.CallBackRequest
import com.vallaren.md_fashion.data.remote.dto.main.chat.ChatItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.discountNewsByGender.DiscountNewsByGenderResponse
import com.vallaren.md_fashion.data.remote.dto.main.favorites.FavoritesCountResponse
import com.vallaren.md_fashion.data.remote.dto.main.favorites.FavoritesIdArrayResponse
import com.vallaren.md_fashion.data.remote.dto.main.favorites.FavoritesResponse
import com.vallaren.md_fashion.data.remote.dto.main.filter.filterList.FilterListResponse
import com.vallaren.md_fashion.data.remote.dto.main.gifts.GiftsResponse
import com.vallaren.md_fashion.data.remote.dto.main.hint.HintRequest
import com.vallaren.md_fashion.data.remote.dto.main.itemsWidget.ItemWidgetResponse
import com.vallaren.md_fashion.data.remote.dto.main.looks.LookDetailsResponse
import com.vallaren.md_fashion.data.remote.dto.main.looks.LooksResponse
import com.vallaren.md_fashion.data.remote.dto.main.lowPrice.LowPriceResponse
import com.vallaren.md_fashion.data.remote.dto.main.orderStoreReservation.OrderStoreResponse
import com.vallaren.md_fashion.data.remote.dto.main.ourStores.OurStoresResponse
import com.vallaren.md_fashion.data.remote.dto.main.productAvailability.ProductAvailabilityProductIdRequest
import com.vallaren.md_fashion.data.remote.dto.main.productAvailability.ProductAvailabilityRequest
import com.vallaren.md_fashion.data.remote.dto.main.productAvailability.ProductAvailabilityResponse
import com.vallaren.md_fashion.data.remote.dto.main.productCard.ProductCardResponse
import com.vallaren.md_fashion.data.remote.dto.main.productTableSize.TableSizeResponse
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.ProductWidgetResponse
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.WidgetResponse
import com.vallaren.md_fashion.data.remote.dto.main.promoCode.PromoCodeRequest
import com.vallaren.md_fashion.data.remote.dto.main.recoverPassword.RecoverPasswordRequest
import com.vallaren.md_fashion.data.remote.dto.main.reviews.AddReviewsRequest
import com.vallaren.md_fashion.data.remote.dto.main.reviews.ReviewReactionRequest
import com.vallaren.md_fashion.data.remote.dto.main.reviews.ReviewsAllInfoResponse
import com.vallaren.md_fashion.data.remote.dto.main.reviews.RulesReviewsResponse
import com.vallaren.md_fashion.data.remote.dto.main.routeTypeWebToApi.RoteTypeWebToApiResponse
import com.vallaren.md_fashion.data.remote.dto.main.search.SearchResponse
import com.vallaren.md_fashion.data.remote.dto.main.selection.SelectionResponse
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.AnnouncementResponse
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.CommunicationInfoResponse
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.SaveContactUsRequest
import com.vallaren.md_fashion.data.remote.dto.main.storeReservation.StoreReservationRequest
import com.vallaren.md_fashion.data.remote.dto.main.subscription.SetNewsSubscriptionRequest
import com.vallaren.md_fashion.data.remote.dto.main.subscription.SubscriptionRequest
import com.vallaren.md_fashion.data.remote.dto.main.subscription.SubscriptionResponse
import com.vallaren.md_fashion.data.remote.dto.main.user.userAddress.AddUserAddressRequest
import com.vallaren.md_fashion.data.remote.dto.main.user.userAddress.UpdateAddressRequest
import com.vallaren.md_fashion.data.remote.dto.main.user.userAddress.UserAddressResponse
import com.vallaren.md_fashion.data.remote.dto.main.user.userBonus.UserBonusResponse
import com.vallaren.md_fashion.data.remote.dto.main.user.userDeletion.AccountDeletionRequest
import com.vallaren.md_fashion.data.remote.dto.main.user.userDetailedHistory.UserDetailedHistoryResponse
import com.vallaren.md_fashion.data.remote.dto.main.user.userHistory.OrderPaymentMessage
import com.vallaren.md_fashion.data.remote.dto.main.user.userHistory.UserHistoryResponse
import com.vallaren.md_fashion.data.remote.dto.main.user.userPass.ChangePasswordRequest
import com.vallaren.md_fashion.data.remote.dto.main.user.userPass.RecoverPasswordEmailRequest
import com.vallaren.md_fashion.data.remote.dto.main.user.userPhoneToken.SendPhoneTokenRequest
import com.vallaren.md_fashion.data.remote.dto.main.user.userProfile.UserProdfileResponse
import com.vallaren.md_fashion.data.remote.dto.main.user.userProfile.UserProfRequest
import com.vallaren.md_fashion.data.remote.dto.main.user.userProfileBpm.UserProfBpmRequest
import com.vallaren.md_fashion.data.remote.dto.main.user.userProfileBpm.UserProfBpmResponse
import com.vallaren.md_fashion.data.remote.dto.order.orderCity.CityDeliveryResponse
import com.vallaren.md_fashion.data.remote.dto.order.orderCity.DeliveryTypeResponse
import com.vallaren.md_fashion.data.remote.dto.order.orderCreate.CreateOrderRequest
import com.vallaren.md_fashion.data.remote.dto.order.orderCreate.CreateOrderResponse
import com.vallaren.md_fashion.data.remote.dto.order.orderInfoValidation.OrderUserInfoRequest
import com.vallaren.md_fashion.data.remote.dto.order.orderNovaPoshta.WarehousesResponse
import com.vallaren.md_fashion.data.remote.dto.order.orderPaymentMethod.BasketSumFinalResponse
import com.vallaren.md_fashion.data.remote.dto.order.orderPaymentMethod.PaymentMethodResponse
import com.vallaren.md_fashion.data.remote.dto.order.orderStreet.StreetDeliveryResponse
import com.vallaren.md_fashion.data.remote.dto.orderBpm.opderBonus.CanUseBonusesRequest
import com.vallaren.md_fashion.data.remote.dto.orderBpm.opderBonus.CanUseBonusesResponse
import com.vallaren.md_fashion.data.remote.dto.orderBpm.orderApplyBonus.ApplyBonusRequest
import com.vallaren.md_fashion.data.remote.dto.orderBpm.orderBonusAvailable.AvailableBonusesRequest
import com.vallaren.md_fashion.data.remote.dto.orderBpm.orderBonusAvailable.AvailableBonusesResponse
import com.vallaren.md_fashion.data.remote.dto.orderBpm.orderSumBasketBpm.FinalSumBasketBpmRequest
import com.vallaren.md_fashion.data.remote.dto.orderBpm.orderSumBasketBpm.FinalSumBasketBpmResponse

import io.reactivex.Flowable
import io.reactivex.Single

import java.util.ArrayList

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * The api is the sole dependency, and every method reads it and nothing else. Handing in a
 * different MdFashionApi, such as a test double, therefore changes every network path at once
 * without touching the callers.
 */
class MdFashionService(private val mdFashionApi: MdFashionApi) {

    /**
     * Every header map is forwarded by reference, and this class neither adds nor removes entries.
     * Whatever the caller puts in the map is all that this layer contributes to the request
     * headers.
     */
    fun getWellcomeBanner(autHeader: Map<String, String>): Single<List<WellcomBannerResponse>> =
        mdFashionApi.getWellcomeBanner(autHeader)

    /**
     * Unlike every other call here, the menu comes back as a Flowable, which may emit several
     * lists before it completes. Subscribers should handle repeated onNext calls instead of a
     * single success value.
     */
    fun getMenu(autHeader: Map<String, String>): Flowable<List<MenuResponse>> =
        mdFashionApi.getMenu(autHeader)

    /**
     * The sale, popular, novelty and favourite-brand product calls share the same header-plus-key
     * shape and the same WidgetResponse result. That lets one mapping routine serve all four, with
     * only the api method differing.
     */
    fun getProductSale(autHeader: Map<String, String>, key: String): Single<WidgetResponse> =
        mdFashionApi.getProductSale(autHeader, key)

    fun getProductPopular(autHeader: Map<String, String>, key: String): Single<WidgetResponse> =
        mdFashionApi.getProductPopular(autHeader, key)

    /**
     * A list result can succeed with zero elements. For a Single, an empty list is a normal
     * success value and is separate from the error path, so callers must handle both.
     */
    fun getSelections(authHeader: Map<String, String>, key: String): Single<List<SelectionResponse>> =
        mdFashionApi.getSelections(authHeader, key)

    fun getItemsWidgets(authHeader: Map<String, String>,key: String): Single<List<ItemWidgetResponse>> =
        mdFashionApi.getItemsWidgets(authHeader,key)

    /**
     * Here the page number travels as a String, while getLowPrice takes an Int. Callers convert
     * before calling, so page 2 is passed as "2".
     */
    fun getLooks(autHeader: Map<String, String>, key: String, page: String): Single<List<LooksResponse>> =
        mdFashionApi.getLooks(autHeader, key, page)

    /**
     * Looks can be fetched by numeric id here or by url string in the next method. Both return
     * LookDetailsResponse, so one result handler can serve either entry point.
     */
    fun getLookDetails(autHeader: Map<String, String>, lookId: Int): Single<LookDetailsResponse> =
        mdFashionApi.getLookDetails(autHeader, lookId)

    fun getLookDetailsByUrl(autHeader: Map<String, String>, lookUrl: String): Single<LookDetailsResponse> =
        mdFashionApi.getLookDetailsByUrl(autHeader, lookUrl)

    /**
     * Sku ids go out as a list of Ints and come back as a BasketResponse. That is the same result
     * type as getCartInfo, which takes string items and promo codes instead.
     */
    fun getCosts(autHeader: Map<String, String>, skuIds: List<Int>): Single<BasketResponse> =
        mdFashionApi.getCosts(autHeader, skuIds)

    fun getProductNovelty(autHeader: Map<String, String>, key: String): Single<WidgetResponse> =
        mdFashionApi.getProductNovelty(autHeader, key)

    fun getFavoriteBrandsProducts(autHeader: Map<String, String>, key: String): Single<WidgetResponse> =
        mdFashionApi.getFavoriteBrandsProducts(autHeader, key)

    fun getBanners(autHeader: Map<String, String>, key: String): Single<List<BannersMainResponse>> =
        mdFashionApi.getBanners(autHeader, key)

    /**
     * The gift variant below has the identical signature and result type. Only the api method
     * chosen decides which category set is returned.
     */
    fun getCategoriesByGender(autHeader: Map<String, String>, key: String): Single<List<CategoriesResponse>> =
        mdFashionApi.getCategoriesByGender(autHeader, key)

    fun getGiftCategoriesByGender(autHeader: Map<String, String>, key: String): Single<List<CategoriesResponse>> =
        mdFashionApi.getGiftCategoriesByGender(autHeader, key)

    fun getBannerCategory(autHeader: Map<String, String>, key: String): Single<List<CategoryBannerResponse>> =
        mdFashionApi.getBannerCategory(autHeader, key)

    fun getCatalogSections(autHeader: Map<String, String>, key: String): Single<List<CatalogSectionResponse>> =
        mdFashionApi.getCatalogSections(autHeader, key)

    /**
     * This and the next three calls take a url string and forward it verbatim. Any encoding or
     * trimming must therefore happen before the call.
     */
    fun getDiscountsResponse(autHeader: Map<String, String>, url: String): Single<List<DiscountsResponse>> =
        mdFashionApi.getDiscountsResponse(autHeader, url)

    fun getCatalogInfo(autHeader: Map<String, String>, url: String): Single<CatalogInfoResponse> =
        mdFashionApi.getCatalogInfo(autHeader, url)

    fun getCatalogProduct(autHeader: Map<String, String>, url: String): Single<CatalogResponse> =
        mdFashionApi.getCatalogProduct(autHeader, url)

    fun getFilter(autHeader: Map<String, String>, url: String): Single<FilterResponse> =
        mdFashionApi.getFilter(autHeader, url)

    /**
     * This method forwards to getDiscountsListOfProduct, whose name differs from its own, so
     * renaming either side requires updating the other. Its id and page parameters are both
     * Strings and sit next to each other, so swapping them would still compile.
     */
    fun getDiscountsListOfGoods(
        autHeader: Map<String, String>,
        id: String,
        page: String
    ): Single<CatalogListOfProductResponse> =
        mdFashionApi.getDiscountsListOfProduct(autHeader, id, page)

    /**
     * A product card can be fetched by url here, by key through getProductFromId, or as a list
     * through getProductFromIdAvailable. Each call hits a different api method.
     */
    fun getProduct(autHeader: Map<String, String>, url: String): Single<ProductCardResponse> =
        mdFashionApi.getProduct(autHeader, url)

    /**
     * The analog, favourite-brand and recommendation calls share the same header-plus-product-id
     * shape and all return lists of ProductWidgetResponse.
     */
    fun getProductAnalogs(autHeader: Map<String, String>, id: String): Single<List<ProductWidgetResponse>> =
        mdFashionApi.getProductAnalogs(autHeader, id)

    fun getProductFavoriteBrandsProduct(autHeader: Map<String, String>, id: String): Single<List<ProductWidgetResponse>> =
        mdFashionApi.getProductFavoriteBrandsProduct(autHeader, id)

    fun getProductRecommendation(autHeader: Map<String, String>, id: String): Single<List<ProductWidgetResponse>> =
        mdFashionApi.getProductRecommendation(autHeader, id)

    fun getUserViewedProducts(autHeader: Map<String, String>): Single<List<ProductWidgetResponse>> =
        mdFashionApi.getUserViewedProducts(autHeader)

    fun getUserViewedProductsByGender(
        authHeader: Map<String, String>,
        key: String
    ): Single<List<ProductWidgetResponse>> =
        mdFashionApi.getUserViewedProductsByGender(authHeader, key)

    /**
     * The ids value is one String rather than a list, so its format is fixed entirely by the
     * caller. The key and ids parameters are both Strings and must stay in this order.
     */
    fun getProductWidgetByGender(
        authHeader: Map<String, String>,
        key: String,
        ids: String
    ): Single<List<ProductWidgetResponse>> =
        mdFashionApi.getProductWidgetByGender(authHeader, key, ids)

    /**
     * The parameter named id is actually a request body object. The product-id variant below takes
     * a different request type but returns the same availability list.
     */
    fun getProductsAvailability(
        autHeader: Map<String, String>,
        id: ProductAvailabilityRequest
    ): Single<List<ProductAvailabilityResponse>> =
        mdFashionApi.getProductsAvailability(autHeader, id)

    fun getProductsAvailabilityInProductId(
        autHeader: Map<String, String>,
        id: ProductAvailabilityProductIdRequest
    ): Single<List<ProductAvailabilityResponse>> =
        mdFashionApi.getProductsAvailabilityInProductId(autHeader, id)

    /**
     * Four String arguments are forwarded by position. The compiler cannot catch a swap of
     * idCategory and idBrand, so keep the order idGenre, idCategory, idBrand, article.
     */
    fun getTableProductSize(autHeader: Map<String, String>,idGenre: String,idCategory: String,idBrand: String,article: String): Single<TableSizeResponse> =
        mdFashionApi.getTableProductSize(autHeader,idGenre,idCategory,idBrand,article)

    fun getProductFromIdAvailable(
        autHeader: Map<String, String>,
        productIdStr: String
    ): Single<List<ProductCardResponse>> =
        mdFashionApi.getProductFromIdAvailable(autHeader, productIdStr)

    fun getProductFromId(
        autHeader: Map<String, String>,
        key: String
    ): Single<ProductCardResponse> =
        mdFashionApi.getProductFromId(autHeader, key)

    /**
     * The basket sum call and getCartInfo take the same inputs, the item strings and the promo
     * codes, but return different types. An empty promo list is forwarded as it is, not dropped.
     */
    fun getSumFromBasket(
        autHeader: Map<String, String>,
        array: List<String>,
        promoCodes: List<String>
    ): Single<SumFromBasketResponse> =
        mdFashionApi.getSumFromBasket(autHeader, array, promoCodes)

    fun getCartInfo(
        autHeader: Map<String, String>,
        array: List<String>,
        promoCodes: List<String>
    ): Single<BasketResponse> =
        mdFashionApi.getCartInfo(autHeader, array, promoCodes)

    /**
     * The additional-products calls reuse BasketSyncItemsRequest, the same body type as
     * syncCartItem. One request object built from the basket can therefore feed all three calls.
     */
    fun getAdditionalBasketProducts(
        autHeader: Map<String, String>,
        body: BasketSyncItemsRequest
    ): Single<List<AdditionalProductResponse>> =
        mdFashionApi.getAdditionalBasketProducts(autHeader, body)

    fun getAdditionalCheckoutProducts(
        autHeader: Map<String, String>,
        body: BasketSyncItemsRequest
    ): Single<AdditionalProductCheckoutResponse> =
        mdFashionApi.getAdditionalCheckoutProducts(autHeader, body)

    /**
     * A raw Response of ResponseBody leaves the status code and the unparsed body to the caller.
     * Under OkHttp the body is a one-shot stream, so it must be read at most once and then closed.
     */
    fun validationPromoCodeInBasket(
        autHeader: Map<String, String>,
        body: BasketValidationPromoCodeRequest
    ): Single<Response<ResponseBody>> =
        mdFashionApi.validationPromoCodeInBasket(autHeader, body)

    fun getCartItems(autHeader: Map<String, String>): Single<List<BasketItemResponse>> =
        mdFashionApi.getCartItems(autHeader)

    /**
     * Cart additions and deletions address an item by Int id. The update call below takes two Int
     * ids, the old id first and then the new one, and a swapped pair compiles without complaint.
     */
    fun addCartItem(
        autHeader: Map<String, String>,
        itemId: Int
    ): Single<Response<ResponseBody>> =
        mdFashionApi.addCartItem(autHeader, itemId)

    fun deleteCartItem(autHeader: Map<String, String>, itemId: Int): Single<Response<ResponseBody>> =
        mdFashionApi.deleteCartItem(autHeader, itemId)

    fun updateCartItem(
        autHeader: Map<String, String>,
        itemId: Int,
        newItemId: Int
    ): Single<Response<ResponseBody>> =
        mdFashionApi.updateCartItem(autHeader, itemId, newItemId)

    /**
     * Sync returns the resulting item list, while the other cart writes return only a raw
     * Response. Callers needing the updated cart after those writes must call getCartItems.
     */
    fun syncCartItem(
        autHeader: Map<String, String>,
        body: BasketSyncItemsRequest
    ): Single<List<BasketItemResponse>> =
        mdFashionApi.syncCartItem(autHeader, body)

    fun cleanCart(autHeader: Map<String, String>): Single<Response<ResponseBody>> =
        mdFashionApi.cleanCart(autHeader)

    /**
     * This call and the other Map-bodied calls send free-form key/value pairs. Key names are not
     * checked at compile time, so a typo in a key reaches the server unnoticed.
     */
    fun login(autHeader: Map<String, String>, body: Map<String, String>): Single<Response<ResponseBody>> =
        mdFashionApi.login(autHeader, body)

    fun sendPhone(autHeader: Map<String, String>, body: Map<String, String>): Single<Response<ResponseBody>> =
        mdFashionApi.sendPhone(autHeader, body)

    fun sendPhoneCall(autHeader: Map<String, String>, body: Map<String, String>): Single<Response<ResponseBody>> =
        mdFashionApi.sendPhoneCall(autHeader, body)

    fun sendSms(autHeader: Map<String, String>, body: Map<String, String>): Single<Response<ResponseBody>> =
        mdFashionApi.sendSms(autHeader, body)

    fun sendCall(autHeader: Map<String, String>, body: Map<String, String>): Single<Response<ResponseBody>> =
        mdFashionApi.sendCall(autHeader, body)

    /**
     * The Google and Facebook sign-in calls and getLinkEsputnik are the only methods here that
     * take no header map. Their body map, or for getLinkEsputnik the url, is all they forward.
     */
    fun singInGoogle(body: Map<String, String>): Single<Response<ResponseBody>> =
        mdFashionApi.singInGoogle(body)

    fun singInFacebook(body: Map<String, String>): Single<Response<ResponseBody>> =
        mdFashionApi.singInFacebook(body)

    fun registerUserInfo(autHeader: Map<String, String>, body: Map<String, String>): Single<Response<ResponseBody>> =
        mdFashionApi.registerUserInfo(autHeader, body)

    fun sendRegistrationMessage(autHeader: Map<String, String>, body: Map<String, String>): Single<Response<ResponseBody>> =
        mdFashionApi.sendRegistrationMessage(autHeader, body)

    fun updateRegistrationEmail(autHeader: Map<String, String>, body: Map<String, String>): Single<Response<ResponseBody>> =
        mdFashionApi.updateRegistrationEmail(autHeader, body)

    fun getUserProfile(autHeader: Map<String, String>): Single<UserProdfileResponse> =
        mdFashionApi.getUserProfile(autHeader)

    /**
     * The profile update's Response is typed, so on success body() yields a
     * RegistrationErrorListResponse. As usual with Retrofit, body() is null for a non-success
     * status, and the server's payload is then found in errorBody().
     */
    fun updateUserProfile(
        autHeader: Map<String, String>,
        body: UserProfRequest
    ): Single<Response<RegistrationErrorListResponse>> =
        mdFashionApi.updateUserProfile(autHeader, body)

    /**
     * The history is declared as java.util.ArrayList, so callers receive a mutable list type. The
     * page argument is a String, as in getLooks.
     */
    fun getUserHistory(autHeader: Map<String, String>, page: String): Single<ArrayList<UserHistoryResponse>> =
        mdFashionApi.getUserHistory(autHeader, page)

    fun getPaymentMessage(autHeader: Map<String, String>): Single<OrderPaymentMessage> =
        mdFashionApi.getPaymentMessage(autHeader)

    fun getUserHistoryDetailed(
        autHeader: Map<String, String>,
        id: String
    ): Single<UserDetailedHistoryResponse> =
        mdFashionApi.getUserHistoryDetailed(autHeader, id)

    /**
     * Password change uses the same typed Response shape as the profile updates. One handler for
     * RegistrationErrorListResponse can therefore cover this call as well.
     */
    fun changePassword(
        autHeader: Map<String, String>,
        body: ChangePasswordRequest
    ): Single<Response<RegistrationErrorListResponse>> =
        mdFashionApi.changePassword(autHeader, body)

    /**
     * This call and recoveryPassword have nearly identical names but take different request types
     * and call different api methods. The body type is what tells them apart.
     */
    fun recoverPassword(
        autHeader: Map<String, String>,
        body: RecoverPasswordEmailRequest
    ): Single<Response<ResponseBody>> =
        mdFashionApi.recoverPassword(autHeader, body)

    fun checkoutValidation(
        autHeader: Map<String, String>,
        body: OrderUserInfoRequest
    ): Single<Response<ResponseBody>> =
        mdFashionApi.checkoutValidation(autHeader, body)

    /**
     * Unlike most calls, the url comes before the header map, matching the api method's order. The
     * title, lang and page values follow it unchanged.
     */
    fun getCityDelivery(
        url: String,
        autHeader: Map<String, String>,
        title: String,
        lang: String,
        page: Int
    ): Single<CityDeliveryResponse> = mdFashionApi.getCityDelivery(url, autHeader, title, lang, page)

    /**
     * Seven arguments are forwarded by position, and idCity, phone, lang and token are all
     * Strings. Keep the exact order, because a swap among them still compiles.
     */
    fun getMethodDelivery(
        autHeader: Map<String, String>,
        idCity: String,
        phone: String,
        array: List<String>,
        lang: String,
        token: String,
        orderTotalAmount: Int
    ): Single<DeliveryTypeResponse> =
        mdFashionApi.getMethodDelivery(autHeader, idCity, phone, array, lang, token, orderTotalAmount)

    /**
     * As with the city lookup, the url leads the argument list here. The city id and token are
     * both Strings and are kept in that order.
     */
    fun getMethodDeliveryUserAddress(
        url: String,
        autHeader: Map<String, String>,
        idCity: String,
        token: String
    ): Single<DeliveryTypeResponse> =
        mdFashionApi.getMethodDeliveryUserAddress(url, autHeader, idCity, token)

    /**
     * The street and warehouse lookups share one shape: url, headers, city id, delivery id, a name
     * filter, and an Int page.
     */
    fun getStreet(
        url: String,
        autHeader: Map<String, String>,
        idCity: String,
        idDelivery: String,
        name: String,
        page: Int
    ): Single<StreetDeliveryResponse> =
        mdFashionApi.getStreet(url, autHeader, idCity, idDelivery, name, page)

    fun getNovaPoshta(
        url: String,
        autHeader: Map<String, String>,
        idCity: String,
        deliveryId: String,
        name: String,
        page: Int
    ): Single<WarehousesResponse> =
        mdFashionApi.getNovaPoshta(url, autHeader, idCity, deliveryId, name, page)

    /**
     * The withPromoLabel Boolean is forwarded without conversion. The sku list is passed as given,
     * so an empty list still goes out.
     */
    fun getPaymentMethod(
        autHeader: Map<String, String>,
        deliveryId: String,
        arraySku: List<String>,
        withPromoLabel: Boolean
    ): Single<List<PaymentMethodResponse>> =
        mdFashionApi.getPaymentMethod(autHeader, deliveryId, arraySku, withPromoLabel)

    /**
     * Here deliveryId comes before cityId, while the street and warehouse lookups put the city
     * first. Argument order varies between methods, so check each signature before calling.
     */
    fun getSumFromBasketFinal(
        autHeader: Map<String, String>,
        array: List<String>,
        deliveryId: String,
        cityId: String
    ): Single<BasketSumFinalResponse> =
        mdFashionApi.getSumFromBasketFinal(autHeader, array, deliveryId, cityId)

    /**
     * The result is the parsed CreateOrderResponse rather than a Response wrapper, so the status
     * code is not available to callers through this return type.
     */
    fun createOrder(
        autHeader: Map<String, String>,
        body: CreateOrderRequest
    ): Single<CreateOrderResponse> =
        mdFashionApi.createOrder(autHeader, body)

    fun getFilterList(autHeader: Map<String, String>,url: String): Single<FilterListResponse> =
        mdFashionApi.getFilterList(autHeader,url)

    fun userViewedProductsAdd(
        autHeader: Map<String, String>,
        key: String
    ): Single<Response<ResponseBody>> =
        mdFashionApi.userViewedProductsAdd(autHeader, key)

    /**
     * Favourite products are addressed by a String sku id. Favourite brands further down use an
     * Int brandId instead.
     */
    fun addFavorites(
        autHeader: Map<String, String>,
        skuId: String
    ): Single<Response<ResponseBody>> =
        mdFashionApi.addFavorites(autHeader, skuId)

    fun getSelectFavoritesId(
        autHeader: Map<String, String>
    ): Single<List<FavoritesIdArrayResponse>> =
        mdFashionApi.getSelectFavoritesId(autHeader)

    fun removeFavorites(
        autHeader: Map<String, String>,
        skuId: String
    ): Single<Response<ResponseBody>> =
        mdFashionApi.removeFavorites(autHeader, skuId)

    /**
     * Three adjacent Int parameters, groupByCategory, activeProduct and onlySale, are forwarded by
     * position. Swapping any two of them would not be flagged by the compiler.
     */
    fun getFavorites(
        autHeader: Map<String, String>,
        page: String, groupByCategory: Int, activeProduct: Int, onlySale: Int
    ): Single<List<FavoritesResponse>> =
        mdFashionApi.getFavorites(autHeader, page,groupByCategory,activeProduct,onlySale)

    fun getFavoritesCount(
        autHeader: Map<String, String>
    ): Single<FavoritesCountResponse> =
        mdFashionApi.getFavoritesCount(autHeader)

    /**
     * This method has the same paging parameters as getFavorites, with the id list inserted before
     * them and passed through in this order.
     */
    fun getFavoritesFromId(
        autHeader: Map<String, String>,
        array: List<String>,
        page: String, groupByCategory: Int, activeProduct: Int, onlySale: Int
    ): Single<List<FavoritesResponse>> =
        mdFashionApi.getFavoritesFromId(autHeader, array,page,groupByCategory,activeProduct,onlySale)

    fun getAppConfig(autHeader: Map<String, String>): Single<AppConfigResponse> =
        mdFashionApi.getAppConfig(autHeader)

    /**
     * The brand queries all take a type String. The segment variant further down adds segment
     * after type, and both are Strings.
     */
    fun getTopBrand(autHeader: Map<String, String>, type: String): Single<List<TopBrandResponse>> =
        mdFashionApi.getTopBrand(autHeader, type)

    fun getPopularBrand(autHeader: Map<String, String>,type: String): Single<List<PopularBrandResponse>> =
        mdFashionApi.getPopularBrand(autHeader,type)

    fun getBrandSegement(autHeader: Map<String, String>, type: String): Single<List<BrandSegmentResponse>> =
        mdFashionApi.getBrandSegement(autHeader, type)

    /**
     * Favourite brands are added and deleted by Int id, and both calls return only a raw Response.
     */
    fun addFavoriveBrand(autHeader: Map<String, String>, brandId: Int): Single<Response<ResponseBody>> =
        mdFashionApi.addFavoriveBrand(autHeader, brandId)

    fun deleteFavoriveBrand(autHeader: Map<String, String>, brandId: Int): Single<Response<ResponseBody>> =
        mdFashionApi.deleteFavoriveBrand(autHeader, brandId)

    fun getFavoritesBrand(autHeader: Map<String, String>, type: String): Single<List<AllBrandResponse>> =
        mdFashionApi.getFavoritesBrand(autHeader, type)

    fun getBrandBySegement(autHeader: Map<String, String>, type: String, segment: String): Single<List<AllBrandResponse>> =
        mdFashionApi.getBrandBySegement(autHeader, type, segment)

    fun getAllBrand(autHeader: Map<String, String>, type: String): Single<List<AllBrandResponse>> =
        mdFashionApi.getAllBrand(autHeader, type)

    fun getRouteTypeWebToApi(autHeader: Map<String, String>, url: String): Single<RoteTypeWebToApiResponse> =
        mdFashionApi.getRouteTypeWebToApi(autHeader, url)

    /**
     * Only a url is forwarded, with no header map, so nothing from the caller's headers reaches
     * this request through this layer.
     */
    fun getLinkEsputnik(url: String): Single<Response<ResponseBody>> =
        mdFashionApi.getLinkEsputnik(url)

    /**
     * The Bpm phone, call and sms steps take Map bodies like the earlier login calls, so their key
     * names are equally unchecked.
     */
    fun sendPhoneBpm(
        autHeader: Map<String, String>,
        body: Map<String, String>
    ): Single<Response<ResponseBody>> =
        mdFashionApi.sendPhoneBpm(autHeader, body)

    fun sendPhoneBpmCall(
        autHeader: Map<String, String>,
        body: Map<String, String>
    ): Single<Response<ResponseBody>> =
        mdFashionApi.sendPhoneBpmCall(autHeader, body)

    fun validateSmsBpm(
        autHeader: Map<String, String>,
        body: Map<String, String>
    ): Single<Response<ResponseBody>> =
        mdFashionApi.validateSmsBpm(autHeader, body)

    fun validateCall(
        autHeader: Map<String, String>,
        body: Map<String, String>
    ): Single<Response<ResponseBody>> =
        mdFashionApi.validateCall(autHeader, body)

    /**
     * The bonus calls use typed request bodies. canUseBonuses and availableBonuses return parsed
     * results, while applyBonuses returns only a raw Response.
     */
    fun canUseBonuses(
        autHeader: Map<String, String>,
        body: CanUseBonusesRequest
    ): Single<CanUseBonusesResponse> =
        mdFashionApi.canUseBonuses(autHeader, body)

    fun availableBonuses(autHeader: Map<String, String>,body: AvailableBonusesRequest): Single<AvailableBonusesResponse> =
        mdFashionApi.availableBonuses(autHeader, body)

    fun applyBonuses(autHeader: Map<String, String>,body: ApplyBonusRequest): Single<Response<ResponseBody>> =
        mdFashionApi.applyBonuses(autHeader, body)

    fun getSumFromBasketBpmFinal(autHeader: Map<String, String>,body:FinalSumBasketBpmRequest): Single<FinalSumBasketBpmResponse> =
        mdFashionApi.getSumFromBasketBpmFinal(autHeader, body)

    fun getClubCardInfo(autHeader: Map<String, String>): Single<UserBonusResponse> =
        mdFashionApi.getClubCardInfo(autHeader)

    fun getUserProfileBpm(autHeader: Map<String, String>): Single<UserProfBpmResponse> =
        mdFashionApi.getUserProfileBpm(autHeader)

    /**
     * This update returns the same typed Response as updateUserProfile, so success and error
     * handling can match the non-Bpm profile path.
     */
    fun updateUserProfileBpm(autHeader: Map<String, String>, body : UserProfBpmRequest): Single<Response<RegistrationErrorListResponse>> =
        mdFashionApi.updateUserProfileBpm(autHeader, body)

    fun sendPhoneBpmAccount(autHeader: Map<String, String>, body:RegistratioPhoneAccauntBpmRequest): Single<Response<ResponseBody>> =
        mdFashionApi.sendPhoneBpmAccount(autHeader, body)

    fun validateSmsBpmAccount(autHeader: Map<String, String>, body: RegistrationPhoneAccauntSmsBpmRequest): Single<Response<ResponseBody>> =
        mdFashionApi.validateSmsBpmAccount(autHeader, body)

    fun registerUserInfoBpm(autHeader: Map<String, String>, body: Map<String,String>): Single<Response<ResponseBody>> =
        mdFashionApi.registerUserInfoBpm(autHeader, body)

    /**
     * Wrapping the dialog result in Response keeps the status visible along with the parsed
     * DialogClubProgramResponse, which is null in body() when the status is unsuccessful.
     */
    fun getShowDialogClubProgram(autHeader: Map<String, String>) : Single<Response<DialogClubProgramResponse>> =
        mdFashionApi.getShowDialogClubProgram(autHeader)

    fun getSubscription(
        autHeader: Map<String, String>
    ): Single<SubscriptionResponse> =
        mdFashionApi.getSubscription(autHeader)

    fun setSubscription(
        autHeader: Map<String, String>,
        body: SubscriptionRequest
    ): Single<Response<ResponseBody>> =
        mdFashionApi.setSubscription(autHeader, body)

    fun setNewsSubscription(
        autHeader: Map<String, String>,
        body: SetNewsSubscriptionRequest
    ): Single<Response<ResponseBody>> =
        mdFashionApi.setNewsSubscription(autHeader, body)

    /**
     * The address list comes wrapped in Response, so callers must check the status before trusting
     * body(), which can be null.
     */
    fun getUserAddress(autHeader: Map<String, String>): Single<Response<List<UserAddressResponse>>> =
        mdFashionApi.getUserAddress(autHeader)

    /**
     * This call and getUserAddressForOrder share an identical parameter list but reach different
     * api methods. The Ints isDs2, showAll and orderTotalAmount are positional and cannot be told
     * apart by type.
     */
    fun getUserAddressCheckOut(
        autHeader: Map<String, String>,
        isDs2: Int,
        showAll: Int,
        token: String,
        orderTotalAmount: Int,
        array: List<String>
    ): Single<Response<List<UserAddressResponse>>> =
        mdFashionApi.getUserAddressCheckOut(autHeader, isDs2,showAll,token,orderTotalAmount, array)

    /**
     * Deletion takes the address id as a String, while updateAddress below takes an Int.
     */
    fun deleteUserAddress(
        autHeader: Map<String, String>,
        id: String
    ): Single<Response<ResponseBody>> =
        mdFashionApi.deleteUserAddress(autHeader, id)

    fun addUserAddress(
        autHeader: Map<String, String>,
        body: AddUserAddressRequest
    ): Single<Response<ResponseBody>> =
        mdFashionApi.addUserAddress(autHeader, body)

    fun getUserAddressForOrder(
        autHeader: Map<String, String>,
        isDs2: Int,
        showAll: Int,
        token: String,
        orderTotalAmount: Int,
        array: List<String>
    ): Single<Response<List<UserAddressResponse>>> =
        mdFashionApi.getUserAddressForOrder(autHeader, isDs2,showAll,token,orderTotalAmount,array)

    /**
     * This is the one method that reshapes an argument. The Int id is turned into text after the
     * body, so 15 becomes "15", and a negative value such as -1 becomes "-1" and is forwarded as
     * well.
     */
    fun updateAddress(
        autHeader: Map<String, String>,
        body: UpdateAddressRequest,
        id: Int
    ): Single<Response<ResponseBody>> =
        mdFashionApi.updateAddress(autHeader, body,id.toString())

    /**
     * Static content is fetched by slug and returned raw, so parsing the body, which can be read
     * only once, is left to the caller.
     */
    fun getStaticInfo(
        autHeader: Map<String, String>,
        slug: String
    ): Single<Response<ResponseBody>> =
        mdFashionApi.getStaticInfo(autHeader, slug)

    fun saveContactUs(
        autHeader: Map<String, String>,
        body: SaveContactUsRequest
    ): Single<Response<ResponseBody>> =
        mdFashionApi.saveContactUs(autHeader, body)

    fun getAnnouncement(
        autHeader: Map<String, String>
    ): Single<AnnouncementResponse> =
        mdFashionApi.getAnnouncement(autHeader)

    fun getCommunicationInfo(
        autHeader: Map<String, String>
    ): Single<CommunicationInfoResponse> =
        mdFashionApi.getCommunicationInfo(autHeader)

    /**
     * This call reuses CanUseBonusesRequest as its body, so the same request object can be sent
     * here and to canUseBonuses.
     */
    fun getBasketUnavailableProducts(
        autHeader: Map<String, String>,
        body: CanUseBonusesRequest
    ): Single<Response<ResponseBody>> =
        mdFashionApi.getBasketUnavailableProducts(autHeader, body)

    fun recoveryPassword(
        autHeader: Map<String, String>,
        body: RecoverPasswordRequest
    ): Single<Response<ResponseBody>> =
        mdFashionApi.recoveryPassword(autHeader, body)

    fun deleteAccount(
        autHeader: Map<String, String>,
        body: AccountDeletionRequest
    ): Single<Response<ResponseBody>> =
        mdFashionApi.deleteAccount(autHeader, body)

    /**
     * Promo code and certificate validation both return a raw Response. The outcome has to be read
     * from the status code and body by the caller.
     */
    fun validationPromoCode(
        autHeader: Map<String, String>,
        body: PromoCodeRequest
    ): Single<Response<ResponseBody>> =
        mdFashionApi.validationPromoCode(autHeader, body)

    fun validationCertificate(
        autHeader: Map<String, String>,
        body: CertificateCodeRequest
    ): Single<Response<ResponseBody>> =
        mdFashionApi.validationCertificate(autHeader, body)

    fun reservation(
        autHeader: Map<String, String>,
        body: StoreReservationRequest
    ): Single<Response<ResponseBody>> =
        mdFashionApi.reservation(autHeader, body)

    fun sendFirebaseToken(
        autHeader: Map<String, String>,
        body: SendPhoneTokenRequest
    ): Single<Response<ResponseBody>> =
        mdFashionApi.sendFirebaseToken(autHeader,body)

    /**
     * The sku list, city id and language are forwarded in this order. The trailing comma in the
     * parameter list has no effect on the call.
     */
    fun getOrderStore(
        autHeader: Map<String, String>,
        array: List<String>,
        cityId: String,
        lang: String,
    ): Single<OrderStoreResponse> =
        mdFashionApi.getOrderStore(autHeader, array, cityId,lang)

    fun getGiftsInfo(
        autHeader: Map<String, String>,
        slug: String,
    ): Single<GiftsResponse> =
        mdFashionApi.getGiftsInfo(autHeader, slug)

    /**
     * Subscription and registration confirmation share one request type but hit different api
     * methods, so the method chosen decides the outcome.
     */
    fun confirmSubscription(
        autHeader: Map<String, String>,
        body: ActivateAndSubscriptionUserConfirmRequest
    ): Single<Response<ResponseBody>> =
        mdFashionApi.confirmSubscription(autHeader,body)

    fun confirmRegistration(
        autHeader: Map<String, String>,
        body: ActivateAndSubscriptionUserConfirmRequest
    ): Single<Response<ResponseBody>> =
        mdFashionApi.confirmRegistration(autHeader,body)

    fun getDiscountNewsByGender(
        autHeader: Map<String, String>,
        type: String,
    ): Single<DiscountNewsByGenderResponse> =
        mdFashionApi.getDiscountNewsByGender(autHeader,type)

    /**
     * The count Int is forwarded unchanged, and the phrases come back as a mutable ArrayList of
     * Strings.
     */
    fun getAutoFillPhrases(
        autHeader: Map<String, String>,
        count: Int,
        searchString: String,
    ): Single<ArrayList<String>> =
        mdFashionApi.getAutoFillPhrases(autHeader,count,searchString)

    /**
     * The type and key are both Strings forwarded by position, with type first.
     */
    fun getAutoComplete(
        autHeader: Map<String, String>,
        type: String,
        key: String,
    ): Single<SearchResponse> =
        mdFashionApi.getAutoComplete(autHeader,type,key)

    fun getOurStores(
        autHeader: Map<String, String>
    ): Single<OurStoresResponse> =
        mdFashionApi.getOurStores(autHeader)

    fun giftHints(
        autHeader: Map<String, String>,
        body: HintRequest
    ): Single<Response<ResponseBody>> =
        mdFashionApi.giftHints(autHeader, body)

    /**
     * The page here is an Int, unlike the String pages used by looks, history and favourites.
     */
    fun getLowPrice(
        autHeader: Map<String, String>,
        page: Int
    ): Single<List<LowPriceResponse>> =
        mdFashionApi.getLowPrice(autHeader, page)

    fun getRulesReviews(
        autHeader: Map<String, String>
    ): Single<RulesReviewsResponse> =
        mdFashionApi.getRulesReviews(autHeader)

    /**
     * The allReviews Boolean and the sort and language Strings are forwarded as given. The product
     * id comes first, after the headers.
     */
    fun getReviewsInfo(
        autHeader: Map<String, String>,
        productId: String,
        allReviews: Boolean,
        sort: String,
        language: String
    ): Single<ReviewsAllInfoResponse> =
        mdFashionApi.getReviewsInfo(autHeader, productId,allReviews, sort,language)

    fun setReaction(
        autHeader: Map<String, String>,
        body: ReviewReactionRequest
    ): Single<Response<ResponseBody>> =
        mdFashionApi.setReaction(autHeader, body)

    fun createReview(
        autHeader: Map<String, String>,
        body: AddReviewsRequest
    ): Single<Response<ResponseBody>> =
        mdFashionApi.createReview(autHeader, body)

    fun getChatList(
        autHeader: Map<String, String>
    ): Single<List<ChatItemResponse>> =
        mdFashionApi.getChatList(autHeader)

    /**
     * The callback request body is forwarded unchanged, and only a raw Response comes back, so any
     * confirmation has to be read from its status or body.
     */
    fun createTask(
        autHeader: Map<String, String>,
        body: CallBackRequest
    ): Single<Response<ResponseBody>> =
        mdFashionApi.createTask(autHeader, body)

}
