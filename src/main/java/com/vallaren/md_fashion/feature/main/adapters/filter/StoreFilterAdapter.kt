/*
 * Lists store filter values as three kinds of rows: a store with an address, a city group, and an
 * online-only option, chosen by getItemViewType. Selection lives in selectSlugArray as slugs, set
 * by initFilterList or updateFilterSelectSlug and read by each bind. A tap reports the change
 * through StoreFilterListener; on removal the adapter also drops the slug locally. initFilterList
 * either shows the list directly or, when an item is flagged as the user's city, passes that item
 * to the listener instead. The listener should be registered before initFilterList, or its
 * clear-button and setStoreValue calls are lost.
 */
package com.vallaren.md_fashion.feature.main.adapters.filter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterValueItemResponse
import com.vallaren.md_fashion.utils.ktx.color
import org.jetbrains.anko.AnkoLogger

class StoreFilterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), AnkoLogger {

    interface StoreFilterListener {
        fun removeValue(selectSlug: List<String>, value: List<String>)
        fun addValue(selectSlug: List<String>, value: List<String>)
        fun setStoreValue(value: FilterValueItemResponse)
        fun showButtonClearFilter(show: Boolean)
        /**
         * Defaults to false; the adapter passes true only for the online-only slug.
         */
        fun addOrRemoveAttributeValueProductMD(isRemove: Boolean = false)
    }

