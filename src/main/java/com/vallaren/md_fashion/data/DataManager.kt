/*
 * Routes the app's data needs through one object: stored settings, local database rows, server
 * requests and cached server responses. The settings members hold nothing themselves. Each one
 * reads or writes PreferencesHelper on every access, so a value written through one member shows
 * at once through any other member bound to the same key. Most server requests get a header map
 * rebuilt from the stored token and language at call time. The cached reads also pass the
 * service's stream to MdFashionCacheService under a DynamicKey, after update() has decided whether
 * the whole cache must be dropped. Several calls send values stored earlier, such as
 * orderTotalAmount, updateUserAddress, phone and the filter state in the local store, so those
 * values must be written before the call is made.
 */
package com.vallaren.md_fashion.data

import android.content.Context
import android.net.Uri

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.local.DbHelper
import com.vallaren.md_fashion.data.local.PreferencesHelper
import com.vallaren.md_fashion.data.local.cache.MdFashionCacheService
import com.vallaren.md_fashion.data.local.menu.MenuDb
import com.vallaren.md_fashion.data.local.productBasket.ProductBasketDb
import com.vallaren.md_fashion.data.local.productFavorite.ProductFavoriteDb
import com.vallaren.md_fashion.data.local.productHistory.ProductUserViewedDb
import com.vallaren.md_fashion.data.remote.apis.MdFashionService
import com.vallaren.md_fashion.data.remote.dto.login.registrationBpm.RegistratioPhoneAccauntBpmRequest
import com.vallaren.md_fashion.data.remote.dto.login.registrationBpm.RegistrationPhoneAccauntSmsBpmRequest
import com.vallaren.md_fashion.data.remote.dto.main.activateAndSubscriptionUserConfirm.ActivateAndSubscriptionUserConfirmRequest
import com.vallaren.md_fashion.data.remote.dto.main.basket.BasketItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.basket.BasketSyncItemsRequest
import com.vallaren.md_fashion.data.remote.dto.main.basket.BasketValidationPromoCodeRequest
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.PaginationResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.SortingItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.certificate.CertificateCodeRequest
import com.vallaren.md_fashion.data.remote.dto.main.chat.CallBackRequest
import com.vallaren.md_fashion.data.remote.dto.main.hint.HintRequest
import com.vallaren.md_fashion.data.remote.dto.main.productAvailability.ProductAvailabilityProductIdRequest
import com.vallaren.md_fashion.data.remote.dto.main.productAvailability.ProductAvailabilityRequest
import com.vallaren.md_fashion.data.remote.dto.main.promoCode.PromoCodeRequest
import com.vallaren.md_fashion.data.remote.dto.main.recoverPassword.RecoverPasswordRequest
import com.vallaren.md_fashion.data.remote.dto.main.reviews.AddReviewsRequest
import com.vallaren.md_fashion.data.remote.dto.main.reviews.ReviewReactionRequest
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.SaveContactUsRequest
import com.vallaren.md_fashion.data.remote.dto.main.storeReservation.StoreReservationRequest
import com.vallaren.md_fashion.data.remote.dto.main.subscription.SubscriptionRequest
import com.vallaren.md_fashion.data.remote.dto.main.user.userAddress.AddUserAddressRequest
import com.vallaren.md_fashion.data.remote.dto.main.user.userAddress.UpdateAddressRequest
import com.vallaren.md_fashion.data.remote.dto.main.user.userDeletion.AccountDeletionRequest
import com.vallaren.md_fashion.data.remote.dto.main.user.userPass.ChangePasswordRequest
import com.vallaren.md_fashion.data.remote.dto.main.user.userPass.RecoverPasswordEmailRequest
import com.vallaren.md_fashion.data.remote.dto.main.user.userPhoneToken.SendPhoneTokenRequest
import com.vallaren.md_fashion.data.remote.dto.main.user.userProfileBpm.UserProfBpmRequest
import com.vallaren.md_fashion.data.remote.dto.order.orderCreate.CreateOrderRequest
import com.vallaren.md_fashion.data.remote.dto.order.orderInfoValidation.OrderUserInfoRequest
import com.vallaren.md_fashion.data.remote.dto.orderBpm.opderBonus.CanUseBonusesRequest
import com.vallaren.md_fashion.data.remote.dto.orderBpm.orderApplyBonus.ApplyBonusRequest
import com.vallaren.md_fashion.data.remote.dto.orderBpm.orderBonusAvailable.AvailableBonusesRequest
import com.vallaren.md_fashion.data.remote.dto.orderBpm.orderSumBasketBpm.FinalSumBasketBpmRequest
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ProdEnvironmentApi
import com.vallaren.md_fashion.utils.RxBus

import io.realm.RealmList
import io.rx_cache2.DynamicKey
import io.rx_cache2.EvictDynamicKey

import java.util.Calendar

import javax.inject.Inject

/**
 * The one door of the presenters to the server, the preferences, the local store and the event
 * bus. DataModule creates it with the no-argument constructor; its six fields are filled through
 * AppComponent.inject(DataManager).
 *
 * Presenters reach many values both as a property and as a get/set/is call. The call forms carry
 * other JVM names (@JvmName) so they do not clash with the property accessors.
 */
class DataManager {

    /**
     * Builds every server request. Every method here except getLinkEsputnik, singInGoogle and
     * singInFacebook passes it a header map from authHeader. The delivery lookups also pass it a
     * full url built by deliveryUrl.
     */
    @Inject
    lateinit var mdFashionService: MdFashionService

    /**
     * Wraps the service's streams so that repeated reads with the same DynamicKey can be answered
     * locally. Its cleaApiCache drops every stored response at once; update(), cleaAppCache and
     * cleaApiCache all rely on that.
     */
    @Inject
    lateinit var mdFashionCacheService: MdFashionCacheService

    /**
     * Backs every setting member of this class. Nothing is copied into DataManager, so each get or
     * set goes straight to this helper, and a change made through the helper anywhere else shows
     * here at once.
     */
    @Inject
    lateinit var pref: PreferencesHelper

    /**
     * Local store for the menu, the basket, favorites, viewed products and the catalog filter
     * state that getFilterUrl reads.
     */
    @Inject
    lateinit var mDbHelper: DbHelper

    /**
     * Held only so that getMRxBus can hand it out; no member here posts to it or listens on it.
     */
    @Inject
    lateinit var mRxBus: RxBus

    /**
     * Used for string resources in deliveryAddress and for the cache dir that cleaAppCache
     * deletes.
     */
    @Inject
    lateinit var mContext: Context

    /**
     * All six fields are lateinit, so any member that reads one before this call has filled it
     * throws UninitializedPropertyAccessException. App.appComponent must therefore be ready before
     * the first DataManager is built.
     */
    init {
        // DataModule hands out DataManager() without members injection; the component fills the
        // fields above, as it does for the presenters.
        App.appComponent.inject(this)
    }

    /**
     * Kotlin code calls this as getMRxBus(), while on the JVM it is getMRxBusCall, because the
     * mRxBus property already owns getMRxBus there.
     */
    @JvmName("getMRxBusCall")
    fun getMRxBus(): RxBus = mRxBus

    /**
     * Headers of every api call: the chosen language and, once the user is signed in, the token.
     */
    private val authHeader: Map<String, String>
        get() = authHeader(pref.token)

    /**
     * Builds a new map on each call, so a token or language stored a moment ago goes out with the
     * next request. For example, token "abc" and language "uk-UA" give Accept-Language: uk-UA and
     * Authorization: Bearer abc. An empty token leaves Authorization out, which is how signed-out
     * requests are sent. The token is a parameter so that clearFirebaseTokenInUser can send a
     * token that is no longer stored.
     */
    private fun authHeader(token: String): Map<String, String> {
        val header = mutableMapOf("Accept-Language" to pref.languageHeader)
        if (token.isNotEmpty()) header["Authorization"] = "Bearer $token"
        return header
    }

    /**
     * Language code for the lang query of the delivery calls, e.g. "uk-UA" gives "uk".
     */
    private val lang: String
        get() = pref.languageHeader.substringBefore("-")

    /**
     * Joins the stored delivery host and the path with /v1/; for example, host H and path "cities"
     * give "H/v1/cities". The host is read on each call, and a trailing slash on it would produce
     * a double slash.
     */
    private fun deliveryUrl(path: String) = "${pref.deliveryHostConfig}/v1/$path"

    //---------------user

    /**
     * True while no user is signed in (no token is stored). Presenters then keep basket,
     * favorites and viewed products in the local store instead of the server.
     */
    @get:JvmName("isUserAuthorizationValue")
    val isUserAuthorization: Boolean
        get() = pref.token.isEmpty()

    /**
     * Same test as the isUserAuthorization property, for code that calls it as a method; true
     * means that no token is stored.
     */
    fun isUserAuthorization(): Boolean = pref.token.isEmpty()

    /**
     * An empty string stands for signed out. authHeader, getMethodDeliveryUserAddress,
     * getMethodDelivery and both checkout address calls read the token on every call, so a new
     * value takes effect with the next request.
     */
    var token: String
        get() = pref.token
        set(value) {
            pref.token = value
        }

    /**
     * Call forms of token; they reach the same stored value as the property.
     */
    @JvmName("getTokenCall")
    fun getToken() = pref.token

    @JvmName("setTokenCall")
    fun setToken(token: String) {
        pref.token = token
    }

    /**
     * Signs the user out: every stored preference returns to its default.
     */
    fun login() {
        pref.login()
    }

    /**
     * The number that sendSms, sendCall and sendRegistrationMessage send along with their code or
     * mail. sendPhone and the other send calls do not store it, so it has to be written here
     * first.
     */
    var phone: String
        get() = pref.phone
        set(value) {
            pref.phone = value
        }

    @JvmName("getPhoneCall")
    fun getPhone() = pref.phone

    @JvmName("setPhoneCall")
    fun setPhone(phone: String) {
        pref.phone = phone
    }

