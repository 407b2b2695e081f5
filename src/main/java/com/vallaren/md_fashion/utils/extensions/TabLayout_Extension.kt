/*
 * Tab selection helpers, plus gender tabs whose custom TextView carries the genderTag tag.
 * createGenderTab installs that view, and selectGenderTab later finds it by the tag to switch size
 * and font, so on other tabs it changes nothing.
 */
package com.vallaren.md_fashion.utils.extensions

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.tabs.TabLayout
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.utils.ktx.color
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun TabLayout.selectIndex(index: Int) {
    this.getTabAt(index)?.select()
}

/**
 * getTabAt returns null for out-of-range positions, so moving past either end does nothing.
 */
fun TabLayout.selectLeft() {
    this.getTabAt(this.selectedTabPosition-1)?.select()
}

fun TabLayout.selectRight() {
    this.getTabAt(this.selectedTabPosition+1)?.select()
}

const val genderTag = "genderTag"

fun TabLayout.Tab.createGenderTab(title: String, context: Context): TabLayout.Tab {
    val view = TextView(context).apply {
        tag = genderTag
        text = title
        setTextColor(context.color(R.color.colorDarkText))
        typeface = ResourcesCompat.getFont(context, R.font.pts_regular)
        gravity = Gravity.CENTER
    }
    return setCustomView(view)
}

fun TabLayout.Tab.selectGenderTab(isSelect: Boolean) {
    // The restyle runs later on the main thread, after a 50 ms delay, not before this call
    // returns.
    GlobalScope.launch(Dispatchers.Main) {
        delay(50)
        customView?.findViewWithTag<TextView>(genderTag)?.apply {
            // The selected tab gets 15sp demi-bold text; others get 14sp regular.
            textSize = if (isSelect) 15f else 14f
            typeface = if (isSelect) {
                ResourcesCompat.getFont(context, R.font.pts_demi_bold)
            } else {
                ResourcesCompat.getFont(context, R.font.pts_regular)
            }
        }
    }
}