    /**
     * Holds the rows on screen, which stay unchanged when initFilterList hands a user-city item to
     * the listener.
     */
    private val storeList = arrayListOf<FilterValueItemResponse>()
    private var listener: StoreFilterListener? = null
    /**
     * Holds the selected slugs; each bind checks its row's slug against this list to draw the
     * checked state and choose what a tap does.
     */
    private val selectSlugArray = arrayListOf<String>()
    private var filterValues: List<FilterValueItemResponse>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The view type is itself a layout id from getItemViewType, so it is inflated directly.
        return when (viewType) {
            R.layout.item_store_city_filter -> ViewHolderCityFilter(
                inflater.inflate(
                    viewType,
                    parent,
                    false
                )
            )
            R.layout.item_store_online_filter -> ViewHolderStoreOnlineOnlyFilter(
                inflater.inflate(
                    viewType,
                    parent,
                    false
                )
            )
            else -> ViewHolderStoreFilter(inflater.inflate(viewType, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        val item = storeList[pos]

        // Missing fields fall back to neutral values: an empty value list, an empty slug, count 0,
        // and false for nested and group.
        val slugs = item.value ?: arrayListOf()
        val slug = item.slug ?: ""
        val selected = selectSlugArray.contains(slug)
        val count = item.count ?: 0
        val nested = item.nested ?: false
        val children = item.children ?: emptyList()
        val isGroup = item.extra?.isGroup ?: false

        when (holder) {
            is ViewHolderCityFilter -> {
                holder.tvCity.text = item.title ?: ""
                // The original text colors are cached in a tag keyed by the layout id so a
                // recycled row can undo the grey. For example, count 0 turns the text 50%
                // transparent, and a later bind with count 3 restores the cached colors.
                val cityDefaultColors = holder.tvCity.getTag(R.layout.item_store_city_filter) as? ColorStateList
                    ?: holder.tvCity.textColors.also { holder.tvCity.setTag(R.layout.item_store_city_filter, it) }
                if (count == 0) {
                    holder.tvCity.setTextColor(
                        holder.itemView.context.color(R.color.colorDarkTextTransparent50)
                    )
                } else {
                    holder.tvCity.setTextColor(cityDefaultColors)
                }
            }
            is ViewHolderStoreOnlineOnlyFilter -> {
                val context = holder.itemView.context

                holder.cbStoreOnlineFilter.text = item.title ?: ""
                holder.cbStoreOnlineFilter.isChecked = selected

                // A selected row gets dark text and a demi-bold font; otherwise it uses the
                // category filter color and the regular font.
                val textColor =
                    if (selected) context.color(R.color.colorDarkText) else context.color(R.color.colorCategoryFilterText)
                holder.cbStoreOnlineFilter.setTextColor(textColor)

                holder.cbStoreOnlineFilter.typeface = if (selected) {
                    ResourcesCompat.getFont(context, R.font.pts_demi_bold)
                } else {
                    ResourcesCompat.getFont(context, R.font.pts_regular)
                }
            }
            is ViewHolderStoreFilter -> {
                val context = holder.itemView.context

                holder.cbStore.text = item.title ?: ""
                holder.tvStreet.text = item.extra?.address ?: ""
                holder.cbStore.isChecked = selected

                val textColor =
                    if (selected) context.color(R.color.colorDarkText) else context.color(R.color.colorCategoryFilterText)
                holder.cbStore.setTextColor(textColor)
                holder.tvStreet.typeface = if (selected) {
                    ResourcesCompat.getFont(context, R.font.pts_demi_bold)
                } else {
                    ResourcesCompat.getFont(context, R.font.pts_regular)
                }
                holder.cbStore.typeface = if (selected) {
                    ResourcesCompat.getFont(context, R.font.pts_demi_bold)
                } else {
                    ResourcesCompat.getFont(context, R.font.pts_regular)
                }
            }
        }

        // The tap uses the selected value captured at bind time, not a fresh lookup.
        holder.itemView.setOnClickListener {
            when {
                selected -> {
                    // The slug and its non-null values are reported first, then the slug is
                    // removed locally.
                    listener?.removeValue(arrayListOf(slug), slugs.filterNotNull())
                    selectSlugArray.remove(slug)
                }
                else -> {
                    // With an empty selection, a store tap calls
                    // addOrRemoveAttributeValueProductMD with false, and an online-only tap always
                    // calls it with true. For example, tapping store "x" with nothing selected
                    // gives false.
                    if (slug != "store-online-only" && selectSlugArray.size == 0) {
                        listener?.addOrRemoveAttributeValueProductMD()
                    }
                    if (slug == "store-online-only") {
                        listener?.addOrRemoveAttributeValueProductMD(true)
                    }
                    // A nested item with children is passed whole to the listener.
                    if (nested && children.isNotEmpty()){
                        listener?.setStoreValue(item)
                    }
                    // Group rows never add their own slug; only non-group rows report values.
                    if (!isGroup){
                        listener?.addValue(arrayListOf(slug), slugs.filterNotNull())
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return storeList.size
    }

    /**
     * Also tells the listener whether to show the clear button: true for a non-empty selection.
     */
    private fun updateSelectSlugList(updateList: List<String>) {
        selectSlugArray.clear()
        selectSlugArray.addAll(updateList)

        listener?.showButtonClearFilter(selectSlugArray.size > 0)
    }

    fun updateFilterSelectSlug(selectSlugList: List<String>) {
        updateSelectSlugList(selectSlugList)
        notifyDataSetChanged()
    }

    fun updateValues(filterValueResponse: List<FilterValueItemResponse>) {
        storeList.clear()
        storeList.addAll(filterValueResponse)
        notifyDataSetChanged()
    }

    fun initFilterList(filterValueResponse: List<FilterValueItemResponse>, selectSlugList: List<String>) {
        updateSelectSlugList(selectSlugList)
        filterValues = filterValueResponse

        // Only the first item flagged isUserCity is used; when one exists, storeList is left as it
        // was.
        val filterItem = filterValueResponse.filter { e ->  e.extra?.isUserCity ?: false}.firstOrNull()
        if (filterItem == null){
            updateValues(filterValueResponse)
        } else {
            listener?.setStoreValue(filterItem)
        }
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        val item = storeList[position]
        val address = item.extra?.address ?: ""
        val isGroup = item.extra?.isGroup ?: false

        // Checked in order: a non-empty address gives a store row, otherwise isGroup gives a city
        // row, and anything else gives the online-only row.
        return if (address.isNotEmpty()) {
            R.layout.item_store_filter
        } else {
            if (isGroup){
                R.layout.item_store_city_filter
            } else {
                R.layout.item_store_online_filter
            }
        }
    }

    fun registerCallBackSetListener(listener: StoreFilterListener) {
        this.listener = listener
    }
}
