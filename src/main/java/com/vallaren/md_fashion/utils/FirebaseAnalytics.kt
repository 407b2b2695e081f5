/*
 * Logs app events to Firebase Analytics through the Firebase.analytics accessor. Each function
 * fills a fresh Bundle with fixed parameter keys and logs one named event. Item events hard-code a
 * quantity of 1, and every money event reports UAH. The last three functions take catalog
 * responses instead of plain values: they log nothing when both the event name and the gender of
 * the response are null or empty, and otherwise use the response's own event name as the Firebase
 * event name.
 */
package com.vallaren.md_fashion.utils

import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.AllBrandResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogSection.CatalogSectionResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.category.CategoriesResponse

class FirebaseAnalytics {

    companion object {

        /**
         * Pairs the item id with the location id under separate keys.
         */
        fun itemReviewEvent(id : String, locationId : String) {
            val bundle = Bundle()
            bundle.putString("item_id", id)
            bundle.putString("item_location_id", locationId)
            Firebase.analytics.logEvent(
                "view_item", bundle)
        }

        fun loginEvent(method: String) {
            val bundle = Bundle()
            bundle.putString("method", method)
            Firebase.analytics.logEvent(
                "login", bundle)
        }

        fun signUpEvent(method: String) {
            val bundle = Bundle()
            bundle.putString("method", method)
            Firebase.analytics.logEvent(
                "sign_up", bundle)
        }

        /**
         * Passes a null bundle, so the event is logged with no parameters.
         */
        fun addPaymentInfoEvent() {
            Firebase.analytics.logEvent("add_payment_info", null)
        }

        /**
         * Quantity is always 1 whatever the caller passes. value and price are logged exactly as
         * given, and neither is derived from the other.
         */
        fun addToCardEvent(category: String,
                           name: String,
                           id: String,
                           value: Int,
                           price: Int,
                           locationId: String) {
            val bundle = Bundle()
            bundle.putInt("quantity", 1)
            bundle.putString("item_category", category)
            bundle.putString("item_name", name)
            bundle.putString("item_id", id)
            bundle.putInt("value", value)
            bundle.putInt("price", price)
            bundle.putString("currency", "UAH")
            bundle.putString("item_location_id", locationId)
            Firebase.analytics.logEvent(
                "add_to_cart", bundle)
        }

        /**
         * Uses the same parameter set as addToCardEvent; only the event name differs.
         */
        fun addWishList(category: String,
                        name: String,
                        id: String,
                        value: Int,
                        price: Int,
                        locationId: String) {
            val bundle = Bundle()
            bundle.putInt("quantity", 1)
            bundle.putString("item_category", category)
            bundle.putString("item_name", name)
            bundle.putString("item_id", id)
            bundle.putInt("value", value)
            bundle.putInt("price", price)
            bundle.putString("currency", "UAH")
            bundle.putString("item_location_id", locationId)
            Firebase.analytics.logEvent(
                "add_to_wishlist", bundle)
        }

        /**
         * The coupon string is logged as given and may be empty.
         */
        fun beginCheckout(coupon: String, value: Int) {
            val bundle = Bundle()
            bundle.putString("coupon", coupon)
            bundle.putString("currency", "UAH")
            bundle.putInt("value", value)
            Firebase.analytics.logEvent(
                "begin_checkout", bundle)
        }

        /**
         * Has the same fields as purchaseEvent minus affiliation and tax. Shipping is taken as a
         * String.
         */
        fun ecommercePurchaseEvent(coupon: String, value: Int, shipping: String, transactionId: String) {
            val bundle = Bundle()
            bundle.putString("coupon", coupon)
            bundle.putString("currency", "UAH")
            bundle.putString("shipping", shipping)
            bundle.putString("transaction_id", transactionId)
            bundle.putInt("value", value)
            Firebase.analytics.logEvent(
                "ecommerce_purchase", bundle)
        }

        fun purchaseEvent(coupon: String,
                          value: Int,
                          shipping: String,
                          transactionId: String,
                          affiliation: String) {
            val bundle = Bundle()
            bundle.putString("coupon", coupon)
            bundle.putString("currency", "UAH")
            bundle.putString("shipping", shipping)
            bundle.putString("transaction_id", transactionId)
            bundle.putInt("value", value)
            bundle.putString("affiliation", affiliation)
            // Tax is always sent as an empty string.
            bundle.putString("tax", "")
            Firebase.analytics.logEvent(
                "purchase", bundle)
        }

        fun viewListReviewEvent(category: String) {
            val bundle = Bundle()
            bundle.putString("item_category", category)
            Firebase.analytics.logEvent(
                "view_item_list", bundle)
        }

        fun shareEvent(contentType: String, id: String) {
            val bundle = Bundle()
            bundle.putString("content_type", contentType)
            bundle.putString("item_id", id)
            Firebase.analytics.logEvent(
                "share", bundle)
        }

        fun searchResultEvent(search: String) {
            val bundle = Bundle()
            bundle.putString("search_term", search)
            Firebase.analytics.logEvent(
                "view_search_results", bundle)
        }

        /**
         * Returns early only when both name and gender are missing. If a name is present but the
         * gender is not, the event is still logged with an empty gender.
         */
        fun tapToCategoryBanner(banner: CatalogSectionResponse) {
            if (banner.event?.name.isNullOrEmpty()
                && banner.event?.gender.isNullOrEmpty()) {
                return
            }
            val bundle = Bundle()
            // Both banner_id and banner_name are filled from banner.name.
            bundle.putString("banner_id", banner.name)
            bundle.putString("banner_name", banner.name)
            bundle.putString("banner_gender", banner.event?.gender ?: "")
            // The Firebase event name comes from the response, so each banner logs under its own
            // configured name.
            Firebase.analytics.logEvent(
                banner.event?.name.toString(), bundle)
        }

        fun tapToCategory(category: CategoriesResponse) {
            if (category.event?.name.isNullOrEmpty()
                && category.event?.gender.isNullOrEmpty()) {
                return
            }
            val bundle = Bundle()
            // The catalog id and name are read from the root category, while the gender comes from
            // the event.
            bundle.putString("catalog_id", category.root?.id.toString())
            bundle.putString("catalog_name", category.root?.name ?: "")
            bundle.putString("catalog_gender", category.event?.gender ?: "")
            Firebase.analytics.logEvent(
                category.event?.name.toString(), bundle)
        }

        fun tapToBrand(brand: AllBrandResponse) {
            if (brand.event?.name.isNullOrEmpty()
                && brand.event?.gender.isNullOrEmpty()) {
                return
            }
            val bundle = Bundle()
            // brand.id is converted with toString, and a null name becomes an empty string.
            bundle.putString("brand_id", brand.id.toString())
            bundle.putString("brand_name", brand.name ?: "")
            bundle.putString("brand_gender", brand.event?.gender ?: "")
            Firebase.analytics.logEvent(
                brand.event?.name.toString(), bundle)
        }
    }
}
