/*
 * Shows a list of discount banners, loading each banner image with Picasso and turning touches on
 * a row into swipe or click events. The host fills the list through addList, which replaces all
 * items and redraws them. It also registers the two optional callbacks, and until they are set,
 * touches do nothing. Swipes report only a direction, while a click reports the position the row
 * was bound with.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.discounts.DiscountsResponse
import com.vallaren.md_fashion.utils.extensions.OnSwipeRecyclerViewListener
import com.vallaren.md_fashion.utils.extensions.SwipeEvent
import com.vallaren.md_fashion.utils.swipeListener.OnSwipeTouchListener
import com.squareup.picasso.Picasso
import org.jetbrains.anko.AnkoLogger

class DiscountAdapter : RecyclerView.Adapter<ViewHolderDiscount>(), AnkoLogger {

    private var clickListener: OnHomeDiscountClickListener? = null

    private var swipeListener: OnSwipeRecyclerViewListener? = null

    /**
     * Backing list owned by the adapter and changed only by addList, which copies elements in, so
     * later changes to the caller's list do not show here.
     */
    private val listDiscount = ArrayList<DiscountsResponse>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderDiscount {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_discount, parent, false)
        return ViewHolderDiscount(view)
    }

    override fun onBindViewHolder(holder: ViewHolderDiscount, pos: Int) {
        val response = listDiscount[pos]

        // A recycled holder may still have a Picasso request from its previous row, so the else
        // branch cancels it to stop a late load from replacing the placeholder.
        if (response.imageUrl != "") {
            Picasso.get().load(response.imageUrl)
                .placeholder(R.drawable.placeholder_banner_2)
                .into(holder.ivBanner1)
        } else {
            Picasso.get().cancelRequest(holder.ivBanner1)
            holder.ivBanner1.setImageResource(R.drawable.placeholder_banner_2)
        }

        // A new touch listener is set on every bind, replacing the one left by the holder's
        // previous row, so each row reports through the listeners current at touch time.
        holder.itemView.setOnTouchListener(object :
            OnSwipeTouchListener(holder.itemView.context) {
            override fun onSwipeLeft() {
                swipeListener?.swipe(SwipeEvent.SWIPED_LEFT)
            }

            override fun onSwipeRight() {
                swipeListener?.swipe(SwipeEvent.SWIPED_RIGHT)
            }

            override fun onClick() {
                clickListener?.discountClick(pos)
            }
        })
    }

    fun registerSwipeCallBack(listener: OnSwipeRecyclerViewListener) {
        swipeListener = listener
    }

    fun registerClickCallBack(listener: OnHomeDiscountClickListener) {
        clickListener = listener
    }

    override fun getItemCount(): Int = listDiscount.size

    /**
     * Replaces the contents rather than appending; an empty list clears all banners, and
     * notifyDataSetChanged rebinds every visible row.
     */
    fun addList(list: List<DiscountsResponse>) {
        listDiscount.clear()
        listDiscount.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * pos is an index into the list last passed to addList.
     */
    interface OnHomeDiscountClickListener {
        fun discountClick(pos: Int)
    }

}
