/*
 * Shows a category filter the user can drill into, listing either the whole top-level list or one
 * category row followed by its children, and marks the selected slugs. Taps are turned into add or
 * remove requests for the registered listener. A tap can also switch the shown level through
 * updateCategory. initFilterList sets the selection and chooses the starting level. Later
 * selections arrive through updateFilterSelectSlug, which rebinds the rows and runs any scroll to
 * top that a level switch queued.
 */
package com.vallaren.md_fashion.feature.main.adapters.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterValueItemResponse
import com.vallaren.md_fashion.utils.ktx.color
import com.vallaren.md_fashion.utils.ktx.visible
import kotlin.Pair
import org.jetbrains.anko.AnkoLogger

class CategoryFilterAdapter : RecyclerView.Adapter<ViewHolderCategoryFilter>(), AnkoLogger {

    /**
     * Stays null until registerCallBackSetFilterValueListener is called; until then taps only
     * change the shown level locally.
     */
    private var setFilterValueListener: SetFilterValueListener? = null

    /**
     * Rows currently shown; after updateCategory, index 0 is the current root category and the
     * rest are its children.
     */
    private val categoryList: ArrayList<FilterValueItemResponse> = ArrayList()
    /**
     * Taps never edit this list; it is replaced only by initFilterList and updateFilterSelectSlug.
     */
    private val selectSlugArray: ArrayList<String> = ArrayList()

    private var filterItem: FilterItemResponse? = null
    /**
     * Empty while the full top-level list is shown, so no row counts as the root then.
     */
    private var selectRootCategorySlug: String = ""
    /**
     * Values of the current root, kept so that deselecting a child removes only what the child
     * adds beyond its root.
     */
    private val rootCategoryValue: ArrayList<String> = ArrayList()

    /**
     * Set by updateCategory and cleared by updateFilterSelectSlug once the scroll is requested.
     */
    private var isScrollToTop = false

    interface SetFilterValueListener {
        fun addValue(selectSlug: List<String>, value: List<String>)
        fun removeValue(selectSlug: List<String>, value: List<String>)
        fun smoothScrollToPosition(pos: Int)
        fun removeAllSelectValue()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderCategoryFilter {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_category_filter, parent, false)
        return ViewHolderCategoryFilter(view)
    }

