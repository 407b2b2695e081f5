/*
 * Shows a list of static information sections, choosing which views of each row to show from the
 * section's type string. The parent adapter handles headlines and text blocks itself. For grouped
 * blocks it builds a nested StaticInfoChildrenAdapter inside the row and passes the group's blocks
 * to it. Callers supply data only through addList, which replaces the whole list.
 */
package com.vallaren.md_fashion.feature.main.adapters.staticInfo

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.StaticInfoResponse
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.margin
import org.jetbrains.anko.AnkoLogger

class StaticInfoAdapter : RecyclerView.Adapter<ViewHolderStaticInfoAdapter>(), AnkoLogger {

    /**
     * Rows in display order. Only addList changes this list.
     */
    private val list = arrayListOf<StaticInfoResponse>()
    /**
     * Points at the child adapter of the most recently bound group row. Each group bind replaces
     * it with a new instance.
     */
    private lateinit var staticInfoChildrenAdapter: StaticInfoChildrenAdapter

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderStaticInfoAdapter {
        val itemView = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_static_info, parent, false)
        return ViewHolderStaticInfoAdapter(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolderStaticInfoAdapter, position: Int) {
        val item = list[position]
        // Every optional view is hidden first, so a recycled holder keeps nothing from the type it
        // showed before. Each branch below then shows only the views it fills.
        holder.tvInfo1.visibility = View.GONE
        holder.tvInfo2.visibility = View.GONE
        holder.tvInfo3.visibility = View.GONE
        holder.line.visibility = View.GONE
        holder.rvInfoPaymentsDeliveryChildren.visibility = View.GONE
        holder.lineHeader.visibility = View.GONE

        // Type strings not listed here, and pageHeadline, which binds nothing, leave every
        // optional view hidden.
        when(item.type){
            "pageHeadline" -> {

            }
            "textHeadline" -> {
                if(item.body != null){
                    holder.tvInfo1.visibility = View.VISIBLE
                    // LinkMovementMethod lets links in the converted HTML respond to taps. The
                    // same pattern is repeated for every text that is filled from HTML.
                    holder.tvInfo1.movementMethod = LinkMovementMethod.getInstance()
                    holder.tvInfo1.text = HelperUtils.staticInfoHtmlToText(item.body)
                    holder.lineHeader.visibility = View.VISIBLE
                }
            }
            "textBlock" -> {
                if(item.body != null) {
                    holder.tvInfo3.visibility = View.VISIBLE
                    holder.tvInfo3.movementMethod = LinkMovementMethod.getInstance()
                    holder.tvInfo3.text = HelperUtils.staticInfoHtmlToText(item.body)

                    // With no headline, the headline view also loses its top margin. That margin
                    // stays at zero on this holder until some other code changes it.
                    if(item.headline == null){
                        holder.tvInfo2.margin(top = 0f)
                        holder.tvInfo2.visibility = View.GONE
                    }
                }
            }
            "textBlockWithHeadline" -> {

                if (item.headline != null) {
                    holder.tvInfo2.visibility = View.VISIBLE
                    holder.tvInfo2.movementMethod = LinkMovementMethod.getInstance()
                    holder.tvInfo2.text = HelperUtils.staticInfoHtmlToText(item.headline)
                } else {
                    holder.tvInfo2.margin(top = 0f)
                    holder.tvInfo2.visibility = View.GONE
                }
                if (item.body != null) {
                    holder.tvInfo3.visibility = View.VISIBLE
                    holder.tvInfo3.movementMethod = LinkMovementMethod.getInstance()
                    holder.tvInfo3.text = HelperUtils.staticInfoHtmlToText(item.body)
                }
            }
            "blocksGroupWithHeadline" -> {
                // The headline view is made visible before the null check. If there is no
                // headline, the else branch hides it again and zeroes its top margin.
                holder.tvInfo1.visibility = View.VISIBLE
                holder.lineHeader.visibility = View.VISIBLE
                holder.rvInfoPaymentsDeliveryChildren.visibility = View.VISIBLE
                if(item.headline != null){
                    holder.tvInfo1.movementMethod = LinkMovementMethod.getInstance()
                    holder.tvInfo1.text = HelperUtils.staticInfoHtmlToText(item.headline)
                }else{
                    holder.tvInfo1.margin(top = 0f)
                    holder.tvInfo1.visibility = View.GONE
                }
                if (item.blocks != null) {
                    // A fresh child adapter and layout manager are attached on every bind of a
                    // group row. Nested rows therefore never share state across recycled holders.
                    staticInfoChildrenAdapter = StaticInfoChildrenAdapter()
                    holder.rvInfoPaymentsDeliveryChildren.layoutManager = LinearLayoutManager(holder.itemView.context)
                    holder.rvInfoPaymentsDeliveryChildren.adapter = staticInfoChildrenAdapter
                    staticInfoChildrenAdapter.addList(item.blocks!!)
                }
            }
        }
    }

    override fun getItemCount(): Int = list.size

    /**
     * Replaces the contents instead of appending and redraws every row. An empty list clears the
     * screen.
     */
    fun addList(list: List<StaticInfoResponse>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }
}
