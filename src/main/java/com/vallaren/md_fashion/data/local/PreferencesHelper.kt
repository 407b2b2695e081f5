/*
 * Stores the app's session, delivery, cart, registration, language and screen-navigation settings
 * as key-value pairs in one private SharedPreferences file, and exposes each one as a typed Kotlin
 * property. Every getter reads its key with a fixed default, so an absent key, such as after
 * clear(), returns that default instead of failing. Every setter writes through its own editor.
 * The string keys identify stored data, not the property names. Renaming a key orphans the value
 * stored under it. Reading a key with a getter of a different type than it was written with throws
 * ClassCastException, so each key must keep one type. Several Boolean and Int properties carry
 * @JvmName annotations that fix the accessor names Java callers must use.
 */
package com.vallaren.md_fashion.data.local

import android.content.Context
import android.content.SharedPreferences
import com.vallaren.md_fashion.R

/**
 * The Context is kept for two reasons: to open the preferences file once, and to resolve
 * string-resource defaults on every read of the delivery and map city getters. All instances
 * opened with the same file name in one process read and write one shared map, so a value set
 * through one instance is seen by the others.
 */
class PreferencesHelper(val context: Context) {

    /**
     * The file name and MODE_PRIVATE are fixed. Changing the name starts from an empty file, so
     * every property would return its default until it is set again.
     */
    private val pref: SharedPreferences = context.getSharedPreferences("com.vallaren.md_fashion", Context.MODE_PRIVATE)

    /**
     * Erases every stored key, not only session data. First-start flags, delivery address,
     * favorites, language and review counters all return to their defaults. Token and user fields
     * must be set after this call, because anything set before it is wiped.
     */
    fun login() {
        clear()
    }

    fun clear() {
        // Uses its own editor, separate from the setters' editors. Writes made after this apply
        // survive. Writes made before it are removed from the in-memory map at once.
        pref.edit().clear().apply()
    }

    ///////////////////

    var firstStartApp: Boolean
        get() {
            // An absent key reads as false, so on a fresh file, or after clear(), this reports
            // false until the setter is called.
            return pref.getBoolean("first_start_app", false)
        }
        set(value) {
            // Each setter opens and applies its own editor, so setting
            // several properties in a row makes several separate writes, not one atomic change.
            val editor = pref.edit()
            editor.putBoolean("first_start_app", value)
            // apply() updates the in-memory map before it returns and writes to disk in the
            // background without reporting failure. A read right after a set therefore already
            // sees the new value.
            editor.apply()
        }

    var updateMenuDB: Boolean
        get() {
            // Unlike most flags here, this one defaults to true. With no stored value, as on a
            // fresh file or after clear(), callers read true.
            return pref.getBoolean("update_menu", true)
        }
        set(value) {
            val editor = pref.edit()
            editor.putBoolean("update_menu", value)
            editor.apply()
        }

    var menuItemSelected: String
        get() {
            // An absent key yields "woman". The elvis fallback "" applies only if getString itself
            // returns null, so the two fallbacks differ.
            return pref.getString("menu_item_menu_selected", "woman") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("menu_item_menu_selected", value)
            editor.apply()
        }

    var firstIsAuthorization: Boolean
        get() {
            return pref.getBoolean("first_is_authorization", false)
        }
        set(value) {
            val editor = pref.edit()
            editor.putBoolean("first_is_authorization", value)
            editor.apply()
        }

    var token: String
        get() {
            // An absent key and a stored empty token both return "", so callers cannot tell them
            // apart. After login() clears the file, this reads "".
            return pref.getString("token_authorization", "") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("token_authorization", value)
            editor.apply()
        }

    var phone: String
        get() {
            return pref.getString("user_phone", "") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("user_phone", value)
            editor.apply()
        }

    var genre: String
        get() {
            return pref.getString("genre", "") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("genre", value)
            editor.apply()
        }

    var lastProductId: String
        get() {
            // An absent key returns the fixed default string given here. Only a null result
            // reaches the elvis and gives "". Callers that parse this as a number see the default,
            // not "", on a fresh file.
            return pref.getString("last_product_id", "124299") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("last_product_id", value)
            editor.apply()
        }

