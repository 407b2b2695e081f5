package com.vallaren.md_fashion.feature.main.adapters.brand

import com.vallaren.md_fashion.feature.main.adapters.SectionHeaderItemDecoration

/**
 * Letter headers of the all-brands list: the sectionCallback says where a new first letter starts
 * and gives that letter, shown in a line of headerOffset pixels above the first brand of the
 * letter (pinned to the top of the list while its brands scroll, when sticky).
 */
class RecyclerSectionItemDecoration(
    headerOffset: Int,
    sticky: Boolean,
    private val sectionCallback: SectionCallback
) : SectionHeaderItemDecoration(headerOffset, sticky, headerTextSizeSp = 18f) {

    override fun isSection(position: Int): Boolean = sectionCallback.isSection(position)

    override fun getSectionHeader(position: Int): String = sectionCallback.getSectionHeader(position)

    interface SectionCallback {
        fun isSection(position: Int): Boolean

        fun getSectionHeader(position: Int): String
    }
}
