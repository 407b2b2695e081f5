/*
 * Binds top-level category rows, taking the name and image from each item's root, and turns
 * touches on a row into swipe or click callbacks through OnSwipeTouchListener. Swipe and click
 * listeners are registered separately and are both optional; with none set, touches are ignored.
 * Data enters only through addList, which replaces the list and redraws all rows.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.catalog.category.CategoriesResponse
import com.vallaren.md_fashion.utils.extensions.OnSwipeRecyclerViewListener
import com.vallaren.md_fashion.utils.extensions.SwipeEvent
import com.vallaren.md_fashion.utils.swipeListener.OnSwipeTouchListener
import com.squareup.picasso.Picasso
import org.jetbrains.anko.AnkoLogger

class CategoriesAdapter : RecyclerView.Adapter<ViewHolderCategories>(), AnkoLogger {

    private val listCategory: ArrayList<CategoriesResponse> = ArrayList()
    private var swipeListener: OnSwipeRecyclerViewListener? = null
    private var clickListener: OnCategoryClickListener? = null

    fun registerSwipeCallBack(listener: OnSwipeRecyclerViewListener) {
        this.swipeListener = listener
    }

    fun registerClickCallBack(listener: OnCategoryClickListener) {
        this.clickListener = listener
    }

    interface OnCategoryClickListener {
        /**
         * Receives the position the row had when it was last bound, since that value is captured
         * by the touch listener.
         */
        fun categoryClick(pos: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderCategories {
        return ViewHolderCategories(
            LayoutInflater.from(parent.context).inflate(R.layout.item_categories, parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolderCategories, pos: Int) {
        val category = listCategory[pos]

        // A null root yields an empty name and an empty image URL.
        val strRootName = category.root?.name ?: ""
        val strImage = category.root?.imageUrl ?: ""

        holder.tvNameCategory.text = strRootName
        // With no URL, any pending Picasso load still aimed at this recycled view is cancelled and
        // the image cleared, so a load started for an earlier row cannot land here.
        if (strImage != "")
            Picasso.get().load(strImage).centerCrop().fit().into(holder.ivIconCategory)
        else {
            Picasso.get().cancelRequest(holder.ivIconCategory)
            holder.ivIconCategory.setImageDrawable(null)
        }

        // A new touch listener is set on every bind, replacing the one left from the holder's
        // previous row.
        holder.itemView.setOnTouchListener(object :
            OnSwipeTouchListener(holder.itemView.context) {
            override fun onSwipeLeft() {
                // Only the swipe direction is passed on; the row that was swiped is not reported.
                swipeListener?.swipe(SwipeEvent.SWIPED_LEFT)
            }

            override fun onSwipeRight() {
                swipeListener?.swipe(SwipeEvent.SWIPED_RIGHT)
            }

            override fun onClick() {
                clickListener?.categoryClick(pos)
            }
        })
    }

    override fun getItemCount() = listCategory.size

    /**
     * Replaces rather than appends; an empty list clears every row.
     */
    fun addList(list: List<CategoriesResponse>) {
        listCategory.clear()
        listCategory.addAll(list)
        notifyDataSetChanged()
    }
}
