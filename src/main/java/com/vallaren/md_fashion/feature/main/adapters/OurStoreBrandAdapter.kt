/*
 * Shows brands as checkboxes and keeps each checked state in the item's own isSelect field, so
 * rebinding restores it. A tap updates that item, applies the rules for the special "all" entry,
 * and reports the ids of every selected item to SelectBrandListener. It then redraws all rows
 * because other items may have changed.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.ourStores.OurStoreBrandData
import androidx.recyclerview.widget.RecyclerView
import org.jetbrains.anko.AnkoLogger

class OurStoreBrandAdapter : RecyclerView.Adapter<ViewHolderOurStoreBran>(), AnkoLogger {

    private val brands: ArrayList<OurStoreBrandData> = arrayListOf()
    private var listenerCheckedBrand: SelectBrandListener? = null

    override fun onCreateViewHolder(p0: ViewGroup, viewType: Int): ViewHolderOurStoreBran {
        return ViewHolderOurStoreBran(LayoutInflater.from(p0.context).inflate(R.layout.item_our_store_brand, p0, false))
    }

    override fun onBindViewHolder(holder: ViewHolderOurStoreBran, pos: Int) {
        brands[pos].apply {
            holder.cbBrand.text= name
            holder.cbBrand.isChecked = isSelect

            holder.cbBrand.setOnClickListener {

                // The tapped item is written first, so the id list built below includes it.
                brands[pos].isSelect = holder.cbBrand.isChecked

                // The "all" entry toggles every brand
                if(id == "all")
                select(holder.cbBrand.isChecked)
                else if (!holder.cbBrand.isChecked)
                brands.filter { it.id == "all" }.forEach { it.isSelect = false }

                // The reported ids include "all" when it is selected, for example ["all", "b1",
                // "b2"] after ticking the "all" box.
                val id = brands.filter { it.isSelect }.map { it.id }

                listenerCheckedBrand?.checkedBrand(id)

                notifyDataSetChanged()
            }
        }


    }

    override fun getItemCount(): Int = brands.size

    fun addList(list: List<OurStoreBrandData>) {

        brands.clear()
        brands.addAll(list)

        notifyDataSetChanged()
    }

    /**
     * select redraws nothing by itself. Outside the click handler, the caller must notify the
     * adapter.
     */
    fun select(isSelect: Boolean){

        brands.forEach { it.isSelect = isSelect }
    }

    fun registerCallBackCheckedBrandListener(Listener: SelectBrandListener){
        this.listenerCheckedBrand = Listener
    }

    interface SelectBrandListener{
        fun checkedBrand(selectList: List<String>)
    }

}
