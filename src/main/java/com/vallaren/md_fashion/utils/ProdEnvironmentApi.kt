/*
 * Holds compile-time URL and host constants in a companion object, so they are read through the
 * class name without creating an instance.
 */
package com.vallaren.md_fashion.utils

class ProdEnvironmentApi {
    companion object {
        /**
         * Ends with a slash, while the two host constants below do not, so the two kinds are not
         * interchangeable when a path is appended.
         */
        const val BASE_URL: String = "https://api.shop.example/"
        const val DELIVERY2_URL: String = "https://delivery.shop.example/v1/"
        const val DELIVERY2_URL_V2 : String = "https://delivery.shop.example/v2/"
        const val CATALOG_URL: String = "https://api.shop.example/v3/catalog"
        const val BASE_URL_PAY: String = "https://shop.example/"

        /**
         * Ends at an open eventId query parameter, so callers append the id value directly after
         * it.
         */
        const val BASE_DISCOUNT_URL: String = "https://api.shop.example/v2/catalog/index?eventId="
        const val BASE_HOST : String = "https://api.shop.example"
        const val DELIVERY2_HOST_DEFAULT = "https://delivery.shop.example"
    }
}
