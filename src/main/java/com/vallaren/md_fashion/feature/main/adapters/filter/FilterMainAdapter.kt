/*
 * Shows the top-level filter list, picking one of three row kinds from each filter's slug: a price
 * range slider, a single on/off checkbox for productOfMd, or a default row that lists the chosen
 * attribute titles. getItemViewType returns a layout resource id, which onCreateViewHolder
 * inflates directly and maps to a holder type. onBindViewHolder then branches on that holder type.
 * Every user action leaves through one registered listener as a price change, a checkbox toggle or
 * a request to open a detail screen for the filter. updateFilter replaces the list and redraws all
 * rows.
 */
package com.vallaren.md_fashion.feature.main.adapters.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterItemResponse
import com.vallaren.md_fashion.utils.HelperUtils
import org.jetbrains.anko.AnkoLogger

class FilterMainAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), AnkoLogger {
    private var filterList: ArrayList<FilterItemResponse> = arrayListOf()
    /**
     * Null until registerCallBackSetFilterValueListener is called; every callback uses a safe
     * call, so taps before then do nothing.
     */
    private var setFilterValueListener: SetFilterValueListener? = null

    interface SetFilterValueListener {
        fun setPriceValue(min: Int, max: Int)
        fun setMdValue(isSelected: Boolean,value:List<String>)
        fun openFilterActivity(filter: FilterItemResponse)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is itself a layout id from getItemViewType, and any id other than the md and
        // price layouts gets the default holder.
        return when (viewType) {
            R.layout.item_md_main_filter -> {
                val view = inflater.inflate(viewType, parent, false)
                return ViewHolderMdItem(view)
            }
            R.layout.item_price_main_filter -> {
                val view = inflater.inflate(viewType, parent, false)
                return ViewHolderPriceItem(view)
            }
            else -> {
                val view = inflater.inflate(viewType, parent, false)
                return ViewHolderDefaultItem(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = filterList[position]
        val selectAttributeTitle = item.selectAttributeTitle ?: ArrayList()
        // For example, titles [Red, Blue] become "Red, Blue". No titles gives an empty string,
        // which makes the default row show the placeholder text below.
        val selectAttributeTitleStr = selectAttributeTitle.joinToString(", ")
        if (holder is ViewHolderDefaultItem) {
            holder.tvDefaultTitle.text = item.title
            holder.tvDefaultSelect.text =
                if (selectAttributeTitleStr.isEmpty()) holder.itemView.context.resources.getString(
                    R.string.filter_activity_text1
                ) else selectAttributeTitleStr
            holder.itemView.setOnClickListener {
                // Passes the whole filter item so the detail screen can show all its values.
                setFilterValueListener?.openFilterActivity(item)
            }
        } else if (holder is ViewHolderMdItem) {
            val isSelected = item.selected ?: false
            holder.cbMdFilter.text = item.title
            holder.cbMdFilter.isChecked = isSelected
            // The listener receives the state before the flip, and then the box is flipped
            // locally, so an unchecked box sends false and becomes checked. If values or the first
            // value's list is null, nothing is sent but the box still flips.
            holder.itemView.setOnClickListener {
                item.values?.firstOrNull()?.value?.let { value ->
                    setFilterValueListener?.setMdValue(
                        holder.cbMdFilter.isChecked,value.filterNotNull()
                    )

                }
                holder.cbMdFilter.isChecked = !holder.cbMdFilter.isChecked
            }
        } else if (holder is ViewHolderPriceItem) {
            // Missing range or current values fall back to 0, and apply() commits the chained
            // bounds and start values to the slider.
            val rangeSeekValueRange = HelperUtils.getRangePrice(item)
            val rangeSeekValueCurrent = HelperUtils.getCurrentPrice(item)
            holder.sbPrice.setMinValue(
                rangeSeekValueRange?.first?.toFloat() ?: 0f
            )
                .setMaxValue(
                    rangeSeekValueRange?.second?.toFloat() ?: 0f
                )
                .setMinStartValue(
                    rangeSeekValueCurrent?.first?.toFloat() ?: 0f
                )
                .setMaxStartValue(
                    rangeSeekValueCurrent?.second?.toFloat() ?: 0f
                )
                .apply()
            // Reports the final range as Ints; toInt drops any fraction, so 149.9 is sent as 149.
            holder.sbPrice.setOnRangeSeekbarFinalValueListener { minValue, maxValue ->
                setFilterValueListener?.setPriceValue(
                    minValue.toInt(),
                    maxValue.toInt()
                )
            }
            // Keeps the two sum fields in step with the thumbs during a drag, using the values'
            // own toString text.
            holder.sbPrice.setOnRangeSeekbarChangeListener { minValue, maxValue ->
                holder.etMaxSum.text = maxValue.toString()
                holder.etMinSum.text = minValue.toString()
            }
            holder.itemView.setOnClickListener {
                setFilterValueListener?.openFilterActivity(item)
            }
            // The sum fields only open the filter screen; they are not edited in place here.
            holder.etMaxSum.setOnClickListener {
                setFilterValueListener?.openFilterActivity(item)
            }
            holder.etMinSum.setOnClickListener {
                setFilterValueListener?.openFilterActivity(item)
            }
        }
    }


    override fun getItemCount(): Int = filterList.size

    fun updateFilter(list: List<FilterItemResponse>) {
        filterList.clear()
        filterList.addAll(list)
        notifyDataSetChanged()
    }


    /**
     * Slug "price" maps to the price layout and "productOfMd" to the md layout. Anything else,
     * including a null slug, maps to the default layout.
     */
    override fun getItemViewType(position: Int): Int {
        val slug = filterList[position].slug ?: ""
        return when (slug) {
            "price" -> {
                R.layout.item_price_main_filter
            }
            "productOfMd" -> {
                R.layout.item_md_main_filter
            }
            else -> {
                R.layout.item_dafault_main_filter
            }
        }
    }

    fun registerCallBackSetFilterValueListener(Listener: SetFilterValueListener) {
        this.setFilterValueListener = Listener
    }

}
