/*
 * Stand-in for DiscreteScrollView's DSVOrientation (com.yarolegovich.discretescrollview, not
 * served): the direction in which a DiscreteScrollView lays out and scrolls its items.
 */
package com.yarolegovich.discretescrollview

enum class DSVOrientation {
    HORIZONTAL,
    VERTICAL
}