    var updateTime: Long
        get() {
            // Stored with putLong. Reading this key through getInt anywhere would throw
            // ClassCastException, because SharedPreferences keeps each value's stored type.
            return pref.getLong("update_time", 0)
        }
        set(value) {
            val editor = pref.edit()
            editor.putLong("update_time", value)
            editor.apply()
        }

    var announcementHidden: Boolean
        get() {
            return pref.getBoolean("announcement_hidden", false)
        }
        set(value) {
            val editor = pref.edit()
            editor.putBoolean("announcement_hidden", value)
            editor.apply()
        }

    var authorizationEnable: Boolean
        get() {
            // Defaults to true, like updateMenuDB. An absent key is read as enabled.
            return pref.getBoolean("authorization_enable", true)
        }
        set(value) {
            val editor = pref.edit()
            editor.putBoolean("authorization_enable", value)
            editor.apply()
        }

    var itemMenuSelect: Int
        get() {
           // A plain Int with default 0. Nothing here checks its range, so callers that use it as
           // an index must bound it themselves.
           return pref.getInt("item_select_menu", 0)
        }
        set(value) {
            val editor = pref.edit()
            editor.putInt("item_select_menu", value)
            editor.apply()
        }

    var pushEnable: Boolean
        get() {
            return pref.getBoolean("push_enable", false)
        }
        set(value) {
            val editor = pref.edit()
            editor.putBoolean("push_enable", value)
            editor.apply()
        }

    var firstStartPushActivity: Boolean
        get() {
            return pref.getBoolean("first_start_push_activity", false)
        }
        set(value) {
            val editor = pref.edit()
            editor.putBoolean("first_start_push_activity", value)
            editor.apply()
        }

    // доставка
    var defDeliveryCityName: String
        get() {
            // The default argument is evaluated before getString runs. The string resource is
            // therefore looked up on every read, even when a value is stored, and it follows the
            // current resource configuration, such as a locale change.
            return pref.getString("def_delivery_city_name", context.resources.getString(R.string.def_delivery_city)) ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("def_delivery_city_name", value)
            editor.apply()
        }

    var defDeliveryCityId: String
        get() {
            // Uses the same default resource as cityMapId but a different key, so the two ids
            // start equal on a fresh file and then change independently.
            return pref.getString("def_delivery_city_id", context.resources.getString(R.string.def_delivery_city_id)) ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("def_delivery_city_id", value)
            editor.apply()
        }

    // метод доставки
    var deliveryMethod: String
        get() {
            // When no method has been stored, the default comes from the DELIVERY_ID_NOVA_POSHTA
            // string resource, which is resolved on each read.
            return pref.getString("delivery_street_method", context.resources.getString(R.string.DELIVERY_ID_NOVA_POSHTA)) ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("delivery_street_method", value)
            editor.apply()
        }

    var deliveryMethodCityRefId: String
        get() {
            // Empty until set. Each address field below is a separate key with its own editor, so
            // saving a full address takes one apply per field.
            return pref.getString("delivery_street_method_cityRefId", "") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("delivery_street_method_cityRefId", value)
            editor.apply()
        }

    var deliveryMethodName: String
        get() {
            return pref.getString("delivery_street_method_name", "") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("delivery_street_method_name", value)
            editor.apply()
        }

    var streetName: String
        get() {
            return pref.getString("delivery_street_name", "") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("delivery_street_name", value)
            editor.apply()
        }

    var streetId: String
        get() {
            return pref.getString("delivery_street_id", "") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("delivery_street_id", value)
            editor.apply()
        }

    var house: String
        get() {
            return pref.getString("delivery_house", "") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("delivery_house", value)
            editor.apply()
        }

    var apartment: String
        get() {
            return pref.getString("delivery_apartment", "") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("delivery_apartment", value)
            editor.apply()
        }

