/*
 * Lists cities, each as one text row with a divider below it. The row text depends on the city
 * type. A tap reports a name and the city id to the registered SaveCityListener. addList replaces
 * all rows, while addListPagination appends a page after the existing ones.
 */
package com.vallaren.md_fashion.feature.order.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.order.orderCity.Data
import com.vallaren.md_fashion.utils.ktx.visible
import org.jetbrains.anko.AnkoLogger

class CityAdapter : RecyclerView.Adapter<ViewHolderCity>(), AnkoLogger {

    private var listener: SaveCityListener? = null
    /**
     * Backing list for the rows; the add methods fill it.
     */
    private var cityDeliveryResponse: ArrayList<Data> = ArrayList()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderCity {
        return ViewHolderCity(
            LayoutInflater.from(parent.context).inflate(R.layout.item_city, parent, false)
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolderCity, pos: Int) {
        // Null fields become empty strings, so the text built below never contains "null" for
        // them.
        cityDeliveryResponse[pos].let { data ->
            val title = data.title ?: ""
            val type = data.type ?: ""
            val region = data.region ?: ""
            val district = data.district ?: ""
            var fullNameCity = ""
            var nameToApi = ""
            // If the type contains "г." or "м.", the row shows "type title" and only the title
            // goes to the listener. Otherwise region and district are added, each followed by its
            // label resource. For example, type "с.", title "A", region "B" and district "C" give
            // "с. A (B <region> C <district>)", and that whole text is sent.
            if (type.contains("г.") || type.contains("м.")) {
                fullNameCity = "$type $title"
                nameToApi = title
            } else {
                fullNameCity =
                    "$type $title (" + "$region ${holder.itemView.context.resources.getString(R.string.region)} $district ${holder.itemView.context.resources.getString(
                        R.string.district
                    )})"
                nameToApi = fullNameCity
            }
            holder.tvCity.text = fullNameCity

            // The lambda captures this row's values at bind time, so a recycled holder sends
            // whatever it was last bound to.
            holder.itemView.setOnClickListener {
                listener?.save(nameToApi, data.id.toString())
            }
        }
        // Only the last row hides its divider. With 5 items, pos 4 gives 4 + 1 == 5, so the line
        // is hidden; rows 0 to 3 show it.
        if (pos + 1 == itemCount) {
            holder.vLine.visible(false)
        } else {
            holder.vLine.visible(true)
        }

    }

    override fun getItemCount() =
        cityDeliveryResponse.size

    fun addList(list: List<Data>) {
        cityDeliveryResponse.clear()
        cityDeliveryResponse.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Appends a page and announces only the new range. With 20 rows and 10 new ones, start is 20
     * and positions 20 to 29 are inserted.
     */
    fun addListPagination(
        list: List<Data>
    ) {
        val start = cityDeliveryResponse.size
        cityDeliveryResponse.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    interface SaveCityListener {
        fun save(name: String, id: String)
    }

    fun registerCallBack(listener: SaveCityListener) {
        this.listener = listener
    }
}
