/*
 * Binds brand rows with a name, a circle-cropped logo, a letter label toggled by the logo's load
 * result, and a favourite checkbox, and reports taps to one registered listener. addList supplies
 * the data, setUserAuthorization the signed-in flag and registerCallBack the listener, in any
 * order, since the flag and the listener are read only when a tap happens. Checkbox taps send ADD
 * or REMOVE with the brand id; row taps send an event, then the route.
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
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.AllBrandResponse
import com.vallaren.md_fashion.utils.extensions.firstLetter
import com.vallaren.md_fashion.utils.ktx.visible
import org.jetbrains.anko.AnkoLogger

class AllBrandAdapter : RecyclerView.Adapter<ViewHolderAllBrandAdapter>(), AnkoLogger {

    /**
     * Null until registerCallBack is called; every callback uses a safe call, so taps before
     * registration are dropped.
     */
    private var listener: AllBrandListener? = null
    private val list = ArrayList<AllBrandResponse>()
    private var isUserAuthorization: Boolean = false

    interface AllBrandListener {
        fun openCatalog(url: String)
        fun updateFavoriteBrand(brandId: Int, favoriteBrandType: FavoriteBrandType)
        fun sendEvent(brand: AllBrandResponse)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderAllBrandAdapter {
        val holder = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_all_brand, parent, false)
        return ViewHolderAllBrandAdapter(holder)
    }

    override fun onBindViewHolder(holder: ViewHolderAllBrandAdapter, pos: Int) {
        val obj = list[pos]
        // Null fields fall back to 0, an empty name or URL, and not favourite, so a sparse
        // response still binds.
        val id = obj.id ?: 0
        val name = obj.name ?: ""
        val imageUrl = obj.imageUrl ?: ""
        val isFavorite = obj.isFavorite ?: false

        holder.tvNameTopBrand.text = name
        holder.tvNameIconTopBrand.text = name.firstLetter

        Glide.with(holder.itemView.context)
            .load(imageUrl)
            .apply(RequestOptions.circleCropTransform())
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // On failure the letter label is passed to visible with true, on success with
                    // false; returning false in both lets Glide still handle the target itself.
                    visible(holder.tvNameIconTopBrand, true)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,

                    isFirstResource: Boolean
                ): Boolean {
                    visible(holder.tvNameIconTopBrand, false)
                    return false
                }
            })
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(holder.ivIconTopBrand)

        visible(holder.vLine, true)
        holder.cbFavorite.isChecked = isFavorite

        // A checkbox toggles before this listener runs, so isChecked already holds the new state.
        // Without authorization it is forced back to unchecked and REMOVE is sent; e.g. a
        // signed-out tap on an unchecked box toggles it on, resets it, and reports REMOVE for that
        // id.
        holder.cbFavorite.setOnClickListener {
            if (!isUserAuthorization) {
                holder.cbFavorite.isChecked = false
            }

            if (!holder.cbFavorite.isChecked) {
                listener?.updateFavoriteBrand(id, FavoriteBrandType.REMOVE)
            } else {
                listener?.updateFavoriteBrand(id, FavoriteBrandType.ADD)
            }
        }

        holder.itemView.setOnClickListener {
            listener?.sendEvent(obj)
            listener?.openCatalog(obj.route ?: "")
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun addList(itemsList: List<AllBrandResponse>) {
        list.clear()
        list.addAll(itemsList)
        notifyDataSetChanged()
    }

    fun setUserAuthorization(isUserAuthorization: Boolean) {
        this.isUserAuthorization = isUserAuthorization
    }

    fun registerCallBack(listener: AllBrandListener) {
        this.listener = listener
    }
}
