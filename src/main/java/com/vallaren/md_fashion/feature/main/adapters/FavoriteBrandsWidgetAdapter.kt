/*
 * Shows brand logos as a sequence of items, loading each logo with Picasso and giving the first
 * and last items wider side padding than the rest. addList replaces the data and redraws every
 * row. registerCallBack sets the single listener that receives the index of a tapped brand. Those
 * indexes refer to the list last given to addList.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.AllBrandResponse
import com.vallaren.md_fashion.utils.HelperUtils
import com.squareup.picasso.Picasso
import androidx.recyclerview.widget.RecyclerView
import org.jetbrains.anko.AnkoLogger

class FavoriteBrandsWidgetAdapter : RecyclerView.Adapter<ViewHolderFavoriteBrandsWidget>(),
    AnkoLogger {

    private var listener: FavoriteBrandsWidgetListener? = null

    private val brands = ArrayList<AllBrandResponse>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderFavoriteBrandsWidget {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_favorite_brand, parent, false)
        return ViewHolderFavoriteBrandsWidget(view)
    }

    override fun onBindViewHolder(holder: ViewHolderFavoriteBrandsWidget, pos: Int) {

        // A null logoUrl is treated like an empty one, so both take the branch that clears the
        // image.
        val responsePicture = brands[pos].logoUrl ?: ""

        if (responsePicture.isNotEmpty()) {
            Picasso.get().load(responsePicture)
                .centerInside()
                .fit()
                .placeholder(R.drawable.load_shape_racycler)
                .into(holder.ivBrandImage)
        } else {
            // Cancelling first stops an earlier load on this recycled view from filling the image
            // after it has been cleared.
            Picasso.get().cancelRequest(holder.ivBrandImage)
            holder.ivBrandImage.setImageDrawable(null)
        }

        // Padding is set in every branch because recycled holders keep whatever padding their
        // previous row got. Example with 3 brands: position 0 gets 10dp left and 7dp right,
        // position 1 gets 7dp right only, position 2 gets 10dp right only. With a single brand the
        // first branch wins, giving 10dp left and 7dp right.
        if (pos == 0) {
            holder.clContent.setPadding(
                HelperUtils.pxFromDp(holder.clContent.context, 10f).toInt(), 0,
                HelperUtils.pxFromDp(holder.clContent.context, 7f).toInt(), 0)
        } else {
            if (pos + 1 == itemCount) {
                holder.clContent.setPadding(
                    0, 0,
                    HelperUtils.pxFromDp(holder.clContent.context, 10f).toInt(), 0)
            } else {
                holder.clContent.setPadding(
                    0, 0,
                    HelperUtils.pxFromDp(holder.clContent.context, 7f).toInt(), 0)
            }
        }

        // The click reports the position captured when this row was bound.
        holder.itemView.setOnClickListener { listener?.clickFavoriteBrand(pos) }
    }

    override fun getItemCount(): Int = brands.size

    fun addList(list: List<AllBrandResponse>) {
        brands.clear()
        brands.addAll(list)
        notifyDataSetChanged()
    }

    fun registerCallBack(listener: FavoriteBrandsWidgetListener) {
        this.listener = listener
    }

    interface FavoriteBrandsWidgetListener {
        fun clickFavoriteBrand(pos: Int)
    }

}