    /**
     * Keeps what a sign-in that needs a registration already knows; no arguments clear it all.
     * The Google account id and the Facebook id both go to the auth id.
     */
    fun setRegistrationInfo(email: String = "", firstName: String = "", lastName: String = "", fbId: String = "", phone: String = "") {
        // Every field is written on each call, so any argument left out resets its field to an
        // empty string. For example, setRegistrationInfo(email = "x") also clears a phone that was
        // kept before.
        pref.registrationEmail = email
        pref.registrationFirstName = firstName
        pref.registrationLastName = lastName
        pref.registrationAuthId = fbId
        pref.registrationPhoneNumber = phone
    }

    /**
     * Read back by sendRegistrationMessage, which sends it together with the stored phone.
     */
    val registrationEmail: String
        get() = pref.registrationEmail

    val registrationFirstName: String
        get() = pref.registrationFirstName

    val registrationLastName: String
        get() = pref.registrationLastName

    /**
     * The property and the two call forms below all read and write one stored key.
     */
    var firstIsAuthorization: Boolean
        get() = pref.firstIsAuthorization
        set(value) {
            pref.firstIsAuthorization = value
        }

    @JvmName("getFirstIsAuthorizationCall")
    fun getFirstIsAuthorization() = pref.firstIsAuthorization

    @JvmName("setFirstIsAuthorizationCall")
    fun setFirstIsAuthorization(isAuthorization: Boolean) {
        pref.firstIsAuthorization = isAuthorization
    }

    var checkRegistrationBpm: Boolean
        get() = pref.checkRegistrationBpm
        set(value) {
            pref.checkRegistrationBpm = value
        }

    @JvmName("setCheckRegistrationBpmCall")
    fun setCheckRegistrationBpm(check: Boolean) {
        pref.checkRegistrationBpm = check
    }

    fun getIsChangePhoneBpm() = pref.isChangePhoneBpm

    fun setIsChangePhoneBpm(isChange: Boolean) {
        pref.isChangePhoneBpm = isChange
    }

    fun getAuthorizationEnable() = pref.authorizationEnable

    fun setAuthorizationEnable(enable: Boolean) {
        pref.authorizationEnable = enable
    }

    var isOpenRegistration: Boolean
        get() = pref.isOpenRegistration
        set(value) {
            pref.isOpenRegistration = value
        }

    /**
     * Read-only here; setIsNeedScheduleNotificationRegistration is its only writer in this class.
     */
    val isNeedScheduleNotificationRegistration: Boolean
        get() = pref.isNeedScheduleNotificationRegistration

    fun setIsNeedScheduleNotificationRegistration(isNeed: Boolean) {
        pref.isNeedScheduleNotificationRegistration = isNeed
    }

    /**
     * The Bpm name and phone keys are separate from firstName, lastName and phone, so writing one
     * set leaves the other as it was.
     */
    var firstNameBpm: String
        get() = pref.firstNameBpm
        set(value) {
            pref.firstNameBpm = value
        }

    @JvmName("setFirstNameBpmCall")
    fun setFirstNameBpm(firstName: String) {
        pref.firstNameBpm = firstName
    }

    var lastNameBpm: String
        get() = pref.lastNameBpm
        set(value) {
            pref.lastNameBpm = value
        }

    @JvmName("setLastNameBpmCall")
    fun setLastNameBpm(lastName: String) {
        pref.lastNameBpm = lastName
    }

    var phoneBpm: String
        get() = pref.phoneBpm
        set(value) {
            pref.phoneBpm = value
        }

    @JvmName("setPhoneBpmCall")
    fun setPhoneBpm(phone: String) {
        pref.phoneBpm = phone
    }

    /**
     * Read-only here; no member of this class writes cityBpm.
     */
    val cityBpm: String
        get() = pref.cityBpm

    @JvmName("getCityBpmCall")
    fun getCityBpm() = pref.cityBpm

    /**
     * Written in this class only through updateClubCardInfo, together with the card number.
     */
    val showClubProgramItem: Boolean
        get() = pref.showClubProgramItem

    @JvmName("getShowClubProgramItemCall")
    fun getShowClubProgramItem() = pref.showClubProgramItem

    fun getClubCardNumber() = pref.clubCardNumber

    /**
     * Stores the card number and whether the club program item is shown for it.
     */
    fun updateClubCardInfo(number: String, isActive: Boolean) {
        // Both values are written as a pair, so the shown item and the stored number always come
        // from the same call.
        pref.clubCardNumber = number
        pref.showClubProgramItem = isActive
    }

    /**
     * Local flag. getShowDialogClubProgram is a separate server call and does not read or write
     * it.
     */
    fun getIsShowDialogClubProgram() = pref.isShowDialogClubProgram

    fun setIsShowDialogClubProgram(isShow: Boolean) {
        pref.isShowDialogClubProgram = isShow
    }

    //---------------app

    val firstStartApp: Boolean
        get() = pref.firstStartApp

    fun setFirstStartApp(firstStart: Boolean) {
        pref.firstStartApp = firstStart
    }

    var firstStartPushActivity: Boolean
        get() = pref.firstStartPushActivity
        set(value) {
            pref.firstStartPushActivity = value
        }

    var pushEnable: Boolean
        get() = pref.pushEnable
        set(value) {
            pref.pushEnable = value
        }

    /**
     * The position and the header are separate keys. Writing languagePos does not change
     * languageHeader, and only the header reaches the server.
     */
    var languagePos: Int
        get() = pref.languagePos
        set(value) {
            pref.languagePos = value
        }

    /**
     * Sent as Accept-Language on most requests, passed to getReviewsInfo, and cut down to its
     * language part for the delivery lookups. Changing it does not touch the cache: answers cached
     * in the old language stay until updateTime is set to 0 or an hour has passed.
     */
    var languageHeader: String
        get() = pref.languageHeader
        set(value) {
            pref.languageHeader = value
        }

    @JvmName("getLanguageHeaderCall")
    fun getLanguageHeader() = pref.languageHeader

    /**
     * Time in milliseconds of the last full cache clear done by update(). A value of 0 makes the
     * next cached read clear everything; addFavoriteBrand and deleteFavoriteBrand write 0.
     */
    var updateTime: Long
        get() = pref.updateTime
        set(value) {
            pref.updateTime = value
        }

    var checkInternetUpdateContent: Boolean
        get() = pref.checkInternetUpdateContent
        set(value) {
            pref.checkInternetUpdateContent = value
        }

    @JvmName("getCheckInternetUpdateContentCall")
    fun getCheckInternetUpdateContent() = pref.checkInternetUpdateContent

    @JvmName("setCheckInternetUpdateContentCall")
    fun setCheckInternetUpdateContent(update: Boolean) {
        pref.checkInternetUpdateContent = update
    }

    /**
     * announcementHidden, isAnnouncementHidden and the two call forms below all read and write one
     * stored key.
     */
    val announcementHidden: Boolean
        get() = pref.announcementHidden

    var isAnnouncementHidden: Boolean
        get() = pref.announcementHidden
        set(value) {
            pref.announcementHidden = value
        }

    @JvmName("getAnnouncementHiddenCall")
    fun getAnnouncementHidden() = pref.announcementHidden

    @JvmName("setAnnouncementHiddenCall")
    fun setAnnouncementHidden(isHidden: Boolean) {
        pref.announcementHidden = isHidden
    }

    val initFirebaseRemoteConfig: Boolean
        get() = pref.initFirebaseRemoteConfig

    val isShowInAppReviews: Boolean
        get() = pref.isShowInAppReviews

    fun setIsShowInAppReviews(isShow: Boolean) {
        pref.isShowInAppReviews = isShow
    }

    /**
     * Read-only here; no member of this class counts it up or writes it.
     */
    val isShowInAppReviewsCount: Int
        get() = pref.isShowInAppReviewsCount

    var isShowInAppReviewsTime: Long
        get() = pref.isShowInAppReviewsTime
        set(value) {
            pref.isShowInAppReviewsTime = value
        }

    val isShowInAppReviews14Day: Boolean
        get() = pref.isShowInAppReviews14Day

    fun setIsShowInAppReviews14Day(isShow: Boolean) {
        pref.isShowInAppReviews14Day = isShow
    }

    /**
     * The route type and the route url are stored as two independent keys, and nothing here keeps
     * them in step with getRouteTypeWebToApi.
     */
    var routeTypeWebToApiPreferense: String
        get() = pref.routeTypeWebToApiPreferense
        set(value) {
            pref.routeTypeWebToApiPreferense = value
        }

    @JvmName("getRouteTypeWebToApiPreferenseCall")
    fun getRouteTypeWebToApiPreferense() = pref.routeTypeWebToApiPreferense

    @JvmName("setRouteTypeWebToApiPreferenseCall")
    fun setRouteTypeWebToApiPreferense(routeType: String) {
        pref.routeTypeWebToApiPreferense = routeType
    }

    var routeUrlWebToApiPreferense: String
        get() = pref.routeUrlWebToApiPreferense
        set(value) {
            pref.routeUrlWebToApiPreferense = value
        }

    @JvmName("getRouteUrlWebToApiPreferenseCall")
    fun getRouteUrlWebToApiPreferense() = pref.routeUrlWebToApiPreferense

    @JvmName("setRouteUrlWebToApiPreferenseCall")
    fun setRouteUrlWebToApiPreferense(route: String) {
        pref.routeUrlWebToApiPreferense = route
    }

    /**
     * Write-only here; no member of this class reads isOpenToWebUrl back.
     */
    fun setIsOpenToWebUrl(isOpenToWebUrl: Boolean) {
        pref.isOpenToWebUrl = isOpenToWebUrl
    }

    /**
     * Read by deliveryUrl on every delivery lookup, so a new host applies to the next call.
     */
    var deliveryHostConfig: String
        get() = pref.deliveryHostConfig
        set(value) {
            pref.deliveryHostConfig = value
        }

