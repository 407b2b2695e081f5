/*
 * Declares file-private host names for the production and beta API, payment and delivery services.
 * Being private, they are visible only inside this file.
 */
package com.vallaren.md_fashion.utils

private const val DOMAIN_MD_FASHION = "api.storefront.example"
private const val DOMAIN_MD_FASHION_PAY = "storefront.example"
private const val DOMAIN_MD_FASHION_BETA_PAY = "beta.storefront.example"
private const val DOMAIN_MD_FASHION_BETA = "api.beta.storefront.example"
private const val DOMAIN_DELIVERY_MD_FASHION = "delivery.storefront-shipping.example"
private const val DOMAIN_DELIVERY_MD_FASHION_BETA = "beta-delivery.storefront-shipping.example"
