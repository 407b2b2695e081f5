/*
 * Declares a class holding one mutable flag, isOpenAddReviews, which defaults to true.
 */
package com.vallaren.md_fashion.utils

class OpenAddReviewsActivity(var isOpenAddReviews: Boolean = true)
