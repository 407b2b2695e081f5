/*
 * Selects which result list AutoCompleteAdapter counts, lays out and binds.
 */
package com.vallaren.md_fashion.feature.main.adapters

enum class AutoCompleteType {
    suggest, category, item, brand
}