    var novaPoshtaId: String
        get() {
            return pref.getString("nova_poshta_id", "") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("nova_poshta_id", value)
            editor.apply()
        }

    var novaPoshtaAddress: String
        get() {
            return pref.getString("nova_poshta_address", "") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("nova_poshta_address", value)
            editor.apply()
        }

    var novaPoshtaFullAddress: String
        get() {
            return pref.getString("nova_poshta_full_address", "") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("nova_poshta_full_address", value)
            editor.apply()
        }

    var novaPoshtaNumber: String
        get() {
            return pref.getString("nova_poshta_number", "") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("nova_poshta_number", value)
            editor.apply()
        }

    var paymentsMethodId: String
        get() {
            // An absent key reads as "4", but a null result from getString maps to "0". The value
            // is kept as a String, so callers compare or parse it themselves.
            return pref.getString("payments_id", "4") ?: "0"
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("payments_id", value)
            editor.apply()
        }

    // дополнительные данные
    var lastName: String
        get() {
            return pref.getString("last_name", "") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("last_name", value)
            editor.apply()
        }

    var firstName: String
        get() {
            return pref.getString("first_name", "") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("first_name", value)
            editor.apply()
        }

    var middleName: String
        get() {
            return pref.getString("middle_name", "") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("middle_name", value)
            editor.apply()
        }

    var userEmail: String
        get() {
            return pref.getString("user_email", "") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("user_email", value)
            editor.apply()
        }

    var checkInternetUpdateContent: Boolean
        get() {
            return pref.getBoolean("check_internet_update_content", false)
        }
        set(value) {
            val editor = pref.edit()
            editor.putBoolean("check_internet_update_content", value)
            editor.apply()
        }

    var maxBasketProductSize: Int
        get() {
            // Defaults to 10 when absent. It is stored as an Int, so a value written as a String
            // under this key would make the read throw.
            return pref.getInt("max_product_basket_SIZE", 10)
        }
        set(value) {
            val editor = pref.edit()
            editor.putInt("max_product_basket_SIZE", value)
            editor.apply()
        }

    // корзина
    var customCartInfoMessage: String
        get() {
            return pref.getString("customCartInfoMessage", "") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("customCartInfoMessage", value)
            editor.apply()
        }

    var customCartInfoNoAuthMessage: String
        get() {
            return pref.getString("customCartInfoNoAuthMessage", "") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("customCartInfoNoAuthMessage", value)
            editor.apply()
        }

    var rezervationInfoText: String
        get() {
            // The property name is spelled "rezervation", but the persisted key is
            // "reservation_info_text". The key is what links stored data.
            return pref.getString("reservation_info_text", "") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("reservation_info_text", value)
            editor.apply()
        }

    var orderId: String
        get() {
            // Holds a single id, kept separately from the set in arrayOrdersId. Setting one does
            // not update the other.
            return pref.getString("order_id", "") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("order_id", value)
            editor.apply()
        }

    var arrayOrdersId: HashSet<String>
        get() {
            // The result is cast to HashSet while getStringSet is declared to return Set, and the
            // default passed in is itself a new HashSet. Under the SharedPreferences contract, a
            // set returned here must not be changed in place. To change the stored ids, assign a
            // new set through the setter.
            return (pref.getStringSet("array_order_id", HashSet<String>()) ?: HashSet<String>()) as HashSet<String>
        }
        set(value) {
            val editor = pref.edit()
            // putStringSet replaces the whole stored set with the contents of the given set.
            // Nothing is merged, so adding one id means passing the full old set plus the new one.
            editor.putStringSet("array_order_id", value)
            editor.apply()
        }

    //favorites

    var favoritesIdsArray: Set<String>
        get() {
            // Returns the read-only Set type, with emptySet() as both the absent-key default and
            // the null fallback, so callers get a non-null set either way. Updating favorites
            // means building a new set and assigning it.
            return pref.getStringSet("favorites_ids_array", emptySet()) ?: emptySet()
        }
        set(value) {
            val editor = pref.edit()
            editor.putStringSet("favorites_ids_array", value)
            // Writes the full set each time. A set of, for example, 3 ids replaced by a set of 2
            // leaves exactly those 2 stored.
            editor.apply()
        }

