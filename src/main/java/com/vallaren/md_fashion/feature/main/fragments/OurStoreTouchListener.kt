/*
 * When OnSwipeTouchListener reports a click, a new OurStoreFragment is opened through
 * homeFragment's openFragmentAddBackStack, so each click builds a fresh fragment instance.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.annotation.SuppressLint
import android.content.Context

import com.vallaren.md_fashion.utils.swipeListener.OnSwipeTouchListener

@SuppressLint("ClickableViewAccessibility")
internal class OurStoreTouchListener(private val homeFragment: HomeFragment, context: Context) :
    OnSwipeTouchListener(context) {

    /**
     * on click method of OnSwipeTouchListener
     */
    override fun onClick() {
        homeFragment.openFragmentAddBackStack(OurStoreFragment())
    }

}