    override fun onBindViewHolder(holder: ViewHolderCategoryFilter, pos: Int) {
        // getOrNull gives null for an out-of-range position, and every field below then falls back
        // to an empty or zero default.
        categoryList.getOrNull(pos).let { item ->
            val value: List<String> = item?.value ?: ArrayList()
            val selectSlug: String = item?.slug ?: ""
            // The click handler uses this value from bind time, so a stale binding acts on the
            // selection as it was when bound.
            val isChecked = selectSlugArray.contains(selectSlug)
            val count: Int = item?.count ?: 0
            val categoryLevel: Int = item?.extra?.level ?: 0
            val isNested: Boolean = item?.nested ?: false
            val children: List<FilterValueItemResponse> = item?.children ?: ArrayList()

            holder.apply {
                tvCategory.text = item?.title ?: ""
                ivChecked.findViewById<AppCompatImageView>(R.id.ivChecked).visible(isChecked)

                tvCategory.setTextColor(
                        if (isChecked) itemView.context.color(R.color.colorDarkText)
                        else itemView.context.color(R.color.colorCategoryFilterText))
                tvCategory.typeface = if (isChecked) ResourcesCompat.getFont(itemView.context, R.font.pts_demi_bold)
                else ResourcesCompat.getFont(itemView.context, R.font.pts_regular)

                // This comes after the checked styling so that a row with a zero count always
                // looks translucent and cannot be tapped.
                itemView.isEnabled = count != 0
                if (count == 0) tvCategory.setTextColor(
                        itemView.context.color(R.color.colorDarkTextTransparent50))

                itemView.setOnClickListener {

                    //Для категорий до второго уровня снимаем все выбранные значения, кроме корневой категории
                    if (categoryLevel <= 2) {
                        // At levels up to 2, a tap first deselects every other selected row except
                        // the root; toSet removes duplicates, so two rows sharing the last value
                        // "x" send "x" once.
                        val removeObject: List<FilterValueItemResponse> =
                            categoryList.filter { it.slug != selectRootCategorySlug && selectSlugArray.contains(it.slug) }
                        val removeValue: List<String> =
                            removeObject.mapNotNull { it.value?.lastOrNull() }
                                .toSet().toList()

                        val removeSlug: List<String> =
                        removeObject.mapNotNull { it.slug }
                            .toSet().toList()

                        setFilterValueListener?.removeValue(removeSlug, removeValue)
                    }

                    if (isChecked) {
                        //При нажатии на выбранную корневую категорию возвращаемся к её родительской категории.
                        if (selectSlug == selectRootCategorySlug) {

                            // Moves up one level, then removes the root's slug together with the
                            // last values of its selected children and its own last value.
                            previousCategory(filterItem?.values, selectSlug)
                            val elementRemove = value.lastOrNull() ?: ""
                            val elements: MutableList<String> =
                                    children.filter { selectSlugArray.contains(it.slug) }.mapNotNull { it.value?.lastOrNull() }
                                            .toMutableList()
                            elements.add(elementRemove)

                            setFilterValueListener?.removeValue(listOf(selectSlug), elements)
                        } else {
                            val listRootCategoryValue: Set<String?> = value.toSet()
                            // Example: tapped value [a, b] with root value [a] removes only [b],
                            // so the root filter stays applied.
                            val categorySetValue: Set<String?> = listRootCategoryValue.subtract(
                                rootCategoryValue.toSet())

                            setFilterValueListener?.removeValue(listOf(selectSlug), categorySetValue.filterNotNull().toList())
                        }
                    } else {
                        // A nested item with children becomes the new root; it is looked up in
                        // categoryList, which holds the tapped row.
                        if (isNested && children.isNotEmpty()) selectCategory(categoryList, selectSlug)
                        setFilterValueListener?.addValue(listOf(selectSlug), value.filterNotNull())
                    }
                }

                //Скрываем корневую категорию на глубоких уровнях вложенности
                itemView.layoutParams.height =
                    if (selectSlug == selectRootCategorySlug &&
                        !(categoryLevel < 2 ||
                                (categoryLevel <= 2 && categoryList.none {
                                    // Only the root row can collapse: it stays visible below level
                                    // 2, or at level 2 while no other row is selected, and
                                    // otherwise gets height 0; a level-3 root is always hidden.
                                    it.slug != selectRootCategorySlug &&
                                            selectSlugArray.contains(it.slug)
                                }))
                    ) 0
                    else ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    override fun getItemCount() = categoryList.size

    /**
     * Sets the selection first, then shows the deepest selected category with children, or the
     * top-level list if there is none.
     */
    fun initFilterList(filterItemResponse: FilterItemResponse,
                       selectSlugList: List<String>) {
        updateSelectSlugList(selectSlugList)
        filterItem = filterItemResponse
        filterItemResponse.values?.let { list ->
            getSelectCategory(list)?.let {
                updateCategory(it)
            } ?: run {
                updateCategoryList(list)
            }
        }
        // The whole list is redrawn because both the rows and the selection may have changed.
        notifyDataSetChanged()
    }

    private fun updateCategoryList(updateList: List<FilterValueItemResponse>?) {
        updateList?.let {
            categoryList.clear()
            categoryList.addAll(it)
        }
    }

    private fun updateSelectSlugList(updateList: List<String>) {
        selectSlugArray.clear()
        selectSlugArray.addAll(updateList)
    }

    private fun updateRootCategoryValueList(updateList: List<String>) {
        rootCategoryValue.clear()
        rootCategoryValue.addAll(updateList)
    }

    fun updateFilterSelectSlug(selectSlugList: List<String>) {
        updateSelectSlugList(selectSlugList)
        notifyDataSetChanged()
        // The scroll queued by a level switch waits for this call, so it happens after the rows
        // are rebuilt.
        if (isScrollToTop) {
            setFilterValueListener?.smoothScrollToPosition(0)
            isScrollToTop = false
        }
    }

    /**
     * Falls back to the full top-level list when no parent is found.
     */
    private fun previousCategory(list: List<FilterValueItemResponse>?, selectSlug: String) {
        getPreviousCategory(list, selectSlug)?.let {
            updateCategory(it)
        } ?: run {
            updateCategoryList(list)
        }
    }

    private fun selectCategory(list: List<FilterValueItemResponse>?, selectSlug: String) {
        list?.firstOrNull { filterValueItem ->
            (filterValueItem.slug) == selectSlug
        }?.let {
            updateCategory(it)
        } ?: run {
            updateCategoryList(list)
        }
    }

    /**
     * Rebuilds the rows as the root followed by its non-null children and queues a scroll to top.
     */
    private fun updateCategory(rootCategoryItem: FilterValueItemResponse) {
        val list = arrayListOf<FilterValueItemResponse?>()
        selectRootCategorySlug = rootCategoryItem.slug ?: ""
        updateRootCategoryValueList(rootCategoryItem.value?.filterNotNull() ?: arrayListOf())
        list.add(rootCategoryItem)
        rootCategoryItem.children?.let {
            list.addAll(it)
        }
        updateCategoryList(list.filterNotNull())
        isScrollToTop = true
    }

    /**
     * Walks the tree recursively; for each item it adds the item if it is selected and has
     * children, then adds the result of searching its children if it is nested.
     */
    private fun getSelectCategory(list: List<FilterValueItemResponse>): FilterValueItemResponse? {
        val listSelectValues = arrayListOf<FilterValueItemResponse?>()
        list.forEach { filterValueItem ->

            val isSelected = filterValueItem.selected ?: false
            val isNested = filterValueItem.nested ?:false
            val children: List<FilterValueItemResponse> = filterValueItem.children ?: arrayListOf()

            if (isSelected && children.isNotEmpty()) {
                listSelectValues.add(filterValueItem)
            }
            if (isNested && children.isNotEmpty()) {
                listSelectValues.add(getSelectCategory(children))
            }
        }
        // The last match wins, and a child's result is added after its parent, so the deepest
        // match is chosen; for A(selected) → B(selected, with children) the result is B.
        return listSelectValues.filterNotNull().lastOrNull()
    }

    /**
     * Flattens up to three levels into pairs of item and parent slug, then returns the item whose
     * slug equals the selected item's parent slug.
     */
    private fun getPreviousCategory(list: List<FilterValueItemResponse>?,
                                    selectSlug: String): FilterValueItemResponse? {
        val listCategory = arrayListOf<Pair<FilterValueItemResponse, String>>()
        list?.forEach { filterValueItem ->
            filterValueItem?.let { item ->
                listCategory.add(Pair(item, "rootSlug"))
                // Top-level items are paired with the literal "rootSlug", so their parent lookup
                // finds a row only if some row carries that slug; otherwise the result is null and
                // the full list is shown.
                item.children?.forEach { children ->
                    if (children != null) {
                        listCategory.add(Pair(children, item.slug ?: ""))
                        children.children?.forEach { nestedChildren ->
                            if (nestedChildren != null) {
                                listCategory.add(Pair(nestedChildren, children.slug ?: ""))
                            }
                        }
                    }
                }
            }
        }
        // The first matching pair wins; an item deeper than the third level is not indexed, which
        // gives null.
        listCategory.firstOrNull { it.first.slug == selectSlug }?.let { value ->
            return listCategory.firstOrNull { it.first.slug == value.second }?.first
        }
        return null
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun registerCallBackSetFilterValueListener(listener: SetFilterValueListener) {
        setFilterValueListener = listener
    }

}
