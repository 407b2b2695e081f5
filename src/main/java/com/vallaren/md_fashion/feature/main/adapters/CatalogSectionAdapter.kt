/*
 * Shows catalogue sections as rows with a name and a cropped image. A single touch listener on
 * each row turns gestures into either a swipe event for OnSwipeRecyclerViewListener or a click for
 * OnCatalogSectionClickListener. Both listeners are optional, so gestures are ignored until the
 * register methods or the public properties set them. addList replaces every section at once.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogSection.CatalogSectionResponse
import com.vallaren.md_fashion.utils.extensions.OnSwipeRecyclerViewListener
import com.vallaren.md_fashion.utils.extensions.SwipeEvent
import com.vallaren.md_fashion.utils.swipeListener.OnSwipeTouchListener
import com.squareup.picasso.Picasso
import org.jetbrains.anko.AnkoLogger

class CatalogSectionAdapter : RecyclerView.Adapter<ViewHolderCatalogSection>(), AnkoLogger {

    /**
     * Receives the adapter position of the tapped section, as recorded when the row was last
     * bound.
     */
    interface OnCatalogSectionClickListener {
        fun catalogSectionClick(pos: Int)
    }

    /**
     * Also settable through registerClickCallBack, which does the same assignment.
     */
    var clickListener: OnCatalogSectionClickListener? = null

    private val listSection: ArrayList<CatalogSectionResponse> = arrayListOf()

    /**
     * Gets SWIPED_LEFT or SWIPED_RIGHT from any row. The event carries no position, so a listener
     * cannot tell which row was swiped.
     */
    var swipeListener: OnSwipeRecyclerViewListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderCatalogSection {
        return ViewHolderCatalogSection(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_catalog_section, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolderCatalogSection, pos: Int) {
        val response = listSection[pos]

        holder.tvNameSection.text = response.name

        // An empty imageUrl skips loading, and the view's drawable is cleared.
        if (response.imageUrl != "") {
            Picasso.get().load(response.imageUrl)
                .centerCrop()
                .fit()
                .into(holder.ivIconSection)
        } else {
            Picasso.get().cancelRequest(holder.ivIconSection)
            holder.ivIconSection.setImageDrawable(null)
        }


        // A new OnSwipeTouchListener replaces the previous one on each bind. The row's taps are
        // therefore handled here, and the gesture detector separates a click from a left or right
        // swipe.
        holder.itemView.setOnTouchListener(object :
            OnSwipeTouchListener(holder.itemView.context) {
            override fun onSwipeLeft() {
                swipeListener?.swipe(SwipeEvent.SWIPED_LEFT)
            }

            override fun onSwipeRight() {
                swipeListener?.swipe(SwipeEvent.SWIPED_RIGHT)
            }

            override fun onClick() {
                // pos is fixed at bind time. After list changes it stays correct only because
                // addList rebinds every row.
                clickListener?.catalogSectionClick(pos)
            }
        })

    }

    fun registerSwipeCallBack(swipeListener: OnSwipeRecyclerViewListener){
        this.swipeListener = swipeListener
    }

    fun registerClickCallBack(clickListener: OnCatalogSectionClickListener){
        this.clickListener = clickListener
    }

    override fun getItemCount(): Int {
        return listSection.size
    }

    /**
     * Clears before adding, so the sections always mirror the latest list exactly.
     */
    fun addList(list: List<CatalogSectionResponse>) {
        listSection.clear()
        listSection.addAll(list)
        notifyDataSetChanged()
    }
}
