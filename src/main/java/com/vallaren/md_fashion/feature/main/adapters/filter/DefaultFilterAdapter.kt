/*
 * Binds a flat list of filter values to checkbox rows. Each row is styled by whether its slug is
 * in the selected set, and the box is tinted from the value's optional rgb color. showList
 * replaces both the items and the selected slugs and redraws everything. A row tap reports the
 * row's checked state, its slug and its non-null values to the registered listener. The adapter
 * never changes the selection itself, so a row only changes its look after showList is called
 * again.
 */
package com.vallaren.md_fashion.feature.main.adapters.filter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterValueItemResponse
import com.vallaren.md_fashion.utils.ktx.color
import com.vallaren.md_fashion.utils.ktx.visible
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.textColor

class DefaultFilterAdapter : RecyclerView.Adapter<ViewHolderColorFilter>(), AnkoLogger
{
    // Items and selected slugs belong to the adapter and are only replaced as a whole in showList.
    private var list = ArrayList<FilterValueItemResponse>()
    private var selectSlug = ArrayList<String>()
    // Null until registerCallBackSetFilterValueListener is called; the click handler uses a safe
    // call, so taps before then do nothing.
    private var setFilterValueListener: SetFilterValueListener? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolderColorFilter {

        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.item_default_filter,
                parent,
                false
            )

        return ViewHolderColorFilter(view)
    }

    override fun onBindViewHolder(holder: ViewHolderColorFilter, position: Int) {
        val item = list[position]
        val value = item.value ?: ArrayList()
        val slug = item.slug ?: ""
        val isSelected = selectSlug.contains(slug)
        holder.cbDefault.text = item.title
        holder.cbDefault.isChecked = isSelected
        // Selected rows get dark text and the demi-bold font, and other rows get the category text
        // color and the regular font.
        holder.cbDefault.textColor = if (isSelected) holder.itemView.context.color(R.color.colorDarkText) else holder.itemView.context.color(
            R.color.colorCategoryFilterText
        )
        holder.cbDefault.typeface = if (isSelected) ResourcesCompat.getFont(
            holder.itemView.context,
            R.font.pts_demi_bold
        ) else ResourcesCompat.getFont(
            holder.itemView.context,
            R.font.pts_regular
        )
        // The check mark overlay is only used for colored values. With rgb it shows when selected,
        // and without rgb it is always hidden. Color.parseColor expects a form such as #RRGGBB and
        // throws on text it cannot parse.
        val rgb = item.extra?.rgb
        if (rgb != null) {
            holder.cbDefault.supportButtonTintList = ColorStateList.valueOf(Color.parseColor(rgb))
            holder.ivChecked.setImageDrawable(AppCompatResources.getDrawable(
                holder.itemView.context,
                R.drawable.ic_checked
            ))
            holder.ivChecked.visible(isSelected)
        }else{
            holder.ivChecked.setImageDrawable(AppCompatResources.getDrawable(
                holder.itemView.context,
                R.drawable.ic_checked_black
            ))
            holder.ivChecked.visible(false)
        }
        // Sends the box's checked state at tap time, which is the bound selection unless the box
        // itself was toggled, plus the slug as a one-element list.
        holder.itemView.setOnClickListener {
            setFilterValueListener?.setValue(holder.cbDefault.isChecked, arrayListOf(slug),value.filterNotNull())
        }
    }

    fun registerCallBackSetFilterValueListener(Listener: SetFilterValueListener) {
        this.setFilterValueListener = Listener
    }

    override fun getItemCount(): Int = list.size

    // Copies both inputs into the adapter's own lists, so later changes to the caller's lists do
    // not show until the next call. Every row is then rebound.
    fun showList(valueList: List<FilterValueItemResponse>, selectSlugList: List<String>) {
        selectSlug.clear()
        selectSlug.addAll(selectSlugList)
        list.clear()
        list.addAll(valueList)
        notifyDataSetChanged()
    }

    interface SetFilterValueListener {
        fun setValue(isSelected: Boolean, selectSlug: List<String>, value: List<String>)
    }

}
