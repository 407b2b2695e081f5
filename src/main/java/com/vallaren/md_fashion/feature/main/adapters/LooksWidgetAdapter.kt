/*
 * Binds a list of LooksResponse items to item_look_widget rows, each showing a title, a product
 * count with a suffix from HelperUtils and an optional image. addList swaps in a whole new list
 * and redraws every row. Row padding depends on the row's position, so a row's padding changes
 * when the list size changes. Taps go to whatever LooksWidgetListener is registered when the tap
 * happens; with none registered, a tap does nothing.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.looks.LooksResponse
import com.vallaren.md_fashion.utils.HelperUtils
import com.squareup.picasso.Picasso
import androidx.recyclerview.widget.RecyclerView
import org.jetbrains.anko.AnkoLogger

class LooksWidgetAdapter : RecyclerView.Adapter<ViewHolderLooks>(), AnkoLogger {

    private val looks: ArrayList<LooksResponse> = arrayListOf()
    private var listener: LooksWidgetListener? = null

    override fun onCreateViewHolder(p0: ViewGroup, viewType: Int): ViewHolderLooks {
        return ViewHolderLooks(
            LayoutInflater.from(p0.context).inflate(
                R.layout.item_look_widget, p0, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolderLooks, pos: Int) {
        looks[pos].apply {

            // Missing fields fall back to an empty title, an empty image and a count of 0, so a
            // look without a count still shows "0" followed by the suffix for 0.
            val title = title.orEmpty()
            val countProduct = productsCount ?: 0
            val image = image.orEmpty()

            holder.tvLookTitle.text = title
            holder.tvLookProductCount.text = countProduct.toString()+
                    HelperUtils.getMaskProductSize(countProduct, holder.itemView.context)

            // An empty image skips loading entirely.
            if (image.isNotEmpty())
                Picasso.get().load(image).centerCrop().fit()
                    .placeholder(R.drawable.load_shape_racycler)
                    .into(holder.ivLookIcon)
            else {
                // A recycled holder may still have a load running for its previous item, so that
                // load is cancelled and the old picture cleared before the row is reused.
                Picasso.get().cancelRequest(holder.ivLookIcon)
                holder.ivLookIcon.setImageDrawable(null)
            }

            // Outer items get a wider edge padding than inner ones
            holder.clContent.also {
                // Every branch sets all four sides because holders are recycled between positions.
                // With three items, row 0 gets 10dp left and 8dp right, row 1 gets 8dp right and
                // row 2 gets 10dp right. With a single item the first branch wins, so it gets 10dp
                // left and 8dp right.
                if (pos == 0) it.setPadding(
                    HelperUtils.pxFromDp(it.context, 10F).toInt(),
                    0,
                    HelperUtils.pxFromDp(it.context, 8F).toInt(),
                    0)
                else if (pos+1 == itemCount)
                    it.setPadding(
                        0,
                        0,
                        HelperUtils.pxFromDp(it.context, 10F).toInt(),
                        0
                    )
                else it.setPadding(
                    0,
                    0,
                    HelperUtils.pxFromDp(it.context, 8F).toInt(),
                    0)
            }

            // this is the bound LooksResponse, so a tap reports the item from the latest bind.
            holder.itemView.setOnClickListener { listener?.openLookDetailsFragment(this) }

        }
    }

    override fun getItemCount(): Int = looks.size

    fun addList(list: List<LooksResponse>) {

        // The list is replaced rather than merged, and the full redraw also recomputes the padding
        // of the row that used to be last.
        looks.clear()
        looks.addAll(list)
        notifyDataSetChanged()
    }

    fun registerCallBack(listener: LooksWidgetListener) {
        this.listener = listener
    }

    interface LooksWidgetListener{
        fun openLookDetailsFragment(look: LooksResponse)
    }

}
