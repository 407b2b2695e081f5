/*
 * Implements TabLayout's tab selection listener with all three callbacks empty, so attaching it
 * changes no tab behaviour.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.google.android.material.tabs.TabLayout

class ProductFragmentTabSelectedListener internal constructor() : TabLayout.OnTabSelectedListener{
	override fun onTabReselected(tab: TabLayout.Tab) {
	}

	override fun onTabSelected(tab: TabLayout.Tab) {
	}

	override fun onTabUnselected(tab: TabLayout.Tab) {
	}
}
