/*
 * Shows a product's images as a RecyclerView slider, one page per URL string in productsList.
 * addList replaces all URLs and redraws, and onBindViewHolder loads each page's URL with Picasso,
 * cropped to fill the image view.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.squareup.picasso.Picasso
import org.jetbrains.anko.AnkoLogger

class ProductSliderAdapter() :
    RecyclerView.Adapter<ViewHolderProductSlider>(), AnkoLogger {

    /**
     * Every entry gets its own page, and empty strings bind as blank pages.
     */
    private val productsList = ArrayList<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderProductSlider {
        return ViewHolderProductSlider(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_product_slider,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolderProductSlider, pos: Int) {
        val item = productsList[pos]

        // An empty URL cancels any pending load and clears the page. Loads use no placeholder, so
        // the page keeps its current image until the new one arrives.
        if (item != "") {
            Picasso.get()
                .load(item)
                .noPlaceholder()
                .centerCrop()
                .fit()
                .into(holder.ivProduct)
        } else {
            Picasso.get().cancelRequest(holder.ivProduct)
            holder.ivProduct.setImageDrawable(null)
        }
    }

    override fun getItemCount(): Int {
        return productsList.size
    }

    /**
     * This replaces the whole URL list rather than appending, then redraws every page.
     */
    fun addList(list: List<String>) {
        productsList.clear()
        productsList.addAll(list)
        notifyDataSetChanged()
    }
}
