/*
 * Shows sale banners in a scrolling list and reports taps by position. Each row loads its discount
 * image with Picasso, or clears the image when the URL is empty. It then pads the row's content by
 * its position in the list. A swipe-aware touch listener turns taps into clickSale calls on the
 * registered listener. addList replaces all sales and redraws.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.discounts.DiscountsResponse
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.swipeListener.OnSwipeTouchListener
import com.squareup.picasso.Picasso
import org.jetbrains.anko.AnkoLogger

class SaleWidgetAdapter : RecyclerView.Adapter<ViewHolderSaleWidgetAdapter>(), AnkoLogger {

    /**
     * Can be set directly or through registerCallBack; taps are dropped while it is null.
     */
    var listener: SaleWidgetListener? = null
    private val sales: ArrayList<DiscountsResponse> = ArrayList()

    interface SaleWidgetListener {
        fun clickSale(pos: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderSaleWidgetAdapter {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sale, parent, false)
        return ViewHolderSaleWidgetAdapter(view)
    }

    override fun onBindViewHolder(holder: ViewHolderSaleWidgetAdapter, pos: Int) {
        val urlImage = sales[pos].imageUrl
        holder.apply {
            // The image is center-cropped to fit the view, with a placeholder shown while it
            // loads.
            if (urlImage != "") {
                Picasso.get()
                    .load(urlImage)
                    .centerCrop()
                    .fit()
                    .placeholder(R.drawable.load_shape_racycler)
                    .into(ivSaleImage)
            } else {
                // Cancelling matters in reused rows: a load still running for an earlier item
                // would otherwise fill the image after it was cleared.
                Picasso.get().cancelRequest(ivSaleImage)
                ivSaleImage.setImageDrawable(null)
            }

            clContent.apply {
                // The first row gets 10 dp on the left and 7 dp on the right, the last gets 10 dp
                // on the right only, and the others get 7 dp on the right. With a single sale,
                // position 0 is also the last, and the first branch wins: 10 dp left, 7 dp right.
                when (pos) {
                    0 -> {
                        val left = HelperUtils.pxFromDp(context, 10f).toInt()
                        val right = HelperUtils.pxFromDp(context, 7f).toInt()
                        setPadding(left, 0, right, 0)
                    }
                    itemCount - 1 -> {
                        val right = HelperUtils.pxFromDp(context, 10f).toInt()
                        setPadding(0, 0, right, 0)
                    }
                    else -> {
                        val right = HelperUtils.pxFromDp(context, 7f).toInt()
                        setPadding(0, 0, right, 0)
                    }
                }
            }

            // Only onClick is overridden here, so of the gestures this listener tells apart, only
            // taps reach clickSale, with the position captured when the row was bound.
            itemView.setOnTouchListener(object : OnSwipeTouchListener(itemView.context) {

                override fun onClick() {
                    listener?.let {
                        it.clickSale(pos)
                    }
                }

            })
        }

    }

    fun registerCallBack(listener: SaleWidgetAdapter.SaleWidgetListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return sales.size
    }

    /**
     * Replaces all sales and rebinds every row, so positions sent to clickSale index the latest
     * list.
     */
    fun addList(list: List<DiscountsResponse>) {
        sales.clear()
        sales.addAll(list)
        notifyDataSetChanged()
    }
}
