/*
 * Shows one brand logo per row, loaded through Glide with its automatic disk cache. addList swaps
 * in a new list and rebinds all rows; this adapter has no click handling or listener.
 */
package com.vallaren.md_fashion.feature.main.adapters.brand

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.discountNewsByGender.Brand
import org.jetbrains.anko.AnkoLogger

class CatalogBrandAdapter : RecyclerView.Adapter<ViewHolderCatalogBrandAdapter>(), AnkoLogger {

    private val list = ArrayList<Brand>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderCatalogBrandAdapter {
        val holder = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_catalog_brand, parent, false)
        return ViewHolderCatalogBrandAdapter(holder)
    }

    override fun onBindViewHolder(holder: ViewHolderCatalogBrandAdapter, pos: Int) {
        val obj = list[pos]
        // The else branch matters because holders are recycled: clearing the Glide request and the
        // drawable stops a row with no URL from showing, or later receiving, a previous brand's
        // logo.
        if (obj.imageUrl != "") {
            Glide.with(holder.ivBrand.context)
                .load(obj.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(holder.ivBrand)
        } else {
            Glide.with(holder.ivBrand.context).clear(holder.ivBrand)
            holder.ivBrand.setImageDrawable(null)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun addList(items: List<Brand>) {
        list.clear()
        list.addAll(items)
        notifyDataSetChanged()
    }
}