    /**
     * The limit that canAddingItemToBasket compares with the number of rows in the local basket.
     */
    var maxBasketProductSize: Int
        get() = pref.maxBasketProductSize
        set(value) {
            pref.maxBasketProductSize = value
        }

    @JvmName("getMaxBasketProductSizeCall")
    fun getMaxBasketProductSize() = pref.maxBasketProductSize

    /**
     * customCartInfoMessage and customCartInfoNoAuthMessage are separate keys; nothing here
     * chooses between them by sign-in state.
     */
    var customCartInfoMessage: String
        get() = pref.customCartInfoMessage
        set(value) {
            pref.customCartInfoMessage = value
        }

    @JvmName("getCustomCartInfoMessageCall")
    fun getCustomCartInfoMessage() = pref.customCartInfoMessage

    var customCartInfoNoAuthMessage: String
        get() = pref.customCartInfoNoAuthMessage
        set(value) {
            pref.customCartInfoNoAuthMessage = value
        }

    var rezervationInfoText: String
        get() = pref.rezervationInfoText
        set(value) {
            pref.rezervationInfoText = value
        }

    /**
     * Clears the cached server responses and the files in the app's cache dir.
     */
    fun cleaAppCache() {
        // The cached responses go first, then the whole cache dir. deleteRecursively also removes
        // the dir itself, and its Boolean result is ignored here.
        mdFashionCacheService.cleaApiCache()
        mContext.cacheDir.deleteRecursively()
    }

    /**
     * Unlike update(), this leaves updateTime as it was, so the next hourly clear still counts
     * from the last one.
     */
    fun cleaApiCache() {
        mdFashionCacheService.cleaApiCache()
    }

    /**
     * The phrases searched before, one per line, newest first.
     */
    var autoFillPhrasesLocal: String
        get() = pref.autoFillPhrasesLocal
        set(value) {
            pref.autoFillPhrasesLocal = value
        }

    //---------------menu

    var itemMenuSelectPos: Int
        get() = pref.itemMenuSelect
        set(value) {
            pref.itemMenuSelect = value
        }

    @JvmName("getItemMenuSelectPosCall")
    fun getItemMenuSelectPos() = pref.itemMenuSelect

    @JvmName("setItemMenuSelectPosCall")
    fun setItemMenuSelectPos(pos: Int) {
        pref.itemMenuSelect = pos
    }

    var menuItemSelectedId: String
        get() = pref.menuItemSelected
        set(value) {
            pref.menuItemSelected = value
        }

    @JvmName("getMenuItemSelectedIdCall")
    fun getMenuItemSelectedId() = pref.menuItemSelected

    @JvmName("setMenuItemSelectedIdCall")
    fun setMenuItemSelectedId(id: String) {
        pref.menuItemSelected = id
    }

    /**
     * The gender menu from the server, in the form the local store keeps it.
     */
    val menu
        get() = mdFashionService.getMenu(authHeader).map { list ->
            list.map {
                // Each read of menu makes a new request and stores nothing; the caller passes the
                // list to saveMenuDb. Missing fields get defaults: id and name become empty
                // strings and isAvailableForLooks becomes false.
                val attributeIds = RealmList<String>()
                // Each id is stored through toString, so ids 3 and 12 become "3" and "12". A
                // missing list gives an empty RealmList.
                attributeIds.addAll((it.attributeIdsList ?: emptyList()).map { id -> id.toString() })
                MenuDb(it.id ?: "", it.name ?: "", attributeIds, it.isAvailableForLooks ?: false)
            }
        }

    @JvmName("getMenuCall")
    fun getMenu() = menu

    /**
     * Writes the list produced by menu into the local store.
     */
    fun saveMenuDb(menuList: List<MenuDb>) {
        mDbHelper.saveMenuDb(menuList)
    }

    //---------------favorites filter

    val groupByCategory: Int
        get() = pref.groupByCategory

    /**
     * getFavorites takes groupByCategory, activeProduct and onlySale as arguments. This class
     * stores the values here but does not pass them to getFavorites itself.
     */
    fun setGroupByCategory(groupByCategory: Int) {
        pref.groupByCategory = groupByCategory
    }

    val activeProduct: Int
        get() = pref.activeProduct

    @JvmName("getActiveProductCall")
    fun getActiveProduct() = pref.activeProduct

    fun setActiveProduct(activeProduct: Int) {
        pref.activeProduct = activeProduct
    }

    val onlySale: Int
        get() = pref.onlySale

    @JvmName("getOnlySaleCall")
    fun getOnlySale() = pref.onlySale

    fun setOnlySale(onlySale: Int) {
        pref.onlySale = onlySale
    }

    fun getFavoriteFilterPos() = pref.favoriteFilterPos

    fun setFavoriteFilterPos(pos: Int) {
        pref.favoriteFilterPos = pos
    }

    /**
     * A stored set of sku ids, kept apart from the server list that getSelectFavoritesId returns.
     */
    fun getSelectFavoritesIdPref() = pref.favoritesIdsArray

    /**
     * Replaces the whole stored set, so callers must pass every id they want kept, not only the
     * new ones.
     */
    fun setSelectFavoritesIdPref(skuIds: Set<String>) {
        pref.favoritesIdsArray = skuIds
    }

    //---------------back navigation after sign-in

    val isBackProductCard: Boolean
        get() = pref.isBackProductCard

    /**
     * The property and the call form read the same key; the basket, brand and all-brands flags
     * below follow the same pattern.
     */
    fun getIsBackProductCard() = pref.isBackProductCard

    fun setIsBackProductCard(isBack: Boolean) {
        pref.isBackProductCard = isBack
    }

    var isBackToBasket: Boolean
        get() = pref.isBackToBasket
        set(value) {
            pref.isBackToBasket = value
        }

    fun getIsBackToBasket() = pref.isBackToBasket

    fun setIsBackToBasket(isBack: Boolean) {
        pref.isBackToBasket = isBack
    }

    val isBackToBrand: Boolean
        get() = pref.isBackToBrand

    fun getIsBackToBrand() = pref.isBackToBrand

    fun setIsBackToBrand(isBack: Boolean) {
        pref.isBackToBrand = isBack
    }

    val isBackToAllBrands: Boolean
        get() = pref.isBackToAllBrands

    fun getIsBackToAllBrands() = pref.isBackToAllBrands

    fun setIsBackToAllBrands(isBack: Boolean) {
        pref.isBackToAllBrands = isBack
    }

    //---------------product

    val lastProductId: String
        get() = pref.lastProductId

    /**
     * Same key as lastProductId; setLastProductId is its only writer here.
     */
    @JvmName("getLastProductIdCall")
    fun getLastProductId() = pref.lastProductId

    fun setLastProductId(id: String) {
        pref.lastProductId = id
    }

    //---------------promo codes and certificates
    // Both are kept in the preferences as one comma-separated string.

    val promoCode: List<String>
        get() = pref.promoCode.split(",").filter { it.isNotEmpty() }

    /**
     * The promoCode property splits the stored string on commas and drops empty parts: "" gives an
     * empty list, and "A,,B" gives [A, B]. A code that itself contains a comma comes back as two
     * codes.
     */
    @JvmName("getPromoCodeCall")
    fun getPromoCode() = promoCode

    /**
     * A code that is already stored is not added twice.
     */
    fun addPromoCode(promoCode: String) {
        // Each call rewrites the whole string from the parsed list. Stored "A,B" plus "C" gives
        // "A,B,C", and adding "A" again leaves it unchanged. Adding "" appends an empty part,
        // which the getter then drops.
        if (!this.promoCode.contains(promoCode)) pref.promoCode = (this.promoCode + promoCode).joinToString(",")
    }

    fun deletePromoCode(promoCode: String) {
        // List minus removes only the first match, which is enough because addPromoCode keeps
        // codes unique. Deleting a code that is not stored rewrites the same list, minus any empty
        // parts.
        pref.promoCode = (this.promoCode - promoCode).joinToString(",")
    }

    fun removePromoCodes() {
        // An empty string reads back as an empty list.
        pref.promoCode = ""
    }

    val certificates: List<String>
        get() = pref.certificates.split(",").filter { it.isNotEmpty() }

    @JvmName("getCertificatesCall")
    fun getCertificates() = certificates

    /**
     * Goes through addCertificates, so the same duplicate removal applies.
     */
    fun addCertificate(number: String) {
        addCertificates(listOf(number))
    }

    /**
     * Numbers that are already stored are not added twice.
     */
    fun addCertificates(numbers: List<String>) {
        // distinct keeps the first occurrence of each number, in order. Stored "X,Y" with [Y, Z]
        // gives "X,Y,Z", and duplicates inside numbers are dropped too. An empty list only
        // rewrites the stored string without empty parts.
        pref.certificates = (certificates + numbers).distinct().joinToString(",")
    }

    fun deleteCertificate(number: String) {
        // Removes the first match, which is the only one, since addCertificates stores each number
        // once.
        pref.certificates = (certificates - number).joinToString(",")
    }

    fun removeCertificates() {
        pref.certificates = ""
    }

    //---------------order

    val bonusQuantity: String
        get() = pref.bonusQuantity

    /**
     * Kept as a string exactly as given to setBonusQuantity; nothing here parses or checks it.
     */
    @JvmName("getBonusQuantityCall")
    fun getBonusQuantity() = pref.bonusQuantity

    fun setBonusQuantity(bonusQuantity: String) {
        pref.bonusQuantity = bonusQuantity
    }

    var paymentsMethodId: String
        get() = pref.paymentsMethodId
        set(value) {
            pref.paymentsMethodId = value
        }

    @JvmName("setPaymentsMethodIdCall")
    fun setPaymentsMethodId(id: String) {
        pref.paymentsMethodId = id
    }

    val orderId: String
        get() = pref.orderId

    fun setOrderId(orderId: String) {
        pref.orderId = orderId
    }

    /**
     * Stored as a set, so each order id is held once; setArrayOrdersId replaces the whole set.
     */
    val arrayOrdersId: HashSet<String>
        get() = pref.arrayOrdersId

