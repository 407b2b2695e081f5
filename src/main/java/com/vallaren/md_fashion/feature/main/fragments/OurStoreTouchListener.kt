package com.vallaren.md_fashion.feature.main.fragments

import android.annotation.SuppressLint
import android.content.Context

import com.vallaren.md_fashion.utils.swipeListener.OnSwipeTouchListener

/**
 * Touch listener of the "our stores" block of the home screen: a tap opens the stores screen over
 * home (home stays on the back stack); a swipe across the block opens nothing.
 */
@SuppressLint("ClickableViewAccessibility")
internal class OurStoreTouchListener(private val homeFragment: HomeFragment, context: Context) :
    OnSwipeTouchListener(context) {

    override fun onClick() {
        homeFragment.openFragmentAddBackStack(OurStoreFragment())
    }

}