    var routeTypeWebToApiPreferense: String
        get() {
            // Both route keys start with "set_" although they back a getter and setter pair. The
            // two values are written by separate setters and are not kept in step here.
            return pref.getString("set_route_type_WebToApi_preferense", "") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("set_route_type_WebToApi_preferense", value)
            editor.apply()
        }

    var routeUrlWebToApiPreferense: String
        get() {
            return pref.getString("set_route_url_WebToApi_preferense", "") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("set_route_url_WebToApi_preferense", value)
            editor.apply()
        }

    var bonusQuantity: String
        get() {
            // Kept as a String. An absent key reads as "0", but a null result maps to "", so
            // numeric parsing by callers must handle both.
            return pref.getString("bonusQuantity", "0") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("bonusQuantity", value)
            editor.apply()
        }

    // BPM

    var cityBpm: String
        get() {
            // Each BPM field below is its own key, empty when absent. None of them is tied to the
            // non-BPM name, phone or email properties, so the two groups can differ.
            return pref.getString("userCityBpm", "") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("userCityBpm", value)
            editor.apply()
        }

    var genderBpm: String
        get() {
            return pref.getString("userGenderBpm", "") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("userGenderBpm", value)
            editor.apply()
        }

    var birthdayBpm: String
        get() {
            return pref.getString("userBirthdayBpm", "") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("userBirthdayBpm", value)
            editor.apply()
        }

    var jsonBannersMainResponse: String
        get() {
            // Holds a whole JSON body as one string. It reads "" when absent, so callers must
            // handle the empty case before parsing.
            return pref.getString("jsonBannersMainResponse", "") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("jsonBannersMainResponse", value)
            editor.apply()
        }

    var checkRegistrationBpm: Boolean
        get() {
            // Defaults to false, so an absent key reads as not registered for this flag.
            return pref.getBoolean("check_registration_bpm", false)
        }
        set(value) {
            val editor = pref.edit()
            editor.putBoolean("check_registration_bpm", value)
            editor.apply()
        }

    /**
     * From Java, the getter is getIsCreateOrder and the setter is setCreateIsOrder. The names do
     * not mirror each other, and Java call sites must use them exactly as written.
     */
    @get:JvmName("getIsCreateOrder")
    @set:JvmName("setCreateIsOrder")
    var isCreateOrder: Boolean
        get() {
            return pref.getBoolean("is_create_order", false)
        }
        set(value) {
            val editor = pref.edit()
            editor.putBoolean("is_create_order", value)
            editor.apply()
        }

    @get:JvmName("getIsChangePhoneBpm")
    @set:JvmName("setIsChangePhoneBpm")
    var isChangePhoneBpm: Boolean
        get() {
            // The persisted key is "is_change_phone", without the Bpm suffix of the property name.
            // Renaming the key would drop existing values.
            return pref.getBoolean("is_change_phone", false)
        }
        set(value) {
            val editor = pref.edit()
            editor.putBoolean("is_change_phone", value)
            editor.apply()
        }

    var updateUserAddress: Int
        get() {
            // An Int with default 0, not a Boolean, so callers can keep more than two states under
            // this key.
            return pref.getInt("update_user_address", 0)
        }
        set(value) {
            val editor = pref.edit()
            editor.putInt("update_user_address", value)
            editor.apply()
        }

    @get:JvmName("getIsShowDialogClubProgram")
    @set:JvmName("setIsShowDialogClubProgram")
    var isShowDialogClubProgram: Boolean
        get() {
            // Defaults to true, so an absent key reads as "show".
            return pref.getBoolean("is_show_dialog_club_program", true)
        }
        set(value) {
            val editor = pref.edit()
            editor.putBoolean("is_show_dialog_club_program", value)
            editor.apply()
        }

