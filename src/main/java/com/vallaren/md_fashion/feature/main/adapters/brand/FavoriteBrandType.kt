/*
 * Tells the brand listener whether a favourite brand is being added or removed.
 */
package com.vallaren.md_fashion.feature.main.adapters.brand

enum class FavoriteBrandType {
    ADD,
    REMOVE
}
