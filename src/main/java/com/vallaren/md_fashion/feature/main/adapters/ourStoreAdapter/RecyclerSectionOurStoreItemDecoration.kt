package com.vallaren.md_fashion.feature.main.adapters.ourStoreAdapter

import com.vallaren.md_fashion.feature.main.adapters.SectionHeaderItemDecoration

/**
 * City headers of the store list: the sectionCallback says where the stores of a new city start
 * and gives the city's name, shown in a line of headerOffset pixels above its first store (pinned
 * to the top of the list while its stores scroll, when sticky).
 */
class RecyclerSectionOurStoreItemDecoration(
    headerOffset: Int,
    sticky: Boolean,
    private val sectionCallback: SectionCallback
) : SectionHeaderItemDecoration(headerOffset, sticky, headerTextSizeSp = 14f) {

    override fun isSection(position: Int): Boolean = sectionCallback.isSection(position)

    override fun getSectionHeader(position: Int): String = sectionCallback.getSectionHeader(position)

    interface SectionCallback {
        fun isSection(position: Int): Boolean

        fun getSectionHeader(position: Int): String
    }
}
