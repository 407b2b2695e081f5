/*
 * Shows brand logos in rows whose padding depends on position, and forwards taps, detected by a
 * swipe touch listener, to one registered listener as the bound position. addList replaces the
 * data and rebinds all rows; registerCallBack can come before or after it, as the listener is read
 * at tap time.
 */
package com.vallaren.md_fashion.feature.main.adapters.brand

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.discountNewsByGender.Brand
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.swipeListener.OnSwipeTouchListener
import org.jetbrains.anko.AnkoLogger

class HomeBrandAdapter : RecyclerView.Adapter<ViewHolderHomeBrandAdapter>(), AnkoLogger {

    private val list = ArrayList<Brand>()
    private var listener: OnHomeBrandClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderHomeBrandAdapter {
        val holder = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_home_brand, parent, false)
        return ViewHolderHomeBrandAdapter(holder)
    }

    override fun onBindViewHolder(holder: ViewHolderHomeBrandAdapter, pos: Int) {
        val obj = list[pos]
        with(holder) {
            // Every branch sets all four paddings, so a recycled holder keeps nothing from its
            // last position. Branches are tried in order, so positions 0 and 1 always take the
            // first one; with 5 items, positions 0 and 1 get 10dp left, 7 right and 7 bottom,
            // position 2 gets 7 right and 7 bottom, and positions 3 and 4 get 10 right and 7
            // bottom. Top padding is always 0.
            when (pos) {
                0, 1 -> {
                    clContent.setPadding(
                        HelperUtils.pxFromDp(clContent.context, 10f).toInt(),
                        0,
                        HelperUtils.pxFromDp(clContent.context, 7f).toInt(),
                        HelperUtils.pxFromDp(clContent.context, 7f).toInt()
                    )
                }
                itemCount - 2 -> {
                    clContent.setPadding(
                        0,
                        0,
                        HelperUtils.pxFromDp(clContent.context, 10f).toInt(),
                        HelperUtils.pxFromDp(clContent.context, 7f).toInt()
                    )
                }
                itemCount - 1 -> {
                    clContent.setPadding(
                        0,
                        0,
                        HelperUtils.pxFromDp(clContent.context, 10f).toInt(),
                        HelperUtils.pxFromDp(clContent.context, 7f).toInt()

                    )
                }
                else -> {
                    clContent.setPadding(0, 0, HelperUtils.pxFromDp(clContent.context, 7f).toInt(), HelperUtils.pxFromDp(clContent.context, 7f).toInt())
                }
            }
            // Clearing the request and the drawable for an empty URL keeps a recycled row from
            // showing an earlier brand's logo.
            if (obj.imageUrl != "") {
                Glide.with(ivBrand.context)
                    .load(obj.imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(ivBrand)
            } else {
                Glide.with(ivBrand.context).clear(ivBrand)
                ivBrand.setImageDrawable(null)
            }

            // Only onClick is overridden here; the index passed on is pos as captured when this
            // row was bound.
            holder.itemView.setOnTouchListener(object : OnSwipeTouchListener(holder.itemView.context) {

                override fun onClick() {
                    listener?.clickTopBrand(pos)
                }
            })
        }
    }

    fun registerCallBack(listener: OnHomeBrandClickListener) {
        this.listener = listener
    }

    interface OnHomeBrandClickListener {
        fun clickTopBrand(pos: Int)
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
