/*
 * Holds compile-time base addresses for the beta environment: API root and host, pay site, catalog
 * endpoint, a discount query prefix ending in an event id parameter, and two delivery service
 * versions.
 */
package com.vallaren.md_fashion.utils

class BetaEnvironmentApi {
    companion object {
        const val BASE_URL_PAY = "https://beta.storefront.example/"
        const val BASE_URL = "https://api.beta.storefront.example/"
        /**
         * Ends with the query parameter name, so callers append the event id directly.
         */
        const val BASE_DISCOUNT_URL = "https://api.beta.storefront.example/v2/catalog/index?eventId="
        const val BASE_HOST = "https://api.beta.storefront.example"
        const val CATALOG_URL = "https://api.beta.storefront.example/v3/catalog"
        const val DELIVERY2_URL = "https://beta-delivery.storefront-shipping.example/v1/"
        const val DELIVERY2_URL_V2 = "https://beta-delivery.storefront-shipping.example/v2/"
        const val DELIVERY2_HOST_DEFAULT = "https://beta-delivery.storefront-shipping.example"
    }
}