    @get:JvmName("getIsMainUserAdress")
    @set:JvmName("setIsMainUserAdress")
    var isMainUserAdress: Boolean
        get() {
            // The property spells "Adress", while the key spells "address". Java sees
            // getIsMainUserAdress and setIsMainUserAdress.
            return pref.getBoolean("is_main_user_address", false)
        }
        set(value) {
            val editor = pref.edit()
            editor.putBoolean("is_main_user_address", value)
            editor.apply()
        }

    var showClubProgramItem: Boolean
        get() {
            return pref.getBoolean("show_club_program_item", false)
        }
        set(value) {
            val editor = pref.edit()
            editor.putBoolean("show_club_program_item", value)
            editor.apply()
        }

    var firstNameBpm: String
        get() {
            return pref.getString("firstNameBpm", "") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("firstNameBpm", value)
            editor.apply()
        }

    var lastNameBpm: String
        get() {
            // The key starts with a capital L. Keys are case-sensitive, so this is separate from
            // "last_name" and from any "lastNameBpm" key.
            return pref.getString("LastNameBpm", "") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("LastNameBpm", value)
            editor.apply()
        }

    var phoneBpm: String
        get() {
            return pref.getString("phoneBpm", "") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("phoneBpm", value)
            editor.apply()
        }

    var languagePos: Int
        get() {
            // The position and languageHeader are separate keys, and each setter writes only its
            // own. Changing the language means setting both for them to agree.
            return pref.getInt("language_pos", 0)
        }
        set(value) {
            val editor = pref.edit()
            editor.putInt("language_pos", value)
            editor.apply()
        }

    var languageHeader: String
        get() {
            // An absent key returns the tag "uk-UA". The elvis fallback "" applies only to a null
            // result.
            return pref.getString("language_header", "uk-UA") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("language_header", value)
            editor.apply()
        }

    // группировать по категориям
    var groupByCategory: Int
        get() {
            // An Int with default 0, not a Boolean. Like onlySale and activeProduct, any Int a
            // caller stores is kept as is.
            return pref.getInt("groupByCategory", 0)
        }
        set(value) {
            val editor = pref.edit()
            editor.putInt("groupByCategory", value)
            editor.apply()
        }

    var activeProduct: Int
        get() {
            return pref.getInt("activeProduct", 0)
        }
        set(value) {
            val editor = pref.edit()
            editor.putInt("activeProduct", value)
            editor.apply()
        }
    // показыватить только распродажу
    var onlySale: Int
        get() {
            return pref.getInt("onlySale", 0)
        }
        set(value) {
            val editor = pref.edit()
            editor.putInt("onlySale", value)
            editor.apply()
        }

    // фильтр в избранном
    var favoriteFilterPos: Int
        get() {
            return pref.getInt("favorite_filter", 0)
        }
        set(value) {
            val editor = pref.edit()
            editor.putInt("favorite_filter", value)
            editor.apply()
        }

    var cityMapId: String
        get() {
            // Shares its default resource with defDeliveryCityId but uses its own key. Setting one
            // leaves the other unchanged.
            return pref.getString("cityMapId", context.resources.getString(R.string.def_delivery_city_id)) ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("cityMapId", value)
            editor.apply()
        }

    // Признак инициализации Firebase Remoute Config
    var initFirebaseRemoteConfig: Boolean
        get() {
            // Defaults to false and is reset to false by clear(), so after login() this flag reads
            // as not initialized.
            return pref.getBoolean("initFirebaseRemoteConfig", false)
        }
        set(value) {
            val editor = pref.edit()
            editor.putBoolean("initFirebaseRemoteConfig", value)
            editor.apply()
        }

    // store reservationId
    var storeReservationId: String
        get() {
            // The reservation id, name and info are three independent keys. Nothing here keeps
            // them consistent when only one is set.
            return pref.getString("store_reservation_id", "") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("store_reservation_id", value)
            editor.apply()
        }

    var storeReservationName: String
        get() {
            return pref.getString("store_reservation_name", "") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("store_reservation_name", value)
            editor.apply()
        }

    var storeReservationInfo: String
        get() {
            return pref.getString("store_reservation_info", "") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("store_reservation_info", value)
            editor.apply()
        }