    fun setArrayOrdersId(ordersId: HashSet<String>) {
        pref.arrayOrdersId = ordersId
    }

    /**
     * getMethodDelivery, getUserAddressCheckOut and getUserAddressForOrder all send this amount.
     * It must be stored before those calls; otherwise the last stored amount goes out.
     */
    fun setOrderTotalAmount(amount: Int) {
        pref.orderTotalAmount = amount
    }

    /**
     * getIsCreateOrder and setCreateIsOrder read and write the same isCreateOrder key.
     */
    fun getIsCreateOrder() = pref.isCreateOrder

    fun setCreateIsOrder(isCreateOrder: Boolean) {
        pref.isCreateOrder = isCreateOrder
    }

    /**
     * The order contact names are stored apart from the Bpm names and the registration names, so
     * each set is written on its own.
     */
    var firstName: String
        get() = pref.firstName
        set(value) {
            pref.firstName = value
        }

    @JvmName("getFirstNameCall")
    fun getFirstName() = pref.firstName

    @JvmName("setFirstNameCall")
    fun setFirstName(firstName: String) {
        pref.firstName = firstName
    }

    var lastName: String
        get() = pref.lastName
        set(value) {
            pref.lastName = value
        }

    @JvmName("getLastNameCall")
    fun getLastName() = pref.lastName

    @JvmName("setLastNameCall")
    fun setLastName(lastName: String) {
        pref.lastName = lastName
    }

    var middleName: String
        get() = pref.middleName
        set(value) {
            pref.middleName = value
        }

    @JvmName("setMiddleNameCall")
    fun setMiddleName(middleName: String) {
        pref.middleName = middleName
    }

    /**
     * Read-only property, written by setUserEmail. Its key is separate from registrationEmail.
     */
    val userEmail: String
        get() = pref.userEmail

    fun setUserEmail(email: String) {
        pref.userEmail = email
    }

    /**
     * The reservation id, name and info are three independent keys; nothing here writes them
     * together or clears them.
     */
    var storeReservationId: String
        get() = pref.storeReservationId
        set(value) {
            pref.storeReservationId = value
        }

    @JvmName("setStoreReservationIdCall")
    fun setStoreReservationId(id: String) {
        pref.storeReservationId = id
    }

    var storeReservationName: String
        get() = pref.storeReservationName
        set(value) {
            pref.storeReservationName = value
        }

    @JvmName("setStoreReservationNameCall")
    fun setStoreReservationName(name: String) {
        pref.storeReservationName = name
    }

    var storeReservationInfo: String
        get() = pref.storeReservationInfo
        set(value) {
            pref.storeReservationInfo = value
        }

    @JvmName("setStoreReservationInfoCall")
    fun setStoreReservationInfo(info: String) {
        pref.storeReservationInfo = info
    }

    //---------------delivery

    var defDeliveryCityName: String
        get() = pref.defDeliveryCityName
        set(value) {
            pref.defDeliveryCityName = value
        }

    @JvmName("setDefDeliveryCityNameCall")
    fun setDefDeliveryCityName(name: String) {
        pref.defDeliveryCityName = name
    }

    /**
     * The default city's name and id are kept under separate keys; writing one does not update the
     * other.
     */
    var defDeliveryCityId: String
        get() = pref.defDeliveryCityId
        set(value) {
            pref.defDeliveryCityId = value
        }

    @JvmName("setDefDeliveryCityIdCall")
    fun setDefDeliveryCityId(id: String) {
        pref.defDeliveryCityId = id
    }

    var cityMapId: String
        get() = pref.cityMapId
        set(value) {
            pref.cityMapId = value
        }

    @JvmName("getCityMapIdCall")
    fun getCityMapId() = pref.cityMapId

    @JvmName("setCityMapIdCall")
    fun setCityMapId(id: String) {
        pref.cityMapId = id
    }

    /**
     * deliveryAddress compares this value with the courier and address ids from string resources
     * to decide which stored fields make up the address.
     */
    var deliveryMethod: String
        get() = pref.deliveryMethod
        set(value) {
            pref.deliveryMethod = value
        }

    @JvmName("getDeliveryMethodCall")
    fun getDeliveryMethod() = pref.deliveryMethod

    @JvmName("setDeliveryMethodCall")
    fun setDeliveryMethod(id: String) {
        pref.deliveryMethod = id
    }

    var deliveryMethodName: String
        get() = pref.deliveryMethodName
        set(value) {
            pref.deliveryMethodName = value
        }

    @JvmName("setDeliveryMethodNameCall")
    fun setDeliveryMethodName(name: String) {
        pref.deliveryMethodName = name
    }

    var deliveryMethodCityRefId: String
        get() = pref.deliveryMethodCityRefId
        set(value) {
            pref.deliveryMethodCityRefId = value
        }

    @JvmName("getDeliveryMethodCityRefIdCall")
    fun getDeliveryMethodCityRefId() = pref.deliveryMethodCityRefId

    @JvmName("setDeliveryMethodCityRefIdCall")
    fun setDeliveryMethodCityRefId(id: String) {
        pref.deliveryMethodCityRefId = id
    }

    /**
     * Street, house and apartment form the address that deliveryAddress returns for the courier
     * and address methods; clearDeliveryInfo empties all three.
     */
    var streetName: String
        get() = pref.streetName
        set(value) {
            pref.streetName = value
        }

    @JvmName("getStreetNameCall")
    fun getStreetName() = pref.streetName

    @JvmName("setStreetNameCall")
    fun setStreetName(name: String) {
        pref.streetName = name
    }

    var streetId: String
        get() = pref.streetId
        set(value) {
            pref.streetId = value
        }

    @JvmName("setStreetIdCall")
    fun setStreetId(id: String) {
        pref.streetId = id
    }

    var house: String
        get() = pref.house
        set(value) {
            pref.house = value
        }

    @JvmName("getHouseCall")
    fun getHouse() = pref.house

    @JvmName("setHouseCall")
    fun setHouse(house: String) {
        pref.house = house
    }

    var apartment: String
        get() = pref.apartment
        set(value) {
            pref.apartment = value
        }

    @JvmName("getApartmentCall")
    fun getApartment() = pref.apartment

    @JvmName("setApartmentCall")
    fun setApartment(apartment: String) {
        pref.apartment = apartment
    }

    /**
     * The branch fields. For every other method, deliveryAddress returns only
     * novaPoshtaFullAddress, so the id, address and number do not appear in it.
     */
    var novaPoshtaId: String
        get() = pref.novaPoshtaId
        set(value) {
            pref.novaPoshtaId = value
        }

    @JvmName("getNovaPoshtaIdCall")
    fun getNovaPoshtaId() = pref.novaPoshtaId

    @JvmName("setNovaPoshtaIdCall")
    fun setNovaPoshtaId(id: String) {
        pref.novaPoshtaId = id
    }

    var novaPoshtaAddress: String
        get() = pref.novaPoshtaAddress
        set(value) {
            pref.novaPoshtaAddress = value
        }

    @JvmName("setNovaPoshtaAddressCall")
    fun setNovaPoshtaAddress(address: String) {
        pref.novaPoshtaAddress = address
    }

    var novaPoshtaNumber: String
        get() = pref.novaPoshtaNumber
        set(value) {
            pref.novaPoshtaNumber = value
        }

    @JvmName("setNovaPoshtaNumberCall")
    fun setNovaPoshtaNumber(number: String) {
        pref.novaPoshtaNumber = number
    }

    var novaPoshtaFullAddress: String
        get() = pref.novaPoshtaFullAddress
        set(value) {
            pref.novaPoshtaFullAddress = value
        }

    @JvmName("setNovaPoshtaFullAddressCall")
    fun setNovaPoshtaFullAddress(fullAddress: String) {
        pref.novaPoshtaFullAddress = fullAddress
    }

    /**
     * The address of the chosen delivery method: street, house and apartment for the courier and
     * address methods (empty until a street is chosen), the branch for every other method.
     */
    val deliveryAddress: String
        get() = when (pref.deliveryMethod) {
            // The ids are read from string resources on each access. Street "Main", house "5" and
            // apartment "12" give "Main 5", then the apartment resource text, then "12". No space
            // is added before the resource text, so any spacing has to come from that text. An
            // empty apartment gives "Main 5", and an empty street gives "" even when a house is
            // set.
            mContext.getString(R.string.DELIVERY_ID_COURIER_NOVA_POSHTA), mContext.getString(R.string.DELIVERY_ID_ADDRESS) ->
                if (pref.streetName.isEmpty()) ""
                else pref.streetName + " " + pref.house +
                        if (pref.apartment != "") mContext.getString(R.string.apartment) + pref.apartment else ""
            else -> pref.novaPoshtaFullAddress
        }

    /**
     * Clears the street fields and the branch fields, so a new method does not send parts of
     * the old address.
     */
    fun clearDeliveryInfo() {
        // The delivery method, city ids and city names are left alone; only the street and branch
        // fields are emptied.
        pref.streetId = ""
        pref.streetName = ""
        pref.house = ""
        pref.apartment = ""
        pref.novaPoshtaId = ""
        pref.novaPoshtaAddress = ""
        pref.novaPoshtaNumber = ""
        pref.novaPoshtaFullAddress = ""
    }

    val isMainUserAdress: Boolean
        get() = pref.isMainUserAdress

    fun setIsMainUserAdress(isMain: Boolean) {
        pref.isMainUserAdress = isMain
    }

    /**
     * The address that updateAddress saves.
     */
    fun setUpdateUserAddress(id: Int) {
        // Stored as an Int and read by updateAddress on its next call. If this is not set first,
        // updateAddress saves to the id stored last.
        pref.updateUserAddress = id
    }

    /**
     * The store-list city is kept apart from the delivery city keys.
     */
    var ourStoreCityName: String
        get() = pref.ourStoreCityName
        set(value) {
            pref.ourStoreCityName = value
        }

    var ourStoreCityId: String
        get() = pref.ourStoreCityId
        set(value) {
            pref.ourStoreCityId = value
        }

