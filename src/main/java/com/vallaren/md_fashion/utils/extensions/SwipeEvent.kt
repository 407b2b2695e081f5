/*
 * Each direction has an in-progress SWIPING state and a finished SWIPED state.
 */
package com.vallaren.md_fashion.utils.extensions

enum class SwipeEvent {
    SWIPING_LEFT,
    SWIPED_LEFT,
    SWIPING_RIGHT,
    SWIPED_RIGHT,
    SWIPING_UP,
    SWIPED_UP,
    SWIPING_DOWN,
    SWIPED_DOWN
}
