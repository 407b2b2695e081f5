/*
 * Sends shopping events to the Facebook App Events logger held by App. Each function builds a
 * fresh Bundle of standard event parameters, adding the product content type and a fixed currency
 * where it applies, and logs one event. The numeric amount goes in as the event value to logEvent
 * or, for purchases, as a BigDecimal to logPurchase. The search and payment-info events carry a
 * 0-or-1 success flag instead.
 */
package com.vallaren.md_fashion.utils

import android.os.Bundle
import com.facebook.appevents.AppEventsConstants
import com.vallaren.md_fashion.App
import java.math.BigDecimal
import java.util.Currency

class FacebookAnalytics {

    companion object {

        /**
         * Used by every event that carries a currency and passed to Currency.getInstance in
         * logPurchasedEvent, so it must stay a valid ISO 4217 code or that call throws.
         */
        private const val FACEBOOK_CURRENCY = "USD"
        private const val FACEBOOK_CONTENT_TYPE_PRODUCT = "product"

        /**
         * The whole SKU string becomes one content id. The Int sum is widened to the event value,
         * for example 1299 becomes 1299.0.
         */
        fun logViewContentEvent(idsSkuList: String, valueSum: Int) {
            val params = Bundle()
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, FACEBOOK_CONTENT_TYPE_PRODUCT)
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, idsSkuList)
            params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, FACEBOOK_CURRENCY)

            App.facebookAppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, valueSum.toDouble(), params)
        }

        fun logAddedToCartEvent(idsSkuList: String, valueSum: Int) {
            val params = Bundle()
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, idsSkuList)
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, FACEBOOK_CONTENT_TYPE_PRODUCT)
            params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, FACEBOOK_CURRENCY)

            App.facebookAppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART,valueSum.toDouble(), params)
        }

        /**
         * The price converts exactly to a BigDecimal (250 stays 250), and the item count goes in
         * as an int parameter.
         */
        fun logPurchasedEvent(numItems: Int, contentId: String, price: Int) {
            val params = Bundle()
            params.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, numItems)
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, FACEBOOK_CONTENT_TYPE_PRODUCT)
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentId)
            params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, FACEBOOK_CURRENCY)

            App.facebookAppEventsLogger.logPurchase(BigDecimal(price), Currency.getInstance(FACEBOOK_CURRENCY), params)
        }

        /**
         * The content type here is "Search" rather than product. The success flag maps true to 1
         * and false to 0.
         */
        fun logSearchedEvent(searchString: String, success: Boolean) {
            val params = Bundle()
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "Search")
            params.putString(AppEventsConstants.EVENT_PARAM_SEARCH_STRING, searchString)
            params.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, if (success) 1 else 0)

            App.facebookAppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_SEARCHED, params)
        }

        fun logAddedToWishlistEvent(idsSkuList: String, valueSum: Int) {
            val params = Bundle()
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, idsSkuList)
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, FACEBOOK_CONTENT_TYPE_PRODUCT)
            params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, FACEBOOK_CURRENCY)

            App.facebookAppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_WISHLIST,valueSum.toDouble(), params)
        }

        /**
         * totalPrice is already a Double, so it is passed through unchanged as the event value.
         */
        fun logInitiateCheckoutEvent(contentId: String, numItems: Int, totalPrice: Double) {
            val params = Bundle()
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentId)
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, FACEBOOK_CONTENT_TYPE_PRODUCT)
            params.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, numItems)
            params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, FACEBOOK_CURRENCY)

            App.facebookAppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT,totalPrice, params)
        }

        /**
         * Carries no currency, content or value, only the success flag.
         */
        fun logAddPaymentInfoEvent(success: Boolean) {
            val params = Bundle()
            params.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, if (success) 1 else 0)

            App.facebookAppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_PAYMENT_INFO, params)
        }
    }
}