    //---------------local basket

    val listProductBasketDb: List<ProductBasketDb>
        get() = mDbHelper.getListProductBasketDb()

    /**
     * The property and the call form both query the local store on every read, so each returns the
     * current rows.
     */
    @JvmName("getListProductBasketDbCall")
    fun getListProductBasketDb() = mDbHelper.getListProductBasketDb()

    fun getProductBasketDb() = mDbHelper.getProductBasketDb()

    val productBasketDbSize: Int
        get() = mDbHelper.getProductBasketDbSize()

    @JvmName("getProductBasketDbSizeCall")
    fun getProductBasketDbSize() = mDbHelper.getProductBasketDbSize()

    /**
     * False once the basket holds the most items the server allows.
     */
    fun canAddingItemToBasket() = mDbHelper.getProductBasketDbSize() < pref.maxBasketProductSize

    /**
     * Saves without checking canAddingItemToBasket, so the limit has to be checked before this
     * call.
     */
    fun saveProductBasketDb(product: ProductBasketDb) {
        mDbHelper.saveProductBasketDb(product)
    }

    /**
     * The local basket becomes the server's list; an empty list empties it.
     */
    fun saveItemsBasketDb(items: List<BasketItemResponse>) {
        mDbHelper.saveItemsBasketDb(items)
    }

    /**
     * Basket rows are picked by sistemTime here and in dellProductBasketDb, but by skuId in
     * dellProductBasketFromSkuIdDb.
     */
    fun setSizeProductBasketDb(sistemTime: Long, skuName: String, sku: String) {
        mDbHelper.setSizeProductBasketDb(sistemTime, skuName, sku)
    }

    fun dellProductBasketDb(sistemTime: Long) {
        mDbHelper.dellProductBasketDb(sistemTime)
    }

    fun dellProductBasketFromSkuIdDb(skuId: String) {
        mDbHelper.dellProductBasketFromSkuIdDb(skuId)
    }

    fun dellAllProductBasketDb() {
        mDbHelper.dellAllProductBasketDb()
    }

    //---------------local favorites

    val productFavoriteDbFlowable
        get() = mDbHelper.getProductFavoriteDbFlowable()

    /**
     * Both forms return whatever DbHelper.getProductFavoriteDbFlowable gives, fetched again on
     * each read.
     */
    @JvmName("getProductFavoriteDbFlowableCall")
    fun getProductFavoriteDbFlowable() = mDbHelper.getProductFavoriteDbFlowable()

    fun getProductFavoriteDb() = mDbHelper.getProductFavoriteDb()

    val productFavoriteDbSize: Int
        get() = mDbHelper.getProductFavoriteDbSize()

    fun getProductFavoriteDbSizeById(id: String) = mDbHelper.getProductFavoriteDbSizeById(id)

    fun getSelectFavoriteSkuDb() = mDbHelper.getSelectFavoriteSkuDb()

    fun saveProductFavoriteDb(product: ProductFavoriteDb) {
        mDbHelper.saveProductFavoriteDb(product)
    }

    /**
     * Favorite rows are picked by id here and in dellProductFavoriteDbFromId, but by skuId in
     * dellProductFavoriteDb.
     */
    fun setSizeProductFavoriteDb(id: String, skuName: String, sku: String) {
        mDbHelper.setSizeProductFavoriteDb(id, skuName, sku)
    }

    fun dellProductFavoriteDb(skuId: String) {
        mDbHelper.dellProductFavoriteDb(skuId)
    }

    fun dellProductFavoriteDbFromId(id: String) {
        mDbHelper.dellProductFavoriteDbFromId(id)
    }

    fun dellAllProductFavoriteDb() {
        mDbHelper.dellAllProductFavoriteDb()
    }

    //---------------local viewed products

    fun saveProductHistoryDb(product: ProductUserViewedDb) {
        // Adds to the local viewed list; userViewedProductsAdd records a view on the server
        // instead.
        mDbHelper.saveProductHistoryDb(product)
    }

    fun getProductHistoryDb() = mDbHelper.getProductHistoryDb()

    val productHistoryProductIdListDb: List<String>
        get() = mDbHelper.getProductHistoryProductIdListDb()

    @JvmName("getProductHistoryProductIdListDbCall")
    fun getProductHistoryProductIdListDb() = mDbHelper.getProductHistoryProductIdListDb()

    fun dellAllProductUserViewedDb() {
        mDbHelper.dellAllProductUserViewedDb()
    }

    //---------------catalog filter

    val filterObjectDbFlowableAsync
        get() = mDbHelper.getFilterObjectDbFlowableAsync()

    @JvmName("getFilterObjectDbFlowableAsyncCall")
    fun getFilterObjectDbFlowableAsync() = mDbHelper.getFilterObjectDbFlowableAsync()

    fun getFilterItemSlug(slug: String): FilterItemResponse? {
        // Null when no filter response is stored, when it has no filters, or when no filter has
        // this slug. When several filters match, the first is returned.
        return mDbHelper.getFilterResponseDb()?.filters?.firstOrNull { it.slug == slug }
    }

    fun updateFilterObjectDb(filters: List<FilterItemResponse>, count: Int, pagination: PaginationResponse, sorting: List<SortingItemResponse>) {
        // Stores the catalog's filters, count, pagination and sorting together; getFilterUrl and
        // getFilterItemSlug read them back.
        mDbHelper.updateFilterObjectDb(filters, count, pagination, sorting)
    }

    /**
     * The catalog request for the stored filter: the catalog the filter belongs to (its "reset"
     * values), the given expand and page, the values selected in every other filter as
     * attributeValueIds[] (the price range as price[]=min&price[]=max) and the selected sorting.
     * For example, page 2 with sizes 7 and 9 and sorting "price" selected gives
     * ...&expand=...&page=2&attributeValueIds[]=7&attributeValueIds[]=9&sort=price.
     */
    fun getFilterUrl(page: Int = 1, expand: String): String {
        // Starts from the stored catalog url with its expand replaced. The page is appended after
        // expand, and the selected values follow.
        val url = withExpand(mDbHelper.getClearUrlDb(), expand)
            .appendQueryParameter("page", page.toString())
        // With no stored response, the url holds only the stored query, expand and page.
        val filterResponse = mDbHelper.getFilterResponseDb()
        // The "reset" entry never adds pairs. Every other filter adds one pair per selected value,
        // and a filter with no selection adds none.
        filterResponse?.filters?.filter { it.slug != "reset" }?.forEach { filterItem ->
            val name = if (filterItem.slug == "price") "price[]" else "attributeValueIds[]"
            // appendQueryParameter encodes both name and value, so the built string carries
            // attributeValueIds%5B%5D and price%5B%5D, while pairs kept by withExpand stay as they
            // were written.
            filterItem.selectAttributeValueIds?.forEach { url.appendQueryParameter(name, it) }
        }
        // Only the first sorting marked selected is sent. With none selected, or a null value, no
        // sort pair is added.
        filterResponse?.sorting?.firstOrNull { it.selected == true }?.value?.let {
            url.appendQueryParameter("sort", it)
        }
        return url.build().toString()
    }

    /**
     * The catalog's own v3 url with the given expand in place of the one it carries.
     */
    fun getCatalogV3AllUrl(url: String, expand: String): String {
        // Unlike getFilterUrl, this adds no page, filters or sorting.
        return withExpand(url, expand).build().toString()
    }

    /**
     * The other query pairs are kept as they are written, e.g. a raw attributeValueIds[]=5.
     */
    private fun withExpand(url: String, expand: String): Uri.Builder {
        val uri = Uri.parse(url)
        // Drops each encoded pair whose decoded name is expand; the rest keep their order and
        // encoding. For example, "a=1&expand=x&b=2" keeps "a=1&b=2". A url without a query gives
        // null here.
        val query = uri.encodedQuery?.split("&")?.filter { Uri.decode(it.substringBefore("=")) != "expand" }
        // With no pairs left, the query becomes null, so the result holds expand alone. For
        // example, "p?expand=old&page=3" with expand "new" gives "p?page=3&expand=new".
        return uri.buildUpon()
            .encodedQuery(query?.joinToString("&")?.ifEmpty { null })
            .appendQueryParameter("expand", expand)
    }

    /**
     * The stored catalog url as it is, with no expand or page added.
     */
    fun getClearUrl() = mDbHelper.getClearUrlDb()

    /**
     * The discount list of the selected gender.
     */
    fun getSaleUrl() = "${System.getProperty("mdfashion.api", ProdEnvironmentApi.BASE_URL)}v1/discounts/${pref.menuItemSelected}"

    /**
     * The Async variants below take the same arguments but require selectSlugArray, where these
     * two default it to null.
     */
    fun addAttributeValue(filterSlug: String, attributeArray: List<String>, selectSlugArray: List<String>? = null) {
        mDbHelper.addAttributeValueDb(filterSlug, attributeArray, selectSlugArray)
    }

    fun removeAttributeValue(filterSlug: String, attributeArray: List<String>, selectSlugArray: List<String>? = null) {
        mDbHelper.removeAttributeValueDb(filterSlug, attributeArray, selectSlugArray)
    }

    fun addAttributeValueAsync(filterSlug: String, attributeArray: List<String>, selectSlugArray: List<String>?) {
        mDbHelper.addAttributeValueDbAsync(filterSlug, attributeArray, selectSlugArray)
    }

    fun removeAttributeValueAsync(filterSlug: String, attributeArray: List<String>, selectSlugArray: List<String>?) {
        mDbHelper.removeAttributeValueDbAsync(filterSlug, attributeArray, selectSlugArray)
    }

    /**
     * Clears the selection of each listed filter slug in one call.
     */
    fun removeAllSelectAttribute(filterSlugList: ArrayList<String>) {
        mDbHelper.removeAllSelectAttributeDb(filterSlugList)
    }

    fun removeAllSelectAttributeAsync(filterSlugList: ArrayList<String>) {
        mDbHelper.removeAllSelectAttributeDbAsync(filterSlugList)
    }

