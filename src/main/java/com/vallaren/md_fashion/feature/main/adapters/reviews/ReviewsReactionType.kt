/*
 * Tells a positive reaction from a negative one.
 */
package com.vallaren.md_fashion.feature.main.adapters.reviews

enum class ReviewsReactionType {
    POSITIVE,
    NEGATIVE
}
