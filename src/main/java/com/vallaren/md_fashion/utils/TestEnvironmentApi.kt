/*
 * Declares the same constant names as ProdEnvironmentApi with other values, so code picks one set
 * by the class it names.
 */
package com.vallaren.md_fashion.utils

class TestEnvironmentApi {
    companion object {
        /**
         * Unlike the matching prod value, this uses plain http; CATALOG_URL, BASE_DISCOUNT_URL and
         * BASE_HOST below share its host.
         */
        const val BASE_URL: String = "http://203.0.113.56/"
        const val DELIVERY2_URL: String = "https://beta-delivery.shop.example/v1/"
        const val DELIVERY2_URL_V2 : String = "https://beta-delivery.shop.example/v2/"

        const val CATALOG_URL: String = "http://203.0.113.56/v3/catalog"
        const val BASE_URL_PAY: String = "http://beta.shop.example/"

        const val BASE_DISCOUNT_URL: String = "http://203.0.113.56/v2/catalog/index?eventId="
        const val BASE_HOST : String = "http://203.0.113.56"
        const val DELIVERY2_HOST_DEFAULT = "https://beta-delivery.shop.example"
    }
}
