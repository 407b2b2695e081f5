/*
 * Shows a list of Shop rows in a RecyclerView through ViewHolderOurStore. addList replaces the
 * whole backing list and redraws every row. onBindViewHolder fills each row's texts and sends taps
 * on the phone text or icon to HelperUtils.callShop with that shop's number. It shows the catalog
 * link only when the shop has one. Taps on the link reach the listener set by
 * registerCallBackValueListener, and before that call they do nothing.
 */
package com.vallaren.md_fashion.feature.main.adapters.ourStoreAdapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.ourStores.Shop
import com.vallaren.md_fashion.utils.HelperUtils
import org.jetbrains.anko.AnkoLogger

class OurStoreAdapter : RecyclerView.Adapter<ViewHolderOurStore>(),
    AnkoLogger {

    /**
     * The adapter's own copy: addList copies the items in, so later changes to the caller's list
     * do not appear until addList is called again.
     */
    private val list = ArrayList<Shop>()
    private var listener: OurStoreListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderOurStore {
        return ViewHolderOurStore(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_our_store, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolderOurStore, position: Int) {
        val shop = list[position]

        val shopName = shop.name ?: ""
        val shopAdr = shop.address ?: ""
        val adr = shop.shop ?: ""
        val phone = shop.phone ?: ""
        val workTime = shop.time ?: ""

        holder.tvShop.text = shopName
        holder.tvAdr.text = "$adr, $shopAdr"
        holder.tvPhone.text = phone
        holder.tvWorkTime.text =  StringBuilder()
            .append(holder.itemView.context.resources
                .getString(R.string.our_stores_fragment_text9))
            .append(System.lineSeparator())
            .append(workTime)
            .append(" ")

        // Each bind replaces the click listeners, so a recycled row always dials the number of the
        // shop it now shows.
        holder.tvPhone.setOnClickListener {
            HelperUtils.callShop(phone, holder.itemView.context)
        }

        holder.ivPhone.setOnClickListener {
            HelperUtils.callShop(phone, holder.itemView.context)
        }

        val catalogLink = shop.catalogLink
        // Recycled holders may carry a hidden link from a previous shop
        holder.tvCatalogLink.visibility = if (catalogLink.isNullOrEmpty()) View.GONE else View.VISIBLE
        // orEmpty passes "" for a null link. The link is hidden in that case, so a visible link
        // always has a non-empty value.
        holder.tvCatalogLink.setOnClickListener { listener?.openCatalog(shop.catalogLink.orEmpty()) }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addList(list: List<Shop>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    fun registerCallBackValueListener(listener: OurStoreListener){
        this.listener = listener
    }

    interface OurStoreListener{
        fun openCatalog(url: String)
    }
}
