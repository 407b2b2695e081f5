/*
 * Lists LinkX entries as rows of title text and reports the href of a tapped row to an optional
 * OpenGiftsListener. The links come in through the constructor and never change. The listener is
 * read at click time, so it can be registered after rows are bound.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.gifts.LinkX

class GiftsInfoAdapter(private val links: List<LinkX>) : RecyclerView.Adapter<GiftsInfoAdapter.GiftsInfoViewHolder>() {

    private var listener: OpenGiftsListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftsInfoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_gifts_info, parent, false)
        return GiftsInfoViewHolder(view)
    }

    override fun getItemCount(): Int = links.size

    override fun onBindViewHolder(holder: GiftsInfoViewHolder, position: Int) {
        val link = links[position]
        // Null titles become empty text.
        holder.tvGiftsInfo.text = link.title ?: ""

        // The click listener is replaced on each bind so recycled rows report their current link;
        // a null href becomes an empty string, and with no listener set the tap is dropped.
        holder.itemView.setOnClickListener {
            listener?.openGifts(link.href ?: "")
        }
    }

    class GiftsInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvGiftsInfo: AppCompatTextView = view.findViewById(R.id.tvGiftsInfo)
    }

    fun registerCallBack(listener: OpenGiftsListener) {
        this.listener = listener
    }

    interface OpenGiftsListener {
        fun openGifts(url: String)
    }

}