    fun addOrRemoveAttributeValueProductMD(isRemove: Boolean) {
        mDbHelper.addOrRemoveAttributeValueProductMD(isRemove)
    }

    /**
     * Stores the price bounds in the local filter state; getFilterUrl sends the price filter's
     * selected values as price[] pairs.
     */
    fun setPrice(min: Int, max: Int) {
        mDbHelper.setPriceDb(min, max)
    }

    /**
     * getFilterUrl sends only the sorting marked selected, as the sort pair.
     */
    fun setSorting(value: String) {
        mDbHelper.setSortingDb(value)
    }

    //---------------server: start, auth and registration

    val appConfig
        get() = mdFashionService.getAppConfig(authHeader)

    fun getWellcomeBanner() = mdFashionService.getWellcomeBanner(authHeader)

    fun getRouteTypeWebToApi(url: String) = mdFashionService.getRouteTypeWebToApi(authHeader, url)

    /**
     * Besides the two social sign-ins, the only call here sent without the header map, so neither
     * language nor token goes with it.
     */
    fun getLinkEsputnik(url: String) = mdFashionService.getLinkEsputnik(url)

    /**
     * The phone number goes with its sign (HelperUtils.generatePhoneSign).
     */
    private fun phoneBody(phone: String) =
        mapOf("phone" to phone, "sign" to HelperUtils.generatePhoneSign(phone))

    /**
     * Sends the phone and sign but stores nothing. sendSms and sendCall later read the number from
     * pref.phone, so it must also be stored through phone.
     */
    fun sendPhone(phone: String) = mdFashionService.sendPhone(authHeader, phoneBody(phone))

    /**
     * Sign-in with e-mail and password (v1/auth/login); login() without arguments signs out.
     */
    fun login(email: String, password: String) =
        mdFashionService.login(authHeader, mapOf("email" to email, "password" to password))

    /**
     * Same body as sendPhone, sent to sendPhoneCall; sendCall later sends the code for it.
     */
    fun sendPhoneCall(phone: String) = mdFashionService.sendPhoneCall(authHeader, phoneBody(phone))

    /**
     * The code of the sms sent to the stored phone.
     */
    fun sendSms(sms: String) =
        mdFashionService.sendSms(authHeader, mapOf("phone" to pref.phone, "code" to sms))

    /**
     * The code of the call made to the stored phone.
     */
    fun sendCall(phoneCode: String) =
        mdFashionService.sendCall(authHeader, mapOf("phone" to pref.phone, "code" to phoneCode))

    /**
     * Bpm variants of sendPhone and sendPhoneCall with the same phone and sign body;
     * sendPhoneBmpCall goes to the service's sendPhoneBpmCall.
     */
    fun sendPhoneBpm(phone: String) = mdFashionService.sendPhoneBpm(authHeader, phoneBody(phone))

    fun sendPhoneBmpCall(phone: String) = mdFashionService.sendPhoneBpmCall(authHeader, phoneBody(phone))

    /**
     * code is the one the server returned for the phone, sms the one the user typed.
     */
    fun validateSmsBpm(phone: String, sms: String, code: String) =
        mdFashionService.validateSmsBpm(authHeader, mapOf("phone" to phone, "smsCode" to sms, "code" to code))

    /**
     * Like validateSmsBpm, but the typed code goes under callCode.
     */
    fun validateCall(phone: String, phoneCode: String, code: String) =
        mdFashionService.validateCall(authHeader, mapOf("phone" to phone, "callCode" to phoneCode, "code" to code))

    /**
     * Same phone and sign pair as phoneBody, wrapped in a request object instead of a map.
     */
    fun sendPhoneBpmAccount(phone: String) = mdFashionService.sendPhoneBpmAccount(
        authHeader, RegistratioPhoneAccauntBpmRequest(phone, HelperUtils.generatePhoneSign(phone))
    )

    /**
     * Named arguments place code, phone and sms by name, so their order here does not matter.
     */
    fun validateSmsBpmAccount(phone: String, sms: String, code: String) = mdFashionService.validateSmsBpmAccount(
        authHeader, RegistrationPhoneAccauntSmsBpmRequest(code = code, phone = phone, smsCode = sms)
    )

    /**
     * Every value goes out as a string in one map; cityId goes through toString, so 42 becomes
     * "42". Nothing here checks or stores the values.
     */
    fun registerUserInfoBpm(
        firstName: String,
        middleName: String,
        lastName: String,
        phone: String,
        email: String,
        birthday: String,
        city: String,
        gender: String,
        password: String,
        subscribeSignup: String,
        cityId: Int
    ) = mdFashionService.registerUserInfoBpm(
        authHeader, mapOf(
            "firstName" to firstName,
            "middleName" to middleName,
            "lastName" to lastName,
            "phone" to phone,
            "email" to email,
            "birthday" to birthday,
            "city" to city,
            "gender" to gender,
            "password" to password,
            "subscribeSignup" to subscribeSignup,
            "cityId" to cityId.toString()
        )
    )

    /**
     * No header map is sent, so the server gets neither language nor token. The type field tells a
     * Google sign-in from a Facebook one.
     */
    fun singInGoogle(firstName: String, lastName: String, email: String) = mdFashionService.singInGoogle(
        mapOf("type" to "google", "firstName" to firstName, "lastName" to lastName, "email" to email)
    )

    fun singInFacebook(firstName: String, lastName: String, fbId: String) = mdFashionService.singInFacebook(
        mapOf("type" to "facebook", "firstName" to firstName, "lastName" to lastName, "fbId" to fbId)
    )

    /**
     * password and passwordRepeat go out as given; they are not compared here.
     */
    fun registerUserInfo(
        firstName: String,
        lastName: String,
        middleName: String,
        email: String,
        phone: String,
        password: String,
        passwordRepeat: String,
        subscribeSignup: String
    ) = mdFashionService.registerUserInfo(
        authHeader, mapOf(
            "firstName" to firstName,
            "lastName" to lastName,
            "middleName" to middleName,
            "email" to email,
            "phone" to phone,
            "password" to password,
            "passwordRepeat" to passwordRepeat,
            "subscribeSignup" to subscribeSignup
        )
    )

    /**
     * Sends the registration mail again, to the email and phone kept by setRegistrationInfo.
     */
    fun sendRegistrationMessage() = mdFashionService.sendRegistrationMessage(
        authHeader, mapOf("email" to pref.registrationEmail, "phone" to pref.phone)
    )

    /**
     * Sends both values as given; pref.registrationEmail is not updated by this call.
     */
    fun updateRegistrationEmail(email: String, phone: String) =
        mdFashionService.updateRegistrationEmail(authHeader, mapOf("email" to email, "phone" to phone))

    /**
     * Goes to the service's recoverPassword, while recoveryPassword below goes to
     * recoveryPassword.
     */
    fun recoverPasswordEmail(email: String) =
        mdFashionService.recoverPassword(authHeader, RecoverPasswordEmailRequest(email))

    fun recoveryPassword(request: RecoverPasswordRequest) = mdFashionService.recoveryPassword(authHeader, request)

    fun changePassword(oldPassword: String, password: String) =
        mdFashionService.changePassword(authHeader, ChangePasswordRequest(oldPassword, password))

    fun confirmRegistration(token: String) =
        mdFashionService.confirmRegistration(authHeader, ActivateAndSubscriptionUserConfirmRequest(token))

    fun confirmSubscription(token: String) =
        mdFashionService.confirmSubscription(authHeader, ActivateAndSubscriptionUserConfirmRequest(token))

    /**
     * Sent with the header for the token stored now, unlike clearFirebaseTokenInUser, which uses a
     * token passed in.
     */
    fun sendFirebaseToken(token: String) = mdFashionService.sendFirebaseToken(authHeader, SendPhoneTokenRequest(token))

    /**
     * Clears the push token of the user who just signed out, sent with that user's token.
     */
    fun clearFirebaseTokenInUser(userToken: String) =
        mdFashionService.sendFirebaseToken(authHeader(userToken), SendPhoneTokenRequest(""))

    fun deleteAccount(request: AccountDeletionRequest) = mdFashionService.deleteAccount(authHeader, request)

    //---------------server: user

    val userProfile
        get() = mdFashionService.getUserProfile(authHeader)

    /**
     * The property and the call form each start a new request on every access.
     */
    @JvmName("getUserProfileCall")
    fun getUserProfile() = mdFashionService.getUserProfile(authHeader)

    val userProfileBpm
        get() = mdFashionService.getUserProfileBpm(authHeader)

    @JvmName("getUserProfileBpmCall")
    fun getUserProfileBpm() = mdFashionService.getUserProfileBpm(authHeader)

    /**
     * UserProfBpmRequest receives its values by position, so any change to that constructor's
     * order must be mirrored here. The order also differs from registerUserInfoBpm's parameters.
     */
    fun updateUserProfileBpm(
        firstName: String,
        lastName: String,
        middleName: String,
        email: String,
        city: String,
        cityId: Int,
        gender: String,
        birthday: String
    ) = mdFashionService.updateUserProfileBpm(
        authHeader, UserProfBpmRequest(firstName, lastName, middleName, email, city, cityId, gender, birthday)
    )

    /**
     * Each read starts a new request. Nothing from the answer is stored here; updateClubCardInfo
     * is the separate writer.
     */
    val clubCardInfo
        get() = mdFashionService.getClubCardInfo(authHeader)

    @JvmName("getClubCardInfoCall")
    fun getClubCardInfo() = mdFashionService.getClubCardInfo(authHeader)

    /**
     * Server read, unrelated to the local isShowDialogClubProgram flag.
     */
    fun getShowDialogClubProgram() = mdFashionService.getShowDialogClubProgram(authHeader)

    fun getSubscription() = mdFashionService.getSubscription(authHeader)

    fun setSubscription(request: SubscriptionRequest) = mdFashionService.setSubscription(authHeader, request)

    fun getUserHistory(page: String) = mdFashionService.getUserHistory(authHeader, page)

