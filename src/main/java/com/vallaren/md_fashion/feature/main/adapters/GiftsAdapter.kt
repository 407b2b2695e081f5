/*
 * Shows gift sections, each with a headline, a banner image and a nested vertical list of links
 * built with GiftsInfoAdapter. The section list is fixed at construction. Taps on a nested link
 * are caught by ItemClickSupport on the inner RecyclerView. They are turned into that link's href
 * and passed to the single OpenGiftsListener set through registerCallBack.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.gifts.Gift
import com.vallaren.md_fashion.utils.ItemClickSupport
import com.vallaren.md_fashion.view.Banner4ImageView
import com.squareup.picasso.Picasso

class GiftsAdapter(private val gifts: List<Gift>) : RecyclerView.Adapter<GiftsAdapter.GiftsViewHolder>() {

    private var listener: OpenGiftsListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftsViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_gifts, parent, false)
        return GiftsViewHolder(view)
    }

    override fun getItemCount(): Int = gifts.size

    override fun onBindViewHolder(holder: GiftsViewHolder, position: Int) {
        val gift = gifts[position]

        holder.tvBannerTitle.text = gift.headline ?: ""
        // Null and empty banners both cancel any pending load on the recycled view and clear the
        // image, so an earlier row's picture cannot appear here.
        val banner = gift.banner ?: ""
        if (banner.isNotEmpty()) {
            Picasso.get().load(banner).into(holder.ivBanner)
        } else {
            Picasso.get().cancelRequest(holder.ivBanner)
            holder.ivBanner.setImageDrawable(null)
        }

        val links = gift.links ?: ArrayList()
        // A new inner adapter and layout manager are built on every bind, so the nested list
        // always shows this gift's links and not those of the holder's previous row.
        val adapter = GiftsInfoAdapter(links)
        holder.rvGiftsInfo.layoutManager = LinearLayoutManager(holder.itemView.context)
        holder.rvGiftsInfo.adapter = adapter
        // p is the tapped row of the inner list and indexes gift.links, the same list the inner
        // adapter displays; a missing href is passed on as an empty url.
        ItemClickSupport.addTo(holder.rvGiftsInfo)
            .setOnItemClickListener { _, p, _ ->
                listener?.let {
                    val giftItem = gift.links?.get(p)
                    val giftUrl = giftItem?.href ?: ""
                    it.openGifts(giftUrl)
                }
            }
    }

    class GiftsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvBannerTitle: AppCompatTextView = view.findViewById(R.id.tvBannerTitle)
        /**
         * The view is looked up as Banner4ImageView but kept under its AppCompatImageView type.
         */
        val ivBanner: AppCompatImageView = view.findViewById<Banner4ImageView>(R.id.ivBanner)
        val rvGiftsInfo: RecyclerView = view.findViewById(R.id.rvGiftsInfo)
    }

    fun registerCallBack(listener: OpenGiftsListener) {
        this.listener = listener
    }

    interface OpenGiftsListener {
        fun openGifts(url: String)
    }

}
