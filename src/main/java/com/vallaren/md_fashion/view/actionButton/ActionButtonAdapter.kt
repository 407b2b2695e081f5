package com.vallaren.md_fashion.view.actionButton

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.chat.ChatItemResponse
import com.squareup.picasso.Picasso
import java.lang.ref.WeakReference

/**
 * The chat items of the "contact us" button. Collapsed it shows only the first item's icon (the
 * button itself); expanded it shows every item with its name. A tap on any row goes to the
 * OpenChatListener registered through the companion, which decides whether the tap expands the
 * button or opens that chat.
 */
class ActionButtonAdapter : RecyclerView.Adapter<ActionButtonAdapter.ViewHolderActionButton>() {

    private val items = ArrayList<ChatItemResponse>()
    private var isExpanded = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderActionButton {
        return ViewHolderActionButton(
            LayoutInflater.from(parent.context).inflate(R.layout.item_action_button, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolderActionButton, pos: Int) {
        val item = items[pos]
        val iconUrl = item.iconUrl ?: ""
        // An empty URL leaves the icon the layout gives.
        if (iconUrl.isNotEmpty()) {
            Picasso.get().load(iconUrl).into(holder.ivChatIcon)
        } else {
            Picasso.get().cancelRequest(holder.ivChatIcon)
            holder.ivChatIcon.setImageDrawable(holder.layoutIcon)
        }
        holder.ivChatIcon.contentDescription = item.name ?: ""
        holder.tvChatName.text = item.name ?: ""
        holder.tvChatName.visibility = if (isExpanded) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            openChatListener?.get()?.openChat(item)
        }
    }

    override fun getItemCount(): Int = if (isExpanded) items.size else minOf(items.size, 1)

    @SuppressLint("NotifyDataSetChanged")
    fun addList(list: List<ChatItemResponse>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setExpanded(expanded: Boolean) {
        if (isExpanded == expanded) return
        isExpanded = expanded
        notifyDataSetChanged()
    }

    class ViewHolderActionButton(view: View) : RecyclerView.ViewHolder(view) {
        val ivChatIcon: AppCompatImageView = view.findViewById(R.id.ivChatIcon)
        val layoutIcon = ivChatIcon.drawable
        val tvChatName: AppCompatTextView = view.findViewById(R.id.tvChatName)
    }

    interface OpenChatListener {
        fun openChat(item: ChatItemResponse)
    }

    companion object {
        /**
         * One listener for every button, held weakly so a closed screen is not kept alive by it.
         */
        private var openChatListener: WeakReference<OpenChatListener>? = null

        fun registerCallBackOpenChatListener(listener: OpenChatListener) {
            openChatListener = WeakReference(listener)
        }
    }
}