    @get:JvmName("getIsOpenRegistration")
    @set:JvmName("setIsOpenRegistration")
    var isOpenRegistration: Boolean
        get() {
            return pref.getBoolean("is_open_registration", false)
        }
        set(value) {
            val editor = pref.edit()
            editor.putBoolean("is_open_registration", value)
            editor.apply()
        }

    // scheduled registration notification
    @get:JvmName("getIsNeedScheduleNotificationRegistration")
    @set:JvmName("setIsNeedScheduleNotificationRegistration")
    var isNeedScheduleNotificationRegistration: Boolean
        get() {
            // Defaults to true, so an absent key reads as needing a scheduled notification.
            return pref.getBoolean("is_need_schedule_notification_registration", true)
        }
        set(value) {
            val editor = pref.edit()
            editor.putBoolean("is_need_schedule_notification_registration", value)
            editor.apply()
        }

    // in rewiew
    // Нужно ли показать окно
    @get:JvmName("getIsShowInAppReviews")
    @set:JvmName("setIsShowInAppReviews")
    var isShowInAppReviews: Boolean
        get() {
            // The four in-app review properties are separate keys: a flag, a counter, a Long time
            // and a second flag. Callers combine them.
            return pref.getBoolean("is_show_in_app_reviews", false)
        }
        set(value) {
            val editor = pref.edit()
            editor.putBoolean("is_show_in_app_reviews", value)
            editor.apply()
        }

    @get:JvmName("getIsShowInAppReviewsCount")
    @set:JvmName("setIsShowInAppReviewsCount")
    var isShowInAppReviewsCount: Int
        get() {
            // get and set are separate calls, so a read-modify-write such as count + 1 is not
            // atomic across threads. A value of 2 read by two callers can be written back as 3
            // twice.
            return pref.getInt("is_show_in_app_reviews_count", 0)
        }
        set(value) {
            val editor = pref.edit()
            editor.putInt("is_show_in_app_reviews_count", value)
            editor.apply()
        }

    @get:JvmName("getIsShowInAppReviewsTime")
    @set:JvmName("setIsShowInAppReviewsTime")
    var isShowInAppReviewsTime: Long
        get() {
            // Stored as a Long with default 0. Reading it through getInt would throw
            // ClassCastException.
            return pref.getLong("is_show_in_app_reviews_time", 0)
        }
        set(value) {
            val editor = pref.edit()
            editor.putLong("is_show_in_app_reviews_time", value)
            editor.apply()
        }

    @get:JvmName("getIsShowInAppReviews14Day")
    @set:JvmName("setIsShowInAppReviews14Day")
    var isShowInAppReviews14Day: Boolean
        get() {
            // Defaults to true, unlike isShowInAppReviews, which defaults to false.
            return pref.getBoolean("is_show_in_app_reviews_14day", true)
        }
        set(value) {
            val editor = pref.edit()
            editor.putBoolean("is_show_in_app_reviews_14day", value)
            editor.apply()
        }

    // autoFillPhrases
    var autoFillPhrasesLocal: String
        get() {
            return pref.getString("auto_fill_phrases_local", "") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("auto_fill_phrases_local", value)
            editor.apply()
        }

    var orderTotalAmount: Int
        get() {
            // Stored as an Int, so amounts must fit in the Int range when the caller converts
            // them.
            return pref.getInt("order_total_amount", 0)
        }
        set(value) {
            val editor = pref.edit()
            editor.putInt("order_total_amount", value)
            editor.apply()
        }

    var ourStoreCityName: String
        get() {
            return pref.getString("our_store_city_name", "") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("our_store_city_name", value)
            editor.apply()
        }

    var ourStoreCityId: String
        get() {
            return pref.getString("our_store_city_id", "") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("our_store_city_id", value)
            editor.apply()
        }

