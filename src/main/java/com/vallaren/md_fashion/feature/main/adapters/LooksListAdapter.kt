/*
 * Shows looks as rows with a title, a product count and an image, and reports a row tap to one
 * registered LooksListListener. addList replaces every look and redraws the whole list. Rows read
 * from the adapter's own copy by position.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.looks.LooksResponse
import com.vallaren.md_fashion.utils.HelperUtils
import com.squareup.picasso.Picasso
import org.jetbrains.anko.AnkoLogger

class LooksListAdapter : RecyclerView.Adapter<ViewHolderLooksList>(), AnkoLogger {

    private val looks: ArrayList<LooksResponse> = arrayListOf()
    private var listener: LooksListListener? = null

    override fun onBindViewHolder(holder: ViewHolderLooksList, pos: Int) = with(holder){

        val look = looks[pos]
        val title = look.title ?: ""
        val productsCount = look.productsCount ?: 0
        val imageUrl = look.image ?: ""

        tvLookTitle.text = title
        // The count is followed by a word form that HelperUtils picks for that number.
        tvLookProductCount.text = productsCount.toString() + HelperUtils.getMaskProductSize(productsCount, itemView.context)

        // When the look has no image, any pending request is cancelled and the image is cleared.
        if (imageUrl.isNotEmpty()){
            Picasso.get()
                    .load(imageUrl)
                    .centerCrop()
                    .fit()
                    .placeholder(R.drawable.load_shape_racycler)
                    .into(ivLookIcon)
        } else {
            Picasso.get().cancelRequest(ivLookIcon)
            ivLookIcon.setImageDrawable(null)
        }

        clContent.apply {
            // Rows after the first get a 24dp top gap; the first row's padding is not set here.
            if (pos > 0) setPadding(0, HelperUtils.pxFromDp(context, 24f).toInt(), 0, 0)
        }

        // The tap passes the look bound at this moment, not a position.
        itemView.setOnClickListener { listener?.openLookDetailsFragment(look) }

    }

    override fun onCreateViewHolder(p0: ViewGroup, viewType: Int): ViewHolderLooksList {
        val view = LayoutInflater.from(p0.context).inflate(R.layout.item_look_list, p0, false)
        return ViewHolderLooksList(view)
    }

    override fun getItemCount(): Int {
        return looks.size
    }

    /**
     * The list is cleared before adding, so an empty input leaves an empty list.
     */
    fun addList(list: List<LooksResponse>) {
        looks.apply {
            clear()
            addAll(list)
        }
        notifyDataSetChanged()
    }




    /**
     * Replaces any earlier listener; a tap before this call does nothing.
     */
    fun registerCallBack(listener: LooksListListener) {
        this.listener = listener
    }


    interface LooksListListener {
        fun openLookDetailsFragment(look: LooksResponse)
    }
}
