/*
 * Shows street search results and reports the tapped street's display name and ref. addList
 * replaces the results, while addListPagination appends a page and announces only the new rows.
 * The listener must be registered before any tap.
 */
package com.vallaren.md_fashion.feature.order.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.order.orderStreet.Data
import com.vallaren.md_fashion.utils.ktx.visible

import org.jetbrains.anko.AnkoLogger

class StreetAdapter : RecyclerView.Adapter<ViewHolderStreet>(), AnkoLogger {

    //region Fields
    private var listener: SaveStreetListener? = null

    private var streetResponseList = ArrayList<Data>()
    //endregion

    override fun onCreateViewHolder(
        p0: ViewGroup,
        viewType: Int
    ): ViewHolderStreet =
        ViewHolderStreet(
            LayoutInflater.from(p0.context).inflate(
                R.layout.item_street,
                p0,
                false
            ),
        )

    override fun onBindViewHolder(
        holder: ViewHolderStreet,
        pos: Int
    ) {
        val street = streetResponseList[pos]

        // A non-empty type goes before the title with a space, so type "st" and title "Main" give
        // "st Main". The click handler sends the same text.
        holder.tvStreet.text = if (street.type != "") "${street.type} ${street.title}" else street.title

        holder.itemView.setOnClickListener {
            // Throws if registerCallBack was not called first.
            listener!!.save(if (street.type != "") "${street.type} ${street.title}" else street.title, street.ref)
        }

        // Only the last row hides its divider.
        if (pos + 1 == itemCount) holder.vLine.visible(false) else holder.vLine.visible(true)
    }

    override fun getItemCount(): Int = streetResponseList.size

    //region Add and Register

    fun addList(list: List<Data>) {
        streetResponseList.clear()
        streetResponseList.addAll(list)
        notifyDataSetChanged()
    }
    fun addListPagination(list: List<Data>) {
        streetResponseList.addAll(list)
        // The start index is the previous size: 5 old rows plus 5 new gives start 5 and count 5.
        notifyItemRangeInserted(streetResponseList.size - list.size, list.size)
    }

    fun registerCallBack(listener: SaveStreetListener) {
        this.listener = listener
    }
    //endregion

    //region Listener Callback
    interface SaveStreetListener {
        fun save(name: String, id: String)
    }
    //endregion
}
