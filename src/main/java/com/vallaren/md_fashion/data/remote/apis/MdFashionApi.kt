/*
 * Declares, through Retrofit annotations, the HTTP endpoints the app calls on its shop backend:
 * config, banners, catalog and filters, product cards and reviews, favorites, cart and checkout,
 * delivery lookups, bonuses, profile, sign-in and registration. Retrofit turns each abstract
 * method into a request whose relative path is resolved against the base URL of the Retrofit
 * instance. Nothing is sent until the returned Single or Flowable is subscribed, and each
 * subscription sends a fresh request. All but the two social sign-ins and getLinkEsputnik take a
 * header map that is copied onto the request, so callers build those headers before every call.
 * Methods returning Response<...> hand HTTP error codes back as values to inspect, while the
 * others signal a non-2xx code as an error on the stream.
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
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface MdFashionApi {

    // Config
    @GET("v1/config")
    fun getAppConfig(@HeaderMap headersAuth: Map<String, String>): Single<AppConfigResponse>

    /**
     * The hint request goes through the configured converter as the body; with the
     * Response<ResponseBody> wrapper a 4xx or 5xx reply still succeeds, so the caller must check
     * isSuccessful.
     */
    @POST("v1/gift-hints")
    fun giftHints(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: HintRequest
    ): Single<Response<ResponseBody>>

    // Banners
    @GET("v1/banners/{key}")
    fun getBanners(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("key") key: String
    ): Single<List<BannersMainResponse>>

    /**
     * Fixed path under the same prefix as getBanners, so getBanners with key welcome would hit the
     * same URL; this method differs only in parsing the reply as WellcomBannerResponse.
     */
    @GET("v1/banners/welcome")
    fun getWellcomeBanner(
        @HeaderMap headersAuth: Map<String, String>
    ): Single<List<WellcomBannerResponse>>

    // Selections
    @GET("v2/selections/{key}")
    fun getSelections(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("key") key: String
    ): Single<List<SelectionResponse>>

    // Looks info
    @GET("v2/looks/{key}")
    fun getLooks(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("key") key: String,
        @Query("page") page: String
    ): Single<List<LooksResponse>>

    /**
     * lookId is an Int, so Retrofit fills the path with its decimal string, e.g. 42 gives
     * v2/looks/view/42; getLookDetailsByUrl reaches the same response type from a caller-built
     * URL.
     */
    @GET("v2/looks/view/{lookId}")
    fun getLookDetails(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("lookId") key: Int
    ): Single<LookDetailsResponse>

    @GET
    fun getLookDetailsByUrl(
        @HeaderMap headersAuth: Map<String, String>,
        @Url url: String
    ): Single<LookDetailsResponse>

    // Catalog sections
    @GET("v1/catalog/sections/{key}")
    fun getCatalogSections(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("key") key: String
    ): Single<List<CatalogSectionResponse>>

    // Favorites
    @GET("v2/favorites")
    fun getFavorites(
        @HeaderMap headersAuth: Map<String, String>,
        @Query("page") page: String,
        @Query("group-by-category") groupByCategory: Int,
        @Query("active-product") activeProduct: Int,
        @Query("only-sale") onlySale: Int
    ): Single<List<FavoritesResponse>>

    /**
     * Same path as getFavorites but POST, with the SKU list serialized as the request body; the
     * page and flag query parameters are still appended to the URL as for the GET.
     */
    @POST("v2/favorites")
    fun getFavoritesFromId(
        @HeaderMap headersAuth: Map<String, String>,
        @Body arraySku: List<String>,
        @Query("page") page: String,
        @Query("group-by-category") groupByCategory: Int,
        @Query("active-product") activeProduct: Int,
        @Query("only-sale") onlySale: Int
    ): Single<List<FavoritesResponse>>

    /**
     * Unlike getFavorites, page is an Int here and is sent as its decimal text, so 2 becomes
     * page=2.
     */
    @GET("v2/favorites/low-price")
    fun getLowPrice(
        @HeaderMap headersAuth: Map<String, String>,
        @Query("page") page: Int
    ): Single<List<LowPriceResponse>>

    /**
     * Takes no query or path parameters; the header map is the only per-call input.
     */
    @GET("v1/favorites/ids")
    fun getSelectFavoritesId(
        @HeaderMap headersAuth: Map<String, String>
    ): Single<List<FavoritesIdArrayResponse>>

    @GET("v1/favorites/count")
    fun getFavoritesCount(
        @HeaderMap headersAuth: Map<String, String>
    ): Single<FavoritesCountResponse>

    /**
     * Adding is a GET with the SKU in the path; Retrofit percent-encodes skuId, so a value holding
     * a slash stays inside one path segment.
     */
    @GET("v1/favorites/add/{skuId}")
    fun addFavorites(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("skuId") skuId: String
    ): Single<Response<ResponseBody>>

    /**
     * Mirror of addFavorites under remove; the raw Response lets the caller read the status code
     * to tell whether the removal was accepted.
     */
    @GET("v1/favorites/remove/{skuId}")
    fun removeFavorites(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("skuId") skuId: String
    ): Single<Response<ResponseBody>>

    // User info
    @GET("v1/profile")
    fun getUserProfile(@HeaderMap headersAuth: Map<String, String>): Single<UserProdfileResponse>

    /**
     * Reads profile-v2, the same path updateUserProfileBpm patches; getUserProfile reads
     * v1/profile into a different response type.
     */
    @GET("v1/profile-v2")
    fun getUserProfileBpm(@HeaderMap headersAuth: Map<String, String>): Single<UserProfBpmResponse>

    /**
     * PATCH with a typed body; Retrofit parses body() only for 2xx replies, so the
     * RegistrationErrorListResponse is available there only on a success code, and on other codes
     * the caller must read errorBody instead.
     */
    @PATCH("v1/profile-v2")
    fun updateUserProfileBpm(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: UserProfBpmRequest
    ): Single<Response<RegistrationErrorListResponse>>

    /**
     * Same pattern as updateUserProfileBpm on v1/profile; both share the error list type but take
     * different request bodies.
     */
    @PATCH("v1/profile")
    fun updateUserProfile(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: UserProfRequest
    ): Single<Response<RegistrationErrorListResponse>>

    /**
     * Password change follows the same Response-of-error-list shape, so a rejected password comes
     * back as a non-2xx Response rather than a stream error.
     */
    @POST("v1/profile/change-password")
    fun changePassword(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: ChangePasswordRequest
    ): Single<Response<RegistrationErrorListResponse>>

    @GET("v1/user-viewed-products")
    fun getUserViewedProducts(
        @HeaderMap headersAuth: Map<String, String>
    ): Single<List<ProductWidgetResponse>>

    @Headers(value = ["UserAgent: md_mobile_app"])
    @GET
    fun getLinkEsputnik(@Url url: String): Single<Response<ResponseBody>>

    //ITEMS WIDGETS
    @GET("v2/item-widgets/{key}")
    fun getItemsWidgets(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("key") key: String
    ): Single<List<ItemWidgetResponse>>

    /**
     * type fills one path segment, e.g. women gives v1/user-viewed-products/by-gender/women.
     */
    @GET("v1/user-viewed-products/by-gender/{type}")
    fun getUserViewedProductsByGender(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("type") key: String
    ): Single<List<ProductWidgetResponse>>

    /**
     * ids is one String placed in a single path segment, so a caller with several ids must join
     * them itself; Retrofit encodes a slash inside it rather than splitting the path.
     */
    @GET("v1/products/widget/{type}/{ids}")
    fun getProductWidgetByGender(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("type") key: String,
        @Path("ids") ids: String
    ): Single<List<ProductWidgetResponse>>

    /**
     * The popular, sale, novelty and favorite-brands calls share one shape, a key path segment and
     * a WidgetResponse; only novelty sits under v1.
     */
    @GET("v2/products/popular/{key}")
    fun getProductPopular(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("key") key: String
    ): Single<WidgetResponse>

    @GET("v2/products/sale/{key}")
    fun getProductSale(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("key") key: String
    ): Single<WidgetResponse>

    @GET("v1/products/novelty/{key}")
    fun getProductNovelty(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("key") key: String
    ): Single<WidgetResponse>

    @GET("v2/products/favorite-brands/{key}")
    fun getFavoriteBrandsProducts(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("key") key: String
    ): Single<WidgetResponse>

    /**
     * The only Flowable in the interface; the RxJava call adapter emits one list and then
     * completes, so it behaves like a single-item stream rather than a live feed.
     */
    @GET("v1/menu/main")
    fun getMenu(
        @HeaderMap headersAuth: Map<String, String>
    ): Flowable<List<MenuResponse>>

    /**
     * This and getProductsAvailability post to the same endpoint with different body types;
     * choosing a method only decides which request class the converter serializes.
     */
    @POST("v1/products/availability")
    fun getProductsAvailabilityInProductId(
        @HeaderMap headersAuth: Map<String, String>,
        @Body id: ProductAvailabilityProductIdRequest
    ): Single<List<ProductAvailabilityResponse>>

    @POST("v1/products/availability")
    fun getProductsAvailability(
        @HeaderMap headersAuth: Map<String, String>,
        @Body id: ProductAvailabilityRequest
    ): Single<List<ProductAvailabilityResponse>>

    // Catalog info
    @GET("v2/categories/by-gender/{key}")
    fun getCategoriesByGender(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("key") key: String
    ): Single<List<CategoriesResponse>>

    /**
     * Same element type as getCategoriesByGender but read from the certificate categories path.
     */
    @GET("v2/categories/certificate/{key}")
    fun getGiftCategoriesByGender(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("key") key: String
    ): Single<List<CategoriesResponse>>

    /**
     * Requests the v2 catalog index filtered by the eventId query, with page passed as text, e.g.
     * eventId=7&page=1.
     */
    @GET("v2/catalog/index")
    fun getDiscountsListOfProduct(
        @HeaderMap headersAuth: Map<String, String>,
        @Query("eventId") id: String,
        @Query("page") page: String
    ): Single<CatalogListOfProductResponse>

    @GET("v3/route")
    fun getCatalogInfo(
        @HeaderMap headersAuth: Map<String, String>,
        @Query("url") url: String
    ): Single<CatalogInfoResponse>

    /**
     * The caller builds the complete catalog address, filters included, and it replaces the
     * relative path with the headers still applied.
     */
    @GET
    fun getCatalogProduct(
        @HeaderMap headersAuth: Map<String, String>,
        @Url url: String
    ): Single<CatalogResponse>

    @GET
    fun getFilterList(
        @HeaderMap headersAuth: Map<String, String>,
        @Url url: String
    ): Single<FilterListResponse>

    /**
     * getFilterList and getFilter take the same kind of caller-built URL and differ only in the
     * type the converter parses the reply into.
     */
    @GET
    fun getFilter(
        @HeaderMap headersAuth: Map<String, String>,
        @Url url: String
    ): Single<FilterResponse>

    // Product view
    @GET
    fun getProduct(
        @HeaderMap headersAuth: Map<String, String>,
        @Url url: String
    ): Single<ProductCardResponse>

    /**
     * Path form of a product lookup; getProduct reaches the same ProductCardResponse through a
     * caller-built URL.
     */
    @GET("v1/product/{id}")
    fun getProductFromId(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("id") key: String
    ): Single<ProductCardResponse>

    //validatin basket
    @POST("v2/cart/validate/promo-code")
    fun validationPromoCodeInBasket(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: BasketValidationPromoCodeRequest
    ): Single<Response<ResponseBody>>

    /**
     * Returns a list of cards for one id string, where getProductFromId returns a single card.
     */
    @GET("v1/products/available/{id}")
    fun getProductFromIdAvailable(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("id") productIdStr: String
    ): Single<List<ProductCardResponse>>

    // Product widgets
    @GET("v1/products/recommendation/{id}")
    fun getProductRecommendation(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("id") id: String
    ): Single<List<ProductWidgetResponse>>

    @GET("v2/product-review/rules-for-writing-reviews")
    fun getRulesReviews(
        @HeaderMap headersAuth: Map<String, String>
    ): Single<RulesReviewsResponse>

    /**
     * Review posting returns the raw response, so a rejected review arrives as a non-2xx Response
     * to inspect, not as an error on the Single.
     */
    @POST("v2/product-review/create-review")
    fun createReview(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: AddReviewsRequest
    ): Single<Response<ResponseBody>>

    /**
     * The Boolean is sent as the text true or false, e.g. allReviews=true; a non-null empty String
     * is still sent, e.g. sort= with no value.
     */
    @GET("v2/product-review/mobile-app-get-product-reviews")
    fun getReviewsInfo(
        @HeaderMap headersAuth: Map<String, String>,
        @Query("product_id") productId: String,
        @Query("allReviews") allReviews: Boolean,
        @Query("sort") sort: String,
        @Query("language") language: String
    ): Single<ReviewsAllInfoResponse>

    /**
     * A reaction is posted as a typed body and the raw Response carries the outcome in its status
     * code.
     */
    @POST("v2/product-review/mobile-app-reaction")
    fun setReaction(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: ReviewReactionRequest
    ): Single<Response<ResponseBody>>

    @GET("v1/products/favorite-brands/{id}")
    fun getProductFavoriteBrandsProduct(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("id") id: String
    ): Single<List<ProductWidgetResponse>>

    /**
     * Like getProductFavoriteBrandsProduct and getProductRecommendation, the product id is a
     * single encoded path segment and the reply is a plain widget list.
     */
    @GET("v1/products/analogs/{id}")
    fun getProductAnalogs(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("id") id: String
    ): Single<List<ProductWidgetResponse>>

    // User history
    @GET("v1/order")
    fun getUserHistory(
        @HeaderMap headersAuth: Map<String, String>,
        @Query("page") page: String
    ): Single<ArrayList<UserHistoryResponse>>

    /**
     * id fills the order path under the same v1/order prefix the paged history list uses with its
     * page query.
     */
    @GET("v1/order/{id}")
    fun getUserHistoryDetailed(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("id") id: String
    ): Single<UserDetailedHistoryResponse>

    // User viewed products
    @GET("v1/user-viewed-products/add/{id}")
    fun userViewedProductsAdd(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("id") key: String
    ): Single<Response<ResponseBody>>

    /**
     * Each list element becomes its own sku_id[] pair and an empty list adds none;
     * orderTotalAmount is an Int, so the caller has to convert any fractional total before the
     * call.
     */
    @GET("v1/address")
    fun getUserAddressCheckOut(
        @HeaderMap headersAuth: Map<String, String>,
        @Query("isDs2") isDs2: Int,
        @Query("showAll") showAll: Int,
        @Query("token") token: String,
        @Query("orderTotalAmount") orderTotalAmount: Int,
        @Query("sku_id[]") array: List<String>
    ): Single<Response<List<UserAddressResponse>>>

    /**
     * Same parameter set as getUserAddressCheckOut, sent to v1/address/for-order instead of
     * v1/address.
     */
    @GET("v1/address/for-order")
    fun getUserAddressForOrder(
        @HeaderMap headersAuth: Map<String, String>,
        @Query("isDs2") isDs2: Int,
        @Query("showAll") showAll: Int,
        @Query("token") token: String,
        @Query("orderTotalAmount") orderTotalAmount: Int,
        @Query("sku_id[]") array: List<String>
    ): Single<Response<List<UserAddressResponse>>>


    @GET("v1/address?isDs2=1&showAll=1")
    fun getUserAddress(
        @HeaderMap headersAuth: Map<String, String>
    ): Single<Response<List<UserAddressResponse>>>

    /**
     * Creating an address posts a typed body to the same v1/address path the address reads use.
     */
    @POST("v1/address")
    fun addUserAddress(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: AddUserAddressRequest
    ): Single<Response<ResponseBody>>

    /**
     * Sends the body to v1/address/{id}; declaring the body before the path parameter does not
     * change the request Retrofit builds.
     */
    @PUT("v1/address/{id}")
    fun updateAddress(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: UpdateAddressRequest,
        @Path("id") id: String
    ): Single<Response<ResponseBody>>

    /**
     * DELETE with no body; with addUserAddress and updateAddress it covers create, update and
     * delete on v1/address.
     */
    @DELETE("v1/address/{id}")
    fun deleteUserAddress(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("id") id: String
    ): Single<Response<ResponseBody>>

    @POST("v1/contact-us/save")
    fun saveContactUs(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: SaveContactUsRequest
    ): Single<Response<ResponseBody>>

    /**
     * type picks one path segment and searchString is percent-encoded by Retrofit, so spaces and
     * non-ASCII letters typed by the user can be passed raw.
     */
    @GET("v1/search/{type}/auto-complete")
    fun getAutoComplete(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("type") type: String,
        @Query("searchString") searchString: String
    ): Single<SearchResponse>

    @GET
    fun getCityDelivery(
        @Url url: String,
        @HeaderMap headersAuth: Map<String, String>,
        @Query("title") title: String,
        @Query("lang") lang: String,
        @Query("page") page: Int
    ): Single<CityDeliveryResponse>

    /**
     * Works on a caller URL like getCityDelivery, adding cityId and token as city_id and token
     * query parameters.
     */
    @GET
    fun getMethodDeliveryUserAddress(
        @Url url: String,
        @HeaderMap headersAuth: Map<String, String>,
        @Query("city_id") cityId: String,
        @Query("token") token: String
    ): Single<DeliveryTypeResponse>

    /**
     * Fixed-path variant of delivery types that also sends phone, language, total and one sku_id[]
     * pair per SKU.
     */
    @GET("v1/delivery/types")
    fun getMethodDelivery(
        @HeaderMap headersAuth: Map<String, String>,
        @Query("city_id") cityId: String,
        @Query("phone") phone: String,
        @Query("sku_id[]") array: List<String>,
        @Query("lang") lang: String,
        @Query("token") token: String,
        @Query("orderTotalAmount") orderTotalAmount: Int
    ): Single<DeliveryTypeResponse>

    /**
     * Warehouse lookup on a caller URL, paged and filtered by title; getStreet sends the identical
     * query set and differs only in the parsed response type.
     */
    @GET
    fun getNovaPoshta(
        @Url url: String, @HeaderMap headersAuth: Map<String, String>,
        @Query("city_ref_id") cityId: String,
        @Query("delivery_type_id") deliveryId: String,
        @Query("title") name: String,
        @Query("page") page: Int
    ): Single<WarehousesResponse>

    @GET
    fun getStreet(
        @Url url: String,
        @HeaderMap headersAuth: Map<String, String>,
        @Query("city_ref_id") cityId: String,
        @Query("delivery_type_id") deliveryId: String,
        @Query("title") name: String,
        @Query("page") page: Int
    ): Single<StreetDeliveryResponse>

    /**
     * One sku_id[] pair is sent per list element.
     */
    @GET("v1/delivery/stores")
    fun getOrderStore(
        @HeaderMap headersAuth: Map<String, String>,
        @Query("sku_id[]") array: List<String>,
        @Query("city_id") cityId: String,
        @Query("lang") lang: String
    ): Single<OrderStoreResponse>

    /**
     * deliveryId is a path segment while SKUs and withPromoLabel are queries; a false flag is
     * still sent as withPromoLabel=false.
     */
    @GET("v1/delivery/payment/{deliveryId}")
    fun getPaymentMethod(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("deliveryId") deliveryId: String,
        @Query("sku_id[]") array: List<String>,
        @Query("withPromoLabel") withPromoLabel: Boolean
    ): Single<List<PaymentMethodResponse>>

    /**
     * SKU ids are Ints here, sent under the name skuIds[] once each, so [3, 5] produces two
     * skuIds[] pairs with values 3 and 5.
     */
    @GET("v2/cart/costs")
    fun getCosts(
        @HeaderMap headersAuth: Map<String, String>,
        @Query("skuIds[]") key: List<Int>
    ): Single<BasketResponse>

    /**
     * Posts the same BasketSyncItemsRequest as syncCartItem and getAdditionalBasketProducts, but
     * to the checkout path, and parses a wrapped AdditionalProductCheckoutResponse instead of a
     * bare list.
     */
    @POST("v2/checkout/products/additional")
    fun getAdditionalCheckoutProducts(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: BasketSyncItemsRequest
    ): Single<AdditionalProductCheckoutResponse>

    @POST("v2/cart/{id}")
    fun addCartItem(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("id") skuId: Int
    ): Single<Response<ResponseBody>>

    @GET("v2/cart/items")
    fun getCartItems(
        @HeaderMap headersAuth: Map<String, String>
    ): Single<List<BasketItemResponse>>

    /**
     * Both lists expand per element; an empty promoCodes list adds no promoCodes[] parameter at
     * all rather than an empty value.
     */
    @GET("v2/cart")
    fun getCartInfo(
        @HeaderMap headersAuth: Map<String, String>,
        @Query("items[]") array: List<String>,
        @Query("promoCodes[]") promoCodes: List<String>
    ): Single<BasketResponse>


    @POST("v2/cart/products/additional")
    fun getAdditionalBasketProducts(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: BasketSyncItemsRequest
    ): Single<List<AdditionalProductResponse>>

    /**
     * Sends the order user info for validation; the raw Response lets the caller read field errors
     * from errorBody when the status is not 2xx.
     */
    @POST("v1/checkout-validation/user")
    fun checkoutValidation(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: OrderUserInfoRequest
    ): Single<Response<ResponseBody>>

    /**
     * createOrder returns a typed body, so unlike checkoutValidation a non-2xx status fails the
     * Single with HttpException and no typed result is delivered.
     */
    @POST("v1/checkout")
    fun createOrder(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: CreateOrderRequest
    ): Single<CreateOrderResponse>

    /**
     * Reuses CanUseBonusesRequest as its body, the same request type canUseBonuses sends, but
     * returns the raw Response.
     */
    @POST("v1/checkout/check-for-presence-of-0th-cost")
    fun getBasketUnavailableProducts(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: CanUseBonusesRequest
    ): Single<Response<ResponseBody>>

    /**
     * PUT of the full item set; the reply is parsed into the same item list type getCartItems
     * reads.
     */
    @PUT("v2/cart/sync")
    fun syncCartItem(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: BasketSyncItemsRequest
    ): Single<List<BasketItemResponse>>

    /**
     * Both ids go in the path, old SKU then new, e.g. 10 and 12 give v2/cart/10/12.
     */
    @PUT("v2/cart/{id}/{newId}")
    fun updateCartItem(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("id") skuId: Int,
        @Path("newId") newSkuId: Int
    ): Single<Response<ResponseBody>>


    @GET("v1/order/payment-message")
    fun getPaymentMessage(
        @HeaderMap headersAuth: Map<String, String>
    ): Single<OrderPaymentMessage>

    /**
     * GET form of the basket total; its query names skusId[] and promoCode[] differ from the
     * items[] and promoCodes[] names getCartInfo uses, so they cannot be swapped between the two
     * calls.
     */
    @GET("v1/cart/processing")
    fun getSumFromBasket(
        @HeaderMap headersAuth: Map<String, String>,
        @Query("skusId[]") array: List<String>,
        @Query("promoCode[]") promoCodes: List<String>
    ): Single<SumFromBasketResponse>

    /**
     * Adds deliveryId and cityId as plain queries to the processing-delivery path, with one
     * skusId[] pair per SKU.
     */
    @GET("v1/cart/processing-delivery")
    fun getSumFromBasketFinal(
        @HeaderMap headersAuth: Map<String, String>,
        @Query("skusId[]") array: List<String>,
        @Query("deliveryId") deliveryId: String,
        @Query("cityId") cityId: String
    ): Single<BasketSumFinalResponse>

    /**
     * Reads v2/subscription; setSubscription writes the same path with PUT and a typed body.
     */
    @GET("v2/subscription")
    fun getSubscription(
        @HeaderMap headersAuth: Map<String, String>
    ): Single<SubscriptionResponse>

    @PUT("v2/subscription")
    fun setSubscription(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: SubscriptionRequest
    ): Single<Response<ResponseBody>>

    @PUT("v1/subscription/news")
    fun setNewsSubscription(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: SetNewsSubscriptionRequest
    ): Single<Response<ResponseBody>>

    @FormUrlEncoded
    @POST("v1/auth/social")
    fun singInFacebook(@FieldMap body: Map<String, String>):
            Single<Response<ResponseBody>>

    /**
     * Same endpoint and signature as singInFacebook; which provider is meant can only come from
     * the fields the caller puts in the map.
     */
    @FormUrlEncoded @POST("v1/auth/social")
    fun singInGoogle(@FieldMap body: Map<String, String>):
            Single<Response<ResponseBody>>


    ///bpm
    @GET("v1/crm/notification-about-need-to-replenish-user-info")
    fun getShowDialogClubProgram(
        @HeaderMap headersAuth: Map<String, String>
    ): Single<Response<DialogClubProgramResponse>>

    @GET("v1/crm/club-card-info")
    fun getClubCardInfo(
        @HeaderMap headersAuth: Map<String, String>
    ): Single<UserBonusResponse>

    /**
     * The Map body is serialized by the configured converter as key-value pairs; registerUserInfo
     * posts the same shape to v1/user.
     */
    @POST("v1/user-v2")
    fun registerUserInfoBpm(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: Map<String, String>
    ): Single<Response<ResponseBody>>

    /**
     * Signup validation takes a plain Map body, while sendPhoneBpmAccount below posts a typed
     * request class to the account variant of the same crm path.
     */
    @POST("v1/crm/validate-contact-for-signup")
    fun sendPhoneBpm(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: Map<String, String>
    ): Single<Response<ResponseBody>>

    @POST("v1/crm/validate-contact-for-account")
    fun sendPhoneBpmAccount(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: RegistratioPhoneAccauntBpmRequest
    ): Single<Response<ResponseBody>>

    /**
     * The account SMS check uses a typed body, where validateSmsBpm posts a plain Map to the
     * signup variant.
     */
    @POST("v1/crm/validate-sms-for-account")
    fun validateSmsBpmAccount(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: RegistrationPhoneAccauntSmsBpmRequest
    ): Single<Response<ResponseBody>>

    @POST("v1/crm/validate-sms-for-signup")
    fun validateSmsBpm(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: Map<String, String>
    ): Single<Response<ResponseBody>>

    @POST("v1/auth/validate-call-for-signup")
    fun validateCall(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: Map<String, String>
    ): Single<Response<ResponseBody>>

    /**
     * This, validateCall and sendPhoneCall are call-based auth endpoints, each taking a string Map
     * body and returning the raw Response.
     */
    @POST("v1/auth/call-for-sign-up")
    fun sendPhoneBpmCall(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: Map<String, String>
    ): Single<Response<ResponseBody>>

    @POST("v1/auth/phone-call")
    fun sendPhoneCall(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: Map<String, String>
    ): Single<Response<ResponseBody>>

    /**
     * slug is one encoded path segment; the page arrives as a raw ResponseBody for the caller to
     * read, and a missing page shows up as a non-2xx Response.
     */
    @GET("v1/static-page/{slug}")
    fun getStaticInfo(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("slug") slug: String
    ): Single<Response<ResponseBody>>

    /**
     * Posts RecoverPasswordRequest to v1/user/recovery-password; recoverPassword is a separate
     * call to v1/auth/password-reset-request with RecoverPasswordEmailRequest.
     */
    @POST("v1/user/recovery-password")
    fun recoveryPassword(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: RecoverPasswordRequest
    ): Single<Response<ResponseBody>>

    @GET("v2/communication/info")
    fun getCommunicationInfo(
        @HeaderMap headersAuth: Map<String, String>
    ): Single<CommunicationInfoResponse>

    /**
     * Posts a CallBackRequest to the communication path and returns only the raw Response.
     */
    @POST("v2/communication/oki-toki")
    fun createTask(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: CallBackRequest
    ): Single<Response<ResponseBody>>

    @GET("v2/communication/channels")
    fun getChatList(
        @HeaderMap headersAuth: Map<String, String>
    ): Single<List<ChatItemResponse>>

    @GET("v1/announcement/header-info")
    fun getAnnouncement(
        @HeaderMap headersAuth: Map<String, String>
    ): Single<AnnouncementResponse>

    /**
     * v2/auth/phone takes the phone data, while sendSms and sendCall post to the v1 validation
     * paths; all three accept an arbitrary string Map.
     */
    @POST("v2/auth/phone")
    fun sendPhone(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: Map<String, String>
    ): Single<Response<ResponseBody>>

    @POST("v1/auth/validate-phone-code")
    fun sendSms(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: Map<String, String>
    ): Single<Response<ResponseBody>>

    @POST("v1/auth/validate-phone-call")
    fun sendCall(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: Map<String, String>
    ): Single<Response<ResponseBody>>

    /**
     * count is an Int query and the reply is parsed straight into a list of strings.
     */
    @GET("v1/search/get-auto-fill-phrases")
    fun getAutoFillPhrases(
        @HeaderMap headersAuth: Map<String, String>,
        @Query("count") count: Int,
        @Query("searchString") searchString: String
    ): Single<ArrayList<String>>


    /**
     * The placeholder sits inside a segment, so key is appended after category_, e.g. men gives
     * v1/banners/category_men.
     */
    @GET("v1/banners/category_{key}")
    fun getBannerCategory(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("key") key: String
    ): Single<List<CategoryBannerResponse>>

    /**
     * limitBrands has a Kotlin default of 18, so Kotlin callers that omit it send limitBrands=18;
     * Java callers see only the full signature and must pass a value.
     */
    @GET("v1/categories/discount-news-by-gender/{type}")
    fun getDiscountNewsByGender(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("type") type: String,
        @Query("limitBrands") limitBrands: Int = 18
    ): Single<DiscountNewsByGenderResponse>

    @GET
    fun getDiscountsResponse(
        @HeaderMap headersAuth: Map<String, String>,
        @Url url: String
    ): Single<List<DiscountsResponse>>

    @GET("v1/our-stores/get-data")
    fun getOurStores(
        @HeaderMap headersAuth: Map<String, String>
    ): Single<OurStoresResponse>

    /**
     * encoded = true stops Retrofit from percent-encoding url, so the caller must pass an already
     * encoded address; a raw & inside it would start a new query parameter.
     */
    @GET("v1/url-transformer/web-to-api-v5")
    fun getRouteTypeWebToApi(
        @HeaderMap headersAuth: Map<String, String>,
        @Query(value = "url", encoded = true) url: String
    ): Single<RoteTypeWebToApiResponse>

    @GET("v1/promo-page/{slug}")
    fun getGiftsInfo(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("slug") slug: String
    ): Single<GiftsResponse>

    /**
     * Promo code validation at checkout returns the raw Response; validationPromoCodeInBasket
     * checks codes against the cart path with its own request type.
     */
    @POST("v2/checkout/promo-code")
    fun validationPromoCode(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: PromoCodeRequest
    ): Single<Response<ResponseBody>>

    /**
     * DELETE on the same v2/cart/{id} path that addCartItem posts to, with the SKU as an Int.
     */
    @DELETE("v2/cart/{id}")
    fun deleteCartItem(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("id") skuId: Int
    ): Single<Response<ResponseBody>>

    /**
     * Certificate validation follows the promo code pattern under the checkout prefix with a
     * CertificateCodeRequest body.
     */
    @POST("v2/checkout/certificate")
    fun validationCertificate(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: CertificateCodeRequest
    ): Single<Response<ResponseBody>>

    @POST("v1/user")
    fun registerUserInfo(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: Map<String, String>
    ): Single<Response<ResponseBody>>

    @POST("v1/auth/password-reset-request")
    fun recoverPassword(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: RecoverPasswordEmailRequest
    ): Single<Response<ResponseBody>>

    /**
     * Credentials travel in a string Map body; the raw Response gives the caller status and
     * headers even when the login is rejected.
     */
    @POST("v1/auth/login")
    fun login(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: Map<String, String>
    ): Single<Response<ResponseBody>>

    /**
     * Sends a typed token request to the profile path and returns the raw Response.
     */
    @POST("v1/profile/phone-token")
    fun sendFirebaseToken(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: SendPhoneTokenRequest
    ): Single<Response<ResponseBody>>

    @POST("v1/order-reserve/create")
    fun reservation(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: StoreReservationRequest
    ): Single<Response<ResponseBody>>

    /**
     * The leading slash makes the path absolute, so Retrofit resolves it against the host root and
     * drops any path in the base URL; confirmSubscription does the same with the same body type.
     */
    @POST("/v1/confirm/registration")
    fun confirmRegistration(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: ActivateAndSubscriptionUserConfirmRequest
    ): Single<Response<ResponseBody>>

    @POST("/v1/confirm/subscription")
    fun confirmSubscription(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: ActivateAndSubscriptionUserConfirmRequest
    ): Single<Response<ResponseBody>>


    /**
     * The brand calls all put type as the segment after v2/brands; getAllBrand, getFavoritesBrand
     * and getBrandBySegement share AllBrandResponse.
     */
    @GET("v2/brands/{type}")
    fun getAllBrand(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("type") type: String
    ): Single<List<AllBrandResponse>>

    @GET("v2/brands/{type}/top")
    fun getTopBrand(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("type") type: String
    ): Single<List<TopBrandResponse>>

    @GET("v2/brands/{type}/popular")
    fun getPopularBrand(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("type") type: String
    ): Single<List<PopularBrandResponse>>

    @GET("v2/brands/{type}/favorites")
    fun getFavoritesBrand(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("type") type: String
    ): Single<List<AllBrandResponse>>

    @GET("v2/brands/{type}/segment")
    fun getBrandSegement(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("type") type: String
    ): Single<List<BrandSegmentResponse>>

    /**
     * Two path segments, e.g. type men and segment 3 give v2/brands/men/segment/3.
     */
    @GET("v2/brands/{type}/segment/{segment}")
    fun getBrandBySegement(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("type") type: String,
        @Path("segment") segment: String
    ): Single<List<AllBrandResponse>>

    /**
     * Adding is a POST to add-favorite/{id} and removal a DELETE to delete-favorite/{id}, both
     * with the brand id as an Int path segment.
     */
    @POST("v2/brands/add-favorite/{id}")
    fun addFavoriveBrand(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("id") brandId: Int
    ): Single<Response<ResponseBody>>

    @DELETE("v2/brands/delete-favorite/{id}")
    fun deleteFavoriveBrand(
        @HeaderMap headersAuth: Map<String, String>,
        @Path("id") brandId: Int
    ): Single<Response<ResponseBody>>

    /**
     * All four filters are String queries; an empty string is still sent, e.g. brandId= with no
     * value.
     */
    @GET("v2/size-table")
    fun getTableProductSize(
        @HeaderMap headersAuth: Map<String, String>,
        @Query("genderId") idGenre: String,
        @Query("categoryId") idCategory: String,
        @Query("brandId") idBrand: String,
        @Query("article") article: String
    ): Single<TableSizeResponse>

    /**
     * DELETE with only headers and no ids, unlike deleteCartItem, which names one SKU.
     */
    @DELETE("v2/cart/clean")
    fun cleanCart(
        @HeaderMap headersAuth: Map<String, String>
    ): Single<Response<ResponseBody>>

    /**
     * Uses POST with an AccountDeletionRequest body rather than DELETE, and returns the raw
     * Response.
     */
    @POST("v1/user/delete")
    fun deleteAccount(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: AccountDeletionRequest
    ): Single<Response<ResponseBody>>

    /**
     * availableBonuses, applyBonuses and canUseBonuses share the checkout-v2 prefix; only
     * applyBonuses returns the raw Response, so its failures come back as status codes while the
     * other two fail the Single.
     */
    @POST("v1/checkout-v2/available-bonuses")
    fun availableBonuses(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: AvailableBonusesRequest
    ): Single<AvailableBonusesResponse>

    @POST("v1/checkout-v2/apply-bonuses")
    fun applyBonuses(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: ApplyBonusRequest

    ): Single<Response<ResponseBody>>

    @POST("v1/checkout-v2/can-use-bonuses")
    fun canUseBonuses(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: CanUseBonusesRequest

    ): Single<CanUseBonusesResponse>

    /**
     * POST counterpart to getSumFromBasket: the basket goes in a FinalSumBasketBpmRequest body
     * instead of repeated query parameters.
     */
    @POST("v1/cart-v2/processing")
    fun getSumFromBasketBpmFinal(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: FinalSumBasketBpmRequest

    ): Single<FinalSumBasketBpmResponse>

    /**
     * This and updateRegistrationEmail post string Map bodies to the v2 user registration paths
     * and return the raw Response.
     */
    @POST("v2/user/send-registration-message")
    fun sendRegistrationMessage(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: Map<String, String>
    ): Single<Response<ResponseBody>>

    @POST("v2/user/update-registration-email")
    fun updateRegistrationEmail(
        @HeaderMap headersAuth: Map<String, String>,
        @Body body: Map<String, String>
    ): Single<Response<ResponseBody>>


}
