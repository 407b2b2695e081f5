package com.vallaren.md_fashion.feature.login.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.local.menu.MenuDb

/**
 * Shows each MenuDb entry's name as one row of a RecyclerView, reading from the list given at
 * construction.
 */
class MenuAdapter (private val list: List<MenuDb>) : RecyclerView.Adapter<MenuAdapter.ViewHolder>() {

    class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        /**
         * The text view is looked up once per inflated row and reused on every rebind.
         */
        val tvMenu: AppCompatTextView = view.findViewById(R.id.tvMenu)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.menu_item, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position runs from 0 to getItemCount minus one, so it always indexes into list.
        holder.tvMenu.text = list[position].name
    }
}