    fun getPaymentMessage() = mdFashionService.getPaymentMessage(authHeader)

    fun getUserAddress() = mdFashionService.getUserAddress(authHeader)

    fun addUserAddress(request: AddUserAddressRequest) = mdFashionService.addUserAddress(authHeader, request)

    /**
     * Saves the address chosen with setUpdateUserAddress.
     */
    fun updateAddress(body: UpdateAddressRequest) =
        mdFashionService.updateAddress(authHeader, body, pref.updateUserAddress)

    /**
     * deleteUserAddress takes a String id, while updateAddress uses the Int stored by
     * setUpdateUserAddress.
     */
    fun deleteUserAddress(id: String) = mdFashionService.deleteUserAddress(authHeader, id)

    //---------------server: catalog and products

    fun getCatalogInfo(url: String) = mdFashionService.getCatalogInfo(authHeader, url)

    /**
     * The url is passed as given; nothing here adds page, filters or expand.
     */
    fun getCatalogProduct(url: String) = mdFashionService.getCatalogProduct(authHeader, url)

    fun getFilter(url: String) = mdFashionService.getFilter(authHeader, url)

    fun getGiftCategoriesByGender(key: String) = mdFashionService.getGiftCategoriesByGender(authHeader, key)

    fun getGiftsInfo(slug: String) = mdFashionService.getGiftsInfo(authHeader, slug)

    fun getProduct(url: String) = mdFashionService.getProduct(authHeader, url)

    fun getProductFromId(id: String) = mdFashionService.getProductFromId(authHeader, id)

    /**
     * Uncached form of the call that getUserProductFromIdCache caches.
     */
    fun getProductFromIdAvailable(productIdStr: String) = mdFashionService.getProductFromIdAvailable(authHeader, productIdStr)

    fun getProductsAvailability(request: ProductAvailabilityRequest) =
        mdFashionService.getProductsAvailability(authHeader, request)

    fun getProductsAvailabilityInProductId(request: ProductAvailabilityProductIdRequest) =
        mdFashionService.getProductsAvailabilityInProductId(authHeader, request)

    fun getTableProductSize(idGenre: String, idCategory: String, idBrand: String, article: String) =
        mdFashionService.getTableProductSize(authHeader, idGenre, idCategory, idBrand, article)

    /**
     * Records a view on the server; the local list is kept by saveProductHistoryDb.
     */
    fun userViewedProductsAdd(id: String) = mdFashionService.userViewedProductsAdd(authHeader, id)

    fun getViewedProducts(key: String) = mdFashionService.getUserViewedProductsByGender(authHeader, key)

    /**
     * Uncached; getLooksCache caches the same call per key and page.
     */
    fun getLooks(key: String, page: String) = mdFashionService.getLooks(authHeader, key, page)

    fun getLookDetails(lookId: Int) = mdFashionService.getLookDetails(authHeader, lookId)

    fun getLookDetailsByUrl(lookUrl: String) = mdFashionService.getLookDetailsByUrl(authHeader, lookUrl)

    fun getLowPrice(page: Int) = mdFashionService.getLowPrice(authHeader, page)

    /**
     * The language is sent twice: in the header and as its own argument.
     */
    fun getReviewsInfo(productId: String, allReviews: Boolean, selectSort: String) =
        mdFashionService.getReviewsInfo(authHeader, productId, allReviews, selectSort, pref.languageHeader)

    fun getRulesReviews() = mdFashionService.getRulesReviews(authHeader)

    fun createReview(request: AddReviewsRequest) = mdFashionService.createReview(authHeader, request)

    fun setReaction(request: ReviewReactionRequest) = mdFashionService.setReaction(authHeader, request)

    fun giftHints(request: HintRequest) = mdFashionService.giftHints(authHeader, request)

    fun getStaticInfo(slug: String) = mdFashionService.getStaticInfo(authHeader, slug)

    fun saveContactUs(request: SaveContactUsRequest) = mdFashionService.saveContactUs(authHeader, request)

    fun createTask(request: CallBackRequest) = mdFashionService.createTask(authHeader, request)

    fun getOurStores() = mdFashionService.getOurStores(authHeader)

    /**
     * type is the menu id of the selected gender tab, e.g. "woman".
     */
    fun getAutoComplete(type: String, searchString: String) =
        mdFashionService.getAutoComplete(authHeader, type, searchString)

    fun getAutoFillPhrases(count: Int, searchString: String) =
        mdFashionService.getAutoFillPhrases(authHeader, count, searchString)

    //---------------server: brands

    fun getFavoriteBrand(type: String) = mdFashionService.getFavoritesBrand(authHeader, type)

    /**
     * A changed favorite marks the cache as out of date, so the next cached read (such as
     * getFavoriteBrandCached) comes from the server.
     */
    fun addFavoriteBrand(brandId: Int) =
        mdFashionService.addFavoriveBrand(authHeader, brandId).doOnSuccess { pref.updateTime = 0L }

    /**
     * doOnSuccess runs only when the call succeeds, so a failed add or delete leaves updateTime,
     * and with it the cache, as they were.
     */
    fun deleteFavoriteBrand(brandId: Int) =
        mdFashionService.deleteFavoriveBrand(authHeader, brandId).doOnSuccess { pref.updateTime = 0L }

    //---------------server: favorites

    fun addFavorites(skuId: String) = mdFashionService.addFavorites(authHeader, skuId)

    fun removeFavorites(skuId: String) = mdFashionService.removeFavorites(authHeader, skuId)

    fun getSelectFavoritesId() = mdFashionService.getSelectFavoritesId(authHeader)

    fun getFavorites(page: String, groupByCategory: Int, activeProduct: Int, onlySale: Int) =
        mdFashionService.getFavorites(authHeader, page, groupByCategory, activeProduct, onlySale)

    fun getFavoritesFromId(array: List<String>, page: String, groupByCategory: Int, activeProduct: Int, onlySale: Int) =
        mdFashionService.getFavoritesFromId(authHeader, array, page, groupByCategory, activeProduct, onlySale)

    /**
     * Starts a new request on every access of the property or its call form.
     */
    val favoritesCount
        get() = mdFashionService.getFavoritesCount(authHeader)

    @JvmName("getFavoritesCountCall")
    fun getFavoritesCount() = mdFashionService.getFavoritesCount(authHeader)

    //---------------server: basket

    val cartItems
        get() = mdFashionService.getCartItems(authHeader)

    @JvmName("getCartItemsCall")
    fun getCartItems() = mdFashionService.getCartItems(authHeader)

    fun addCartItem(itemId: Int) = mdFashionService.addCartItem(authHeader, itemId)

    fun deleteCartItem(itemId: Int) = mdFashionService.deleteCartItem(authHeader, itemId)

    fun updateCartItem(itemId: Int, newItemId: Int) = mdFashionService.updateCartItem(authHeader, itemId, newItemId)

    fun syncCartItem(body: BasketSyncItemsRequest) = mdFashionService.syncCartItem(authHeader, body)

    fun cleanCart() = mdFashionService.cleanCart(authHeader)

    /**
     * skuIds are strings here but Ints in getCosts.
     */
    fun getCartInfo(skuIds: List<String>, promocode: List<String>) = mdFashionService.getCartInfo(authHeader, skuIds, promocode)

    fun getCosts(skuIds: List<Int>) = mdFashionService.getCosts(authHeader, skuIds)

    fun getAdditionalBasketProducts(body: BasketSyncItemsRequest) = mdFashionService.getAdditionalBasketProducts(authHeader, body)

    fun getAdditionalCheckoutProducts(body: BasketSyncItemsRequest) =
        mdFashionService.getAdditionalCheckoutProducts(authHeader, body)

    fun validationPromoCodeInBasket(body: BasketValidationPromoCodeRequest) =
        mdFashionService.validationPromoCodeInBasket(authHeader, body)

    /**
     * canUseBonuses and getBasketUnavailableProducts take the same request type.
     */
    fun canUseBonuses(body: CanUseBonusesRequest) = mdFashionService.canUseBonuses(authHeader, body)

    fun getBasketUnavailableProducts(body: CanUseBonusesRequest) = mdFashionService.getBasketUnavailableProducts(authHeader, body)

    //---------------server: checkout

    fun checkoutValidation(firstName: String, lastName: String, middleName: String, email: String, phone: String) =
        mdFashionService.checkoutValidation(authHeader, OrderUserInfoRequest(firstName, lastName, middleName, email, phone))

    /**
     * The full url comes from deliveryUrl, and lang is the language part of languageHeader; for
     * example, "uk-UA" gives "uk".
     */
    fun getCityDelivery(title: String, page: Int) =
        mdFashionService.getCityDelivery(deliveryUrl("cities"), authHeader, title, lang, page)

    /**
     * Streets and branches use the same host as cities but send no lang argument.
     */
    fun getStreet(cityId: String, deliveryId: String, name: String, page: Int) =
        mdFashionService.getStreet(deliveryUrl("streets"), authHeader, cityId, deliveryId, name, page)

    fun getNovaPoshta(cityId: String, deliveryId: String, name: String, page: Int) =
        mdFashionService.getNovaPoshta(deliveryUrl("warehouses"), authHeader, cityId, deliveryId, name, page)

    /**
     * The token goes in the header and again as its own argument.
     */
    fun getMethodDeliveryUserAddress(cityId: String) =
        mdFashionService.getMethodDeliveryUserAddress(deliveryUrl("delivery/types"), authHeader, cityId, pref.token)

    /**
     * The methods for the city, priced for the basket total stored by setOrderTotalAmount.
     */
    fun getMethodDelivery(cityId: String, phone: String, skuIds: List<String>) =
        mdFashionService.getMethodDelivery(authHeader, cityId, phone, skuIds, lang, pref.token, pref.orderTotalAmount)

    /**
     * All saved addresses of the user for the basket.
     */
    fun getUserAddressCheckOut(skuIds: List<String>) =
        mdFashionService.getUserAddressCheckOut(authHeader, 1, 1, pref.token, pref.orderTotalAmount, skuIds)

