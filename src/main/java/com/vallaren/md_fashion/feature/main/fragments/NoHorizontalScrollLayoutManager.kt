package com.vallaren.md_fashion.feature.main.fragments

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

/**class to disable scroll horizontal in RV*/
class NoHorizontalScrollLayoutManager(context: Context)
    : LinearLayoutManager(context, HORIZONTAL, false) {

    /**
     * Returning false stops the user from dragging the list sideways.
     */
    override fun canScrollHorizontally(): Boolean = false
}