    var deliveryHostConfig: String
        get() {
            // The absent-key default and the null fallback are the same built-in URL. This getter
            // returns "" only if "" was stored.
            return pref.getString("delivery2_host_config_key", "https://delivery.store.example") ?: "https://delivery.store.example"
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("delivery2_host_config_key", value)
            editor.apply()
        }

    @get:JvmName("getIsOpenToWebUrl")
    @set:JvmName("setIsOpenToWebUrl")
    var isOpenToWebUrl: Boolean
        get() {
            return pref.getBoolean("is_open_to_web_url", false)
        }
        set(value) {
            val editor = pref.edit()
            editor.putBoolean("is_open_to_web_url", value)
            editor.apply()
        }

    var selectGenderUrl: Set<String>
        get() {
            // Returns the read-only Set type with an empty default. The setter replaces the whole
            // stored set.
            return pref.getStringSet("select_gender_url", emptySet()) ?: emptySet()
        }
        set(value) {
            val editor = pref.edit()
            editor.putStringSet("select_gender_url", value)
            editor.apply()
        }

    var clubCardNumber: String
        get() {
            // Empty when absent. Like the registration fields below, it is removed by clear().
            return pref.getString("club_card_number","") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("club_card_number", value)
            editor.apply()
        }

    var registrationPhoneNumber: String
        get() {
            return pref.getString("registration_phone_number","") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("registration_phone_number", value)
            editor.apply()
        }

    var registrationEmail: String
        get() {
            // The property is registrationEmail, but the persisted key is
            // "registration_phone_email". The key is what links stored data.
            return pref.getString("registration_phone_email","") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("registration_phone_email", value)
            editor.apply()
        }

    var registrationAuthId: String
        get() {
            return pref.getString("registration_auth_id","") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("registration_auth_id", value)
            editor.apply()
        }

    var registrationFirstName: String
        get() {
            return pref.getString("registration_first_name","") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("registration_first_name", value)
            editor.apply()
        }

    var registrationLastName: String
        get() {
            return pref.getString("registration_last_name","") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("registration_last_name", value)
            editor.apply()
        }

    var promoCode: String
        get() {
            return pref.getString("promo_code","") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("promo_code", value)
            editor.apply()
        }

    /**
     * Only the setter is renamed for Java, to setCertificate. The getter keeps the default name
     * getCertificates.
     */
    @set:JvmName("setCertificate")
    var certificates: String
        get() {
            return pref.getString("certificates","") ?: ""
        }
        set(value) {
            val editor = pref.edit()
            editor.putString("certificates", value)
            editor.apply()
        }

    /**
     * The four back-navigation flags each default to false, and Java reaches them through the
     * getIs and setIs names given here. Each is a separate key, so setting one leaves the others
     * unchanged.
     */
    @get:JvmName("getIsBackProductCard")
    @set:JvmName("setIsBackProductCard")
    var isBackProductCard: Boolean
        get() {
            return pref.getBoolean("is_back_product_card", false)
        }
        set(value) {
            val editor = pref.edit()
            editor.putBoolean("is_back_product_card", value)
            editor.apply()
        }

    @get:JvmName("getIsBackToBasket")
    @set:JvmName("setIsBackToBasket")
    var isBackToBasket: Boolean
        get() {
            return pref.getBoolean("is_back_to_basket", false)
        }
        set(value) {
            val editor = pref.edit()
            editor.putBoolean("is_back_to_basket", value)
            editor.apply()
        }

    @get:JvmName("getIsBackToBrand")
    @set:JvmName("setIsBackToBrand")
    var isBackToBrand: Boolean
        get() {
            return pref.getBoolean("is_back_to_brand", false)
        }
        set(value) {
            val editor = pref.edit()
            editor.putBoolean("is_back_to_brand", value)
            editor.apply()
        }

    @get:JvmName("getIsBackToAllBrands")
    @set:JvmName("setIsBackToAllBrands")
    var isBackToAllBrands: Boolean
        get() {
            return pref.getBoolean("is_back_to_all_brands", false)
        }
        set(value) {
            val editor = pref.edit()
            editor.putBoolean("is_back_to_all_brands", value)
            editor.apply()
        }
}
