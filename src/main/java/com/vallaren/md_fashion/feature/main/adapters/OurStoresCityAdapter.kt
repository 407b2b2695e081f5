package com.vallaren.md_fashion.feature.main.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import org.jetbrains.anko.AnkoLogger

/**
 * Lists city names for the stores screen; a tapped city's name goes to the registered
 * SaveCityListener.
 */
class OurStoresCityAdapter : RecyclerView.Adapter<ViewHolderOurStoresCity>(), AnkoLogger {

    private val cities = ArrayList<String>()
    private var listener: SaveCityListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderOurStoresCity {
        return ViewHolderOurStoresCity(
            LayoutInflater.from(parent.context).inflate(R.layout.item_city, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolderOurStoresCity, pos: Int) {
        val name = cities[pos]
        holder.tvCity.text = name
        holder.itemView.setOnClickListener {
            listener?.save(name)
        }
        // The divider is hidden under the last row only; set on every bind for recycled rows.
        holder.vLine.visibility = if (pos + 1 == itemCount) View.GONE else View.VISIBLE
    }

    override fun getItemCount(): Int = cities.size

    /**
     * Replaces the shown cities (a copy is kept, so the caller may change its list afterwards).
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addList(list: List<String>) {
        cities.clear()
        cities.addAll(list)
        notifyDataSetChanged()
    }

    fun registerCallBack(listener: SaveCityListener) {
        this.listener = listener
    }

    interface SaveCityListener {
        fun save(name: String)
    }
}
