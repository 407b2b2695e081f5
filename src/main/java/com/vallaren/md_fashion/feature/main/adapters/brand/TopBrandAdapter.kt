/*
 * Shows top brands in a RecyclerView as rows with a name and a circle-cropped logo loaded through
 * Glide, with no click handling or listener. Data arrives only through addList, which swaps the
 * whole list and redraws every row, and each bind reads the item at its position from that list. A
 * failed logo load turns the letter view on and a successful one turns it off, so a recycled row
 * shows whatever state its latest load ended in.
 */
package com.vallaren.md_fashion.feature.main.adapters.brand

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.TopBrandResponse
import com.vallaren.md_fashion.utils.extensions.firstLetter
import com.vallaren.md_fashion.utils.ktx.visible

import org.jetbrains.anko.AnkoLogger

class TopBrandAdapter : RecyclerView.Adapter<ViewHolderBrandAdapter>(), AnkoLogger {

    private var list = mutableListOf<TopBrandResponse>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolderBrandAdapter =
        ViewHolderBrandAdapter(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_top_brand, parent, false)
        )

    override fun onBindViewHolder(holder: ViewHolderBrandAdapter, position: Int) {

        val item = list[position]
        // A null name or imageUrl becomes an empty string, so the text views and Glide always get
        // a non-null value.
        val name = item.name.orEmpty()
        val image = item.imageUrl.orEmpty()
        holder.tvNameTopBrand.text = name
        holder.tvNameIconTopBrand.text = name.firstLetter

        // Returning false from both callbacks leaves Glide to set the image or error on
        // ivIconTopBrand; the callbacks only switch the letter view.
        Glide.with(holder.itemView.context).load(image)
            .apply(RequestOptions.circleCropTransform())
            .listener(object : RequestListener<Drawable?> {

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>?,
                    isFirstResource: Boolean
                ): Boolean {
                    holder.tvNameIconTopBrand.visible(true)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable?>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    holder.tvNameIconTopBrand.visible(false)
                    return false
                }

            })
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(holder.ivIconTopBrand)

            holder.vLine.visible(true)
    }

    override fun getItemCount() = list.size

    /**
     * The parameter shadows the field, so this.list is needed to reach the adapter's own list.
     */
    fun addList(list: List<TopBrandResponse>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

}
