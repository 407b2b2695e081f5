/*
 * Lays out the blocks inside one static information group, each as a headline with an optional
 * HTML body. For a block of type collapsibleBlock, tapping the headline toggles the body and swaps
 * a plus or minus icon. Every other type shows the body directly with fixed margins. The parent
 * adapter creates one instance per group and fills it through addList.
 */
package com.vallaren.md_fashion.feature.main.adapters.staticInfo

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.Block
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.margin
import org.jetbrains.anko.AnkoLogger

class StaticInfoChildrenAdapter : RecyclerView.Adapter<ViewHolderStaticInfoChildren>(), AnkoLogger {

    private val list = arrayListOf<Block>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderStaticInfoChildren {
        val itemView = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_static_info_children, parent, false)
        return ViewHolderStaticInfoChildren(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolderStaticInfoChildren, position: Int) {
        val item = list[position]
        // The divider line is shown for every block.
        holder.line.visibility = View.VISIBLE
        if(item.body != null) {
            holder.tvInfo2.visibility = View.VISIBLE
            holder.tvInfo2.movementMethod = LinkMovementMethod.getInstance()
            holder.tvInfo2.text = HelperUtils.staticInfoHtmlToText(item.body)
        }else{
            holder.tvInfo2.visibility = View.GONE
        }

        // A null type becomes an empty string, so a block without a type goes down the
        // non-collapsible branch.
        val type = item.type ?: ""

        // The body starts hidden. For example, the first tap on the headline shows the body with
        // the minus icon, and a second tap hides it again with the plus icon.
        if(type == "collapsibleBlock"){
            holder.tvInfo2.visibility = View.GONE
            holder.ivIcon.visibility = View.VISIBLE
            holder.ivIcon.setImageDrawable(holder.itemView.context.resources.getDrawable(R.drawable.ic_plus_))
            // The expanded state lives only in this bind call, so a rebound or recycled row starts
            // collapsed again.
            var isShowTvInfo2 = true
            holder.tvInfo1.setOnClickListener {
                if(isShowTvInfo2){
                    holder.tvInfo2.visibility = View.VISIBLE
                    holder.ivIcon.setImageDrawable(holder.itemView.context.resources.getDrawable(R.drawable.ic_minus))
                    isShowTvInfo2 = false
                }else{
                    holder.tvInfo2.visibility = View.GONE
                    holder.ivIcon.setImageDrawable(holder.itemView.context.resources.getDrawable(R.drawable.ic_plus_))
                    isShowTvInfo2 = true
                }
            }
        }else{
            holder.ivIcon.visibility = View.GONE
            // Removes any toggle listener left over from a collapsible block that used this holder
            // before.
            holder.tvInfo1.setOnClickListener(null)
            holder.tvInfo1.margin(left = 1f)
            holder.tvInfo2.margin(top = 5f)
        }

        if(item.headline.isNullOrEmpty()){
            holder.tvInfo1.margin(top = 0f)
            holder.tvInfo2.margin(top = 0f)
            // INVISIBLE keeps the headline's space in the layout, unlike GONE. A non-empty
            // headline is set as plain text, without the HTML conversion the body gets.
            holder.tvInfo1.visibility = View.INVISIBLE
        }else{
            holder.tvInfo1.visibility = View.VISIBLE
            holder.tvInfo1.text = item.headline
        }
    }

    override fun getItemCount(): Int = list.size

    fun addList(list: List<Block>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }
}
