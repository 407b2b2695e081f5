/*
 * Shows gift links as menu rows with their titles and passes the tapped row's href to an optional
 * OpenGiftsListener. The links are fixed at construction. The listener is read only when a click
 * happens, so it may be registered before or after binding.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.gifts.Link

class GiftsGenderAdapter(private val links: List<Link>) : RecyclerView.Adapter<GiftsGenderAdapter.GiftsGenderViewHolder>() {

    private var listener: OpenGiftsListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftsGenderViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.menu_item, parent, false)
        return GiftsGenderViewHolder(view)
    }

    override fun getItemCount(): Int = links.size

    override fun onBindViewHolder(holder: GiftsGenderViewHolder, position: Int) {
        val link = links[position]
        // A null title shows as empty text.
        holder.tvMenu.text = link.title ?: ""

        // Each bind sets a new click listener, so a recycled row reports the link it now shows; a
        // missing href is sent as an empty string, and nothing is sent while no listener is
        // registered.
        holder.itemView.setOnClickListener {
            listener?.openGifts(link.href ?: "")
        }
    }

    class GiftsGenderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvMenu: AppCompatTextView = view.findViewById(R.id.tvMenu)
    }

    fun registerCallBack(listener: OpenGiftsListener) {
        this.listener = listener
    }

    interface OpenGiftsListener {
        fun openGifts(url: String)
    }

}