    /**
     * The address the order is delivered to by default.
     */
    fun getUserAddressForOrder(skuIds: List<String>) =
        mdFashionService.getUserAddressForOrder(authHeader, 1, 0, pref.token, pref.orderTotalAmount, skuIds)

    /**
     * Here lang comes from the caller rather than being derived from languageHeader as in
     * getCityDelivery.
     */
    fun getOrderStore(skuIds: List<String>, cityId: String, lang: String) =
        mdFashionService.getOrderStore(authHeader, skuIds, cityId, lang)

    /**
     * withPromoLabel is false when left out.
     */
    fun getPaymentMethod(deliveryId: String, skuIds: List<String>, withPromoLabel: Boolean = false) =
        mdFashionService.getPaymentMethod(authHeader, deliveryId, skuIds, withPromoLabel)

    fun getSumFromBasketBpmFinal(body: FinalSumBasketBpmRequest) = mdFashionService.getSumFromBasketBpmFinal(authHeader, body)

    fun availableBonuses(body: AvailableBonusesRequest) = mdFashionService.availableBonuses(authHeader, body)

    fun applyBonuses(body: ApplyBonusRequest) = mdFashionService.applyBonuses(authHeader, body)

    fun validationPromoCode(body: PromoCodeRequest) = mdFashionService.validationPromoCode(authHeader, body)

    fun validationCertificate(body: CertificateCodeRequest) = mdFashionService.validationCertificate(authHeader, body)

    fun createOrder(body: CreateOrderRequest) = mdFashionService.createOrder(authHeader, body)

    fun reservation(body: StoreReservationRequest) = mdFashionService.reservation(authHeader, body)

    //---------------server through the cache

    /**
     * Cached responses are kept for CACHE_LIFETIME. The first cached read after that drops every
     * cached response, so all of them are loaded again; a stored update time of 0 (as after a
     * language change) does the same at once.
     */
    private fun update(): EvictDynamicKey {
        // With updateTime 0, now - 0 is far above 3,600,000 ms, so everything is cleared. A clear
        // 30 minutes ago gives 1,800,000 ms and nothing happens, and exactly 3,600,000 ms is not
        // greater, so it clears nothing either. A clock set back below updateTime gives a negative
        // gap, so no clear happens until the clock passes updateTime plus an hour.
        val now = Calendar.getInstance().timeInMillis
        if (now - pref.updateTime > CACHE_LIFETIME) {
            mdFashionCacheService.cleaApiCache()
            // The time is stored only when a clear happens, so the hour counts from the last
            // clear, not from the last read.
            pref.updateTime = now
        }
        // false never asks rx_cache to evict the single key; freshness comes only from the full
        // clear above. update() runs when a cached method is called, as its argument is evaluated,
        // before anything subscribes.
        return EvictDynamicKey(false)
    }

    // The home widgets share one cache provider, so the selections and items-widgets keys carry
    // a prefix of their own; banners use the bare key.

    fun getBannersCache(key: String) =
        mdFashionCacheService.cacheBanners(mdFashionService.getBanners(authHeader, key), DynamicKey(key), update())

    /**
     * The key is "selections_" plus key, e.g. "selections_woman", which keeps it apart from a
     * banner entry under "woman".
     */
    fun getSelectionsCache(key: String) = mdFashionCacheService.cacheSelections(
        mdFashionService.getSelections(authHeader, key), DynamicKey("selections_$key"), update()
    )

    fun getItemsWidgetsCache(key: String) = mdFashionCacheService.cacheItemsWidgets(
        mdFashionService.getItemsWidgets(authHeader, key), DynamicKey("items_widgets_$key"), update()
    )

    fun getProductPopularCache(key: String) = mdFashionCacheService.cacheProductPopular(
        mdFashionService.getProductPopular(authHeader, key), DynamicKey("popular_$key"), update()
    )

    fun getFavoriteBrandsProductCache(key: String) = mdFashionCacheService.cacheFavoriteBrandsProduct(
        mdFashionService.getFavoriteBrandsProducts(authHeader, key), DynamicKey("favorite_brands_products_$key"), update()
    )

    /**
     * The key holds both gender and page; key "woman" with page "2" gives "looks_woman_2", so each
     * page is cached on its own.
     */
    fun getLooksCache(key: String, page: String) = mdFashionCacheService.cacheLooks(
        mdFashionService.getLooks(authHeader, key, page), DynamicKey("looks_${key}_$page"), update()
    )

    fun getProductNoveltyCache(key: String) = mdFashionCacheService.cacheProductNovelty(
        mdFashionService.getProductNovelty(authHeader, key), DynamicKey(key), update()
    )

    /**
     * Fixed keys: the announcement, communication info and chat list do not depend on a gender or
     * id, and each stays cached until the next full clear.
     */
    fun getAnnouncementCache() = mdFashionCacheService.cacheAnnouncement(
        mdFashionService.getAnnouncement(authHeader), DynamicKey("announcement"), update()
    )

    fun getCommunicationInfoCache() = mdFashionCacheService.cacheCommunicationInfo(
        mdFashionService.getCommunicationInfo(authHeader), DynamicKey("communication_info"), update()
    )

    fun getChatListCache() =
        mdFashionCacheService.cacheChatList(mdFashionService.getChatList(authHeader), DynamicKey("chat_list"), update())

    // The four catalog screen providers share one cache provider as well.

    fun getCategoriesByGender(key: String) = mdFashionCacheService.cacheCategoriesByGender(
        mdFashionService.getCategoriesByGender(authHeader, key), DynamicKey("categories_$key"), update()
    )

    fun getBannerCategory(key: String) = mdFashionCacheService.cacheBannerCategory(
        mdFashionService.getBannerCategory(authHeader, key), DynamicKey("banner_category_$key"), update()
    )

    fun getCatalogSections(key: String) = mdFashionCacheService.cacheCatalogSections(
        mdFashionService.getCatalogSections(authHeader, key), DynamicKey("catalog_sections_$key"), update()
    )

    fun getDiscountNewsByGender(type: String) = mdFashionCacheService.cacheDiscountNewsByGender(
        mdFashionService.getDiscountNewsByGender(authHeader, type), DynamicKey("discount_news_$type"), update()
    )

    /**
     * The whole url is the key, so urls that differ in any query part are cached separately.
     */
    fun getDiscountsResponse(url: String) = mdFashionCacheService.cacheDiscountsResponse(
        mdFashionService.getDiscountsResponse(authHeader, url), DynamicKey(url), update()
    )

    fun getTopBrand(type: String) =
        mdFashionCacheService.cacheTopBrand(mdFashionService.getTopBrand(authHeader, type), DynamicKey(type), update())

    fun getPopularBrand(type: String) =
        mdFashionCacheService.cachePopularBrand(mdFashionService.getPopularBrand(authHeader, type), DynamicKey(type), update())

    fun getBrandSegment(type: String) =
        mdFashionCacheService.cacheBrandSegment(mdFashionService.getBrandSegement(authHeader, type), DynamicKey(type), update())

    fun getAllBrand(type: String) =
        mdFashionCacheService.cacheAllBrand(mdFashionService.getAllBrand(authHeader, type), DynamicKey(type), update())

    /**
     * Shares the cacheAllBrand provider with getAllBrand, so the key joins type and segment:
     * "woman" and "premium" give "woman_premium", kept apart from getAllBrand's "woman".
     */
    fun getBrandBySegment(type: String, segment: String) = mdFashionCacheService.cacheAllBrand(
        mdFashionService.getBrandBySegement(authHeader, type, segment), DynamicKey("${type}_$segment"), update()
    )

    /**
     * Cached counterpart of getFavoriteBrand. After addFavoriteBrand or deleteFavoriteBrand
     * succeeds, updateTime 0 makes the next cached read clear the whole cache and load again.
     */
    fun getFavoriteBrandCached(type: String) =
        mdFashionCacheService.cacheFavoriteBrand(mdFashionService.getFavoritesBrand(authHeader, type), DynamicKey(type), update())

    /**
     * Keyed by the bare product id, like the analog and favorite-brand product reads below.
     */
    fun getProductRecommendationCache(id: String) = mdFashionCacheService.cacheProductRecommendation(
        mdFashionService.getProductRecommendation(authHeader, id), DynamicKey(id), update()
    )

    fun getProductsAnalogCache(id: String) =
        mdFashionCacheService.cacheProductAnalogs(mdFashionService.getProductAnalogs(authHeader, id), DynamicKey(id), update())

    fun getProductFavoriteBrandsProductsCache(id: String) = mdFashionCacheService.cacheProductFavoriteBrandsProducts(
        mdFashionService.getProductFavoriteBrandsProduct(authHeader, id), DynamicKey(id), update()
    )

    /**
     * Same server call as getProductFromIdAvailable. The productIds string is the key, so any
     * change to it gives another entry.
     */
    fun getUserProductFromIdCache(productIds: String) = mdFashionCacheService.cacheUserProductFromId(
        mdFashionService.getProductFromIdAvailable(authHeader, productIds), DynamicKey(productIds), update()
    )

    /**
     * Fixed key, so one entry serves every read until the next full clear.
     */
    val userViewedProductsCache
        get() = mdFashionCacheService.cacheUserViewedProducts(
            mdFashionService.getUserViewedProducts(authHeader), DynamicKey("user_viewed_products"), update()
        )

    @JvmName("getUserViewedProductsCacheCall")
    fun getUserViewedProductsCache() = userViewedProductsCache

    /**
     * Keyed by the history entry id.
     */
    fun getCacheUserHistoryDetailed(id: String) = mdFashionCacheService.cacheUserHistoryDetailed(
        mdFashionService.getUserHistoryDetailed(authHeader, id), DynamicKey(id), update()
    )

    companion object {
        // 60 * 60 * 1000 ms is one hour, the gap that update() compares against.
        private const val CACHE_LIFETIME = 60 * 60 * 1000L
    }
}
