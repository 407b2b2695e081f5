/*
 * Binds popular brands into a RecyclerView, showing each brand's name, a circle-cropped logo
 * loaded with Glide and a favorite checkbox. The host fills the adapter through addList, which
 * replaces the whole list, and supplies the authorization flag and the listener. Both are read
 * only when a checkbox is clicked, so changing them needs no rebind. Each click reports the brand
 * id and an ADD or REMOVE action to the registered listener.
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
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.PopularBrandResponse
import com.vallaren.md_fashion.utils.extensions.firstLetter
import com.vallaren.md_fashion.utils.ktx.visible

import org.jetbrains.anko.AnkoLogger

class PopularBrandAdapter : RecyclerView.Adapter<ViewHolderPopularBrandAdapter>(), AnkoLogger {

    /**
     * Backing data, replaced in place by addList; its size is what getItemCount reports.
     */
    private var list = mutableListOf<PopularBrandResponse>()
    private var listener: PopularBrandListener? = null
    /**
     * Read at click time, not at bind time, and false until setUserAuthorization is called.
     */
    private var isUserAuthorization = false

    /**
     * Implemented by the host to receive favorite toggles; the adapter holds only one listener,
     * and a later registration replaces the earlier one.
     */
    interface PopularBrandListener {
        fun updateFavoriteBrand(brandId: Int, favoriteBrandType: FavoriteBrandType)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolderPopularBrandAdapter =
        ViewHolderPopularBrandAdapter(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_popular_brand, parent, false)
        )

    override fun onBindViewHolder(holder: ViewHolderPopularBrandAdapter, position: Int) {

        val item = list[position]
        // A null id falls back to 0, so a brand without an id is still reported to the listener,
        // as id 0.
        val id = item.id ?: 0
        val name = item.name.orEmpty()
        val image = item.imageUrl.orEmpty()
        val isFavorite = item.isFavorite ?: false

        holder.tvNamePopularBrand.text = name
        holder.tvNameIconPopularBrand.text = name.firstLetter

        // Both callbacks return false, so Glide still puts the result or error on the image view
        // itself; the callbacks only switch the letter view on or off with visible.
        Glide.with(holder.itemView.context).load(image)
            .apply(RequestOptions.circleCropTransform())
            .listener(object : RequestListener<Drawable?> {

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>?,
                    isFirstResource: Boolean
                ): Boolean {
                    holder.tvNameIconPopularBrand.visible(true)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable?>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    holder.tvNameIconPopularBrand.visible(false)
                    return false
                }

            })
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(holder.ivIconPopularBrand)

        // Set before the click listener is attached; setting isChecked does not fire an
        // OnClickListener, so binding never reports a change.
        holder.cbFavorite.isChecked = isFavorite
            // Replaced on every bind, so a recycled holder reports the id of its current item.
            // When this runs the checkbox has already toggled, so isChecked holds the new state.
            // Example: an unauthorized user taps an unchecked box, it turns checked, is reset to
            // false here, and REMOVE is sent for that id. With no listener registered only the
            // checkbox changes.
            holder.cbFavorite.setOnClickListener {

                // Unauthorized users cannot mark a brand as favorite
                if (!isUserAuthorization) {
                    holder.cbFavorite.isChecked = false
                }

                if (!holder.cbFavorite.isChecked) {
                    listener?.updateFavoriteBrand(id, FavoriteBrandType.REMOVE)
                } else {
                    listener?.updateFavoriteBrand(id, FavoriteBrandType.ADD)
                }
            }

        holder.vLine.visible(true)
    }

    override fun getItemCount() = list.size

    fun setUserAuthorization(isUserAuthorization: Boolean) {
        this.isUserAuthorization = isUserAuthorization
    }

    /**
     * Replaces all items and redraws every row; an empty list clears the view.
     */
    fun addList(itemsList: List<PopularBrandResponse>) {
        list.clear()
        list.addAll(itemsList)
        notifyDataSetChanged()
    }

    fun registerPopularBrandListener(listener: PopularBrandListener) {
        this.listener = listener
    }

}
