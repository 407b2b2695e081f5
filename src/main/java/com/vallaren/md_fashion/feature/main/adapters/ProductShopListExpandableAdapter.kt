/*
 * Feeds an ExpandableListView with store groups. Each group header is a title from titleList, and
 * its children are the Store entries at the same index in dataList. addList fills both lists
 * together and triggers a redraw, after which the list view asks for counts and views through the
 * BaseExpandableListAdapter callbacks. Group and child views are inflated on first use and reused
 * when the list passes back a convertView.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.productAvailability.Store
import kotlinx.android.synthetic.main.item_product_shop.view.*
import kotlinx.android.synthetic.main.item_product_shop_group.view.*

class ProductShopListExpandableAdapter(private val context: Context) : BaseExpandableListAdapter() {

    // These two lists run in parallel: group i uses titleList[i] as its header and dataList[i] as
    // its children. They must have the same length, or getChildrenCount fails with an index error.
    private val titleList = ArrayList<String>()
    private val dataList = ArrayList<List<Store>>()

    override fun getChild(listPosition: Int, expandedListPosition: Int): Store =
        dataList[listPosition][expandedListPosition]

    // Child ids are only positions within their group, so the same ids repeat across groups, and
    // hasStableIds returns false.
    override fun getChildId(listPosition: Int, expandedListPosition: Int): Long =
        expandedListPosition.toLong()

    override fun getChildView(
        listPosition: Int,
        expandedListPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        var view: View? = convertView
        if (view == null) {
            val layoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = layoutInflater.inflate(R.layout.item_product_shop, null)
        }

        // Placeholder text, the store data is not bound yet
        view!!.tvShopAdress.text = "тест"
        return view
    }

    override fun getChildrenCount(listPosition: Int): Int = dataList[listPosition].size

    override fun getGroup(listPosition: Int): String = titleList[listPosition]

    override fun getGroupCount(): Int = titleList.size

    override fun getGroupId(listPosition: Int): Long = listPosition.toLong()

    override fun getGroupView(
        listPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val listTitle = getGroup(listPosition)
        var view: View? = convertView
        if (view == null) {
            val layoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = layoutInflater.inflate(R.layout.item_product_shop_group, null)
        }
        val textView = view!!.tvShopGroup
        textView.setTypeface(null, Typeface.BOLD)
        textView.text = listTitle
        // Clearing clickable leaves taps on the header to the ExpandableListView, which expands or
        // collapses the group.
        view.isClickable = false
        return view
    }

    override fun hasStableIds(): Boolean = false

    override fun isChildSelectable(listPosition: Int, expandedListPosition: Int): Boolean = true

    // The caller's lists are copied into the adapter's own lists, so later changes to them are not
    // seen until addList is called again.
    fun addList(list: ArrayList<String>, dataList: ArrayList<List<Store>>) {
        this.titleList.clear()
        this.titleList.addAll(list)

        this.dataList.clear()
        this.dataList.addAll(dataList)

        notifyDataSetChanged()
    }
}
