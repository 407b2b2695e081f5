/*
 * Shows the name of each MenuDb entry in an item_menu row. The rows have no click handling, and
 * addList replaces the whole list and redraws it.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.local.menu.MenuDb
import androidx.recyclerview.widget.RecyclerView
import org.jetbrains.anko.AnkoLogger

class MenuAdapter : RecyclerView.Adapter<ViewHolderMenu>(), AnkoLogger {

    private val menuItems: ArrayList<MenuDb> = arrayListOf()


    override fun onCreateViewHolder(p0: ViewGroup, viewType: Int): ViewHolderMenu {
        return ViewHolderMenu(LayoutInflater.from(p0.context).inflate(R.layout.item_menu, p0, false))
    }

    override fun onBindViewHolder(holder: ViewHolderMenu, pos: Int) {

        menuItems[pos].apply {

            holder.tvMenu.text = name

        }
    }

    override fun getItemCount(): Int = menuItems.size

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list
     * are not seen until addList runs again.
     */
    fun addList(list: List<MenuDb>) {
        menuItems.clear()
        menuItems.addAll(list)
        notifyDataSetChanged()
    }


}
