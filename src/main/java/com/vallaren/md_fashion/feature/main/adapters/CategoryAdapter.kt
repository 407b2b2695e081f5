/*
 * Shows main-screen banner items as category cards with uppercased titles and Picasso-loaded
 * images, and forwards taps to a CategoryListener. Padding is chosen by position, so the first and
 * last cards get extra outer spacing. Data enters through addList. The listener can be set through
 * registerCallBack or directly through the public listener property.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.bannerMain.BannersMainResponse
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.swipeListener.OnSwipeTouchListener
import com.squareup.picasso.Picasso
import org.jetbrains.anko.AnkoLogger

class CategoryAdapter : RecyclerView.Adapter<ViewHolderCategoryAdapter>(), AnkoLogger {

    private val categories: ArrayList<BannersMainResponse> = ArrayList()
    /**
     * Public and settable directly; registerCallBack writes the same field.
     */
    var listener: CategoryListener? = null

    interface CategoryListener {
        fun clickCategory(pos: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderCategoryAdapter {
        return ViewHolderCategoryAdapter(LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolderCategoryAdapter, pos: Int) {
        val itemCategory = categories[pos]

        val strCategoryImage = itemCategory.imageUrl
        val strCategoryTitle = itemCategory.title

        // Kotlin's uppercase() uses the invariant locale, so the result does not change with the
        // device language.
        holder.tvCategoryTitle.text = strCategoryTitle.uppercase()
        // The placeholder shows while an image loads. With an empty URL, the pending request for
        // this recycled view is cancelled and the placeholder is set directly, so an older load
        // cannot overwrite it.
        if (strCategoryImage != "")
            Picasso.get().load(strCategoryImage).centerCrop().fit()
                .placeholder(R.drawable.load_shape_racycler)
                .into(holder.ivCategoryImage)
        else {
            Picasso.get().cancelRequest(holder.ivCategoryImage)
            holder.ivCategoryImage.setImageResource(R.drawable.load_shape_racycler)
        }

        with(holder) {
            // The first card gets 10dp start and 7dp end padding, the last gets 0 start and 10dp
            // end, and the others 0 and 7dp. With a single item, pos 0 takes this first branch, so
            // its end padding is 7dp. Every branch sets padding because recycled holders keep
            // their old values.
            if (pos == 0) {
                clContent.setPadding(
                    HelperUtils.pxFromDp(clContent.context, 10f).toInt(),
                    0,
                    HelperUtils.pxFromDp(clContent.context, 7f).toInt(),
                    0
                )
            } else if (pos + 1 == this@CategoryAdapter.itemCount)
                clContent.setPadding(
                    0,
                    0,
                    HelperUtils.pxFromDp(clContent.context, 10f).toInt(),
                    0
                )
            else
                clContent.setPadding(0, 0, HelperUtils.pxFromDp(clContent.context, 7f).toInt(), 0)
        }

        // Only onClick is overridden, so swipes on these cards report nothing.
        holder.itemView.setOnTouchListener(object :
            OnSwipeTouchListener(holder.itemView.context) {
            override fun onClick() {
                listener?.clickCategory(pos)
            }
        })
    }

    override fun getItemCount() = categories.size

    fun addList(list: List<BannersMainResponse>) {
        categories.clear()
        categories.addAll(list)
        notifyDataSetChanged()
    }

    fun registerCallBack(listener: CategoryListener) {
        this.listener = listener
    }
}
