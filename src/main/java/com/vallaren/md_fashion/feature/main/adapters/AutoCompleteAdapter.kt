/*
 * Shows whichever of four kinds of search result was supplied last: suggestions, categories,
 * brands or products. Each update method sets type, replaces its own list and redraws.
 * getItemCount and getItemViewType both switch on type, and the view type is a layout id that
 * onCreateViewHolder inflates and pairs with a holder class. onBindViewHolder then picks the list
 * by holder class, so the list it reads is always the one named by the current type. Taps go to
 * four separately registered optional listeners, and a tap does nothing while its listener is
 * null.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.search.SearchBrandResponse
import com.vallaren.md_fashion.data.remote.dto.main.search.SearchCategoryResponse
import com.vallaren.md_fashion.data.remote.dto.main.search.SearchItemResponse
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.margin
import com.vallaren.md_fashion.utils.ktx.padding
import com.vallaren.md_fashion.utils.ktx.visible
import com.squareup.picasso.Picasso
import org.jetbrains.anko.AnkoLogger

class AutoCompleteAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), AnkoLogger {
    /**
     * Null until the first update call; in that state getItemCount returns 0, so nothing is bound.
     */
    private var type: AutoCompleteType? = null
    /**
     * Each list is kept separately, so switching type leaves the other lists' old contents in
     * memory.
     */
    private val categoryList = ArrayList<SearchCategoryResponse>()
    private val suggestList = ArrayList<String>()
    private val itemsList = ArrayList<SearchItemResponse>()
    private val brandList = ArrayList<SearchBrandResponse>()

    private var categoryListener: SearchCategoryListener? = null
    private var suggestListener: SearchSuggestListener? = null
    private var itemListener: SearchItemListener? = null
    private var brandListener: SearchBrandListener? = null

    /**
     * Despite its name, pos receives the view type, which is a layout resource id from
     * getItemViewType, not a position.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, pos: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        return when (pos) {
            R.layout.item_search_category -> {
                ViewHolderSearchCategory(layoutInflater.inflate(pos, viewGroup, false))
            }
            R.layout.item_search_brand -> {
                ViewHolderSearchBrand(layoutInflater.inflate(pos, viewGroup, false))
            }
            R.layout.item_search_item -> {
                ViewHolderSearchItem(layoutInflater.inflate(pos, viewGroup, false))
            }
            else -> {
                // Any other id, in practice item_search_suggest, gets the suggestion holder.
                ViewHolderSearchSuggest(layoutInflater.inflate(pos, viewGroup, false))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        if (holder is ViewHolderSearchSuggest) {
            val name = suggestList[pos]
            holder.tvSuggest.text = name
            holder.tvSuggest.setOnClickListener {
                suggestListener?.applySuggest(name)
            }
        } else if (holder is ViewHolderSearchCategory) {
            val model = categoryList[pos]
            holder.tvCategory.text = model.name
            holder.tvCategory.setOnClickListener {
                // A missing url is passed on as an empty string rather than null.
                categoryListener?.openCategory(model.url ?: "")
            }
        } else if (holder is ViewHolderSearchBrand) {
            val model = brandList[pos]

            // Margin and padding alternate by parity, so positions 0, 2, 4 share one set of values
            // and 1, 3, 5 share the other.
            if (pos % 2 == 0) {
                margin(holder.ivBrand, 0f, 0f, 10f, 10f)
                padding(holder.ivBrand, 15f, 15f, 15f, 15f)
            } else {
                margin(holder.ivBrand, 10f, 0f, 0f, 10f)
                padding(holder.ivBrand, 15f, 15f, 20f, 15f)
            }

            // skipMemoryCache(true) makes Glide bypass its in-memory cache for brand images.
            if (!model.imageUrl.isNullOrEmpty()) {
                Glide.with(holder.ivBrand.context).load(model.imageUrl)
                    .skipMemoryCache(true).into(holder.ivBrand)
            } else {
                // Clearing cancels any earlier load on this recycled view, so it does not keep
                // showing the previous brand's image.
                Glide.with(holder.ivBrand.context).clear(holder.ivBrand)
            }
            holder.ivBrand.setOnClickListener {
                brandListener?.openBrand(model.url ?: "")
            }

        } else if (holder is ViewHolderSearchItem) {

            val model = itemsList[pos]

            holder.tvBrandName.text = model.brandName
            holder.tvProductName.text = model.name

            // A null price counts as 0. For example, with 1200 and 900 the prices differ, so 1200
            // is struck through and 900 is shown in red. If both are null, 0 equals 0 and a single
            // plain price is shown.
            val firstPrice = model.firstPrice ?: 0
            val salePrice = model.salePrice ?: 0
            if (firstPrice != salePrice) {
                holder.tvFirstPrice.text =
                    "${HelperUtils.sumMask(firstPrice.toString())}${holder.itemView.context.resources.getString(
                        R.string.currency
                    )}"
                holder.tvFirstPrice.paintFlags =
                    holder.tvFirstPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                holder.tvFirstPrice.setTextColor(
                    holder.itemView.context.resources.getColor(R.color.colorFilterPriseSelect)
                )
                holder.tvSalePrice.text =
                    HelperUtils.sumMask(salePrice.toString()) + holder.itemView.context.resources.getString(
                        R.string.currency
                    )
                holder.tvSalePrice.setTextColor(
                    holder.itemView.context.resources.getColor(R.color.colorRed)
                )
                visible(holder.tvSalePrice, true)
            } else {
                holder.tvFirstPrice.setTextColor(
                    holder.itemView.context.resources.getColor(R.color.colorDarkText)
                )
                holder.tvFirstPrice.text =
                    "${HelperUtils.sumMask(firstPrice.toString())}${holder.itemView.context.resources.getString(
                        R.string.currency
                    )}"
                // Holders are recycled, so the strike-through flag set by the sale branch has to
                // be removed explicitly here.
                holder.tvFirstPrice.paintFlags = holder.tvFirstPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                visible(holder.tvSalePrice, false)
            }

            // Only the exact empty string counts as no image; a null imageUrl still goes to
            // Picasso.
            if (model.imageUrl != "") {
                Picasso.get().load(model.imageUrl)
                    .placeholder(R.drawable.load_shape_racycler).into(holder.ivProduct)
            } else {
                // Cancelling stops a request started by an earlier binding from later replacing
                // the placeholder.
                Picasso.get().cancelRequest(holder.ivProduct)
                holder.ivProduct.setImageResource(R.drawable.load_shape_racycler)
            }

            // Every part of a product row opens the same product.
            holder.ivProduct.setOnClickListener {
                itemListener?.openProduct(model)
            }
            holder.tvBrandName.setOnClickListener {
                itemListener?.openProduct(model)
            }
            holder.tvProductName.setOnClickListener {
                itemListener?.openProduct(model)
            }
            holder.tvFirstPrice.setOnClickListener {
                itemListener?.openProduct(model)
            }
            holder.tvSalePrice.setOnClickListener {
                itemListener?.openProduct(model)
            }
        }
    }

    override fun getItemCount(): Int {
        // A type set before its list is filled gives 0 rows until that list has items.
        return when (type) {
            AutoCompleteType.suggest -> suggestList.size
            AutoCompleteType.category -> categoryList.size
            AutoCompleteType.brand -> brandList.size
            AutoCompleteType.item -> itemsList.size
            else -> 0
        }
    }

    interface SearchCategoryListener {
        fun openCategory(url: String)
    }

    interface SearchSuggestListener {
        fun applySuggest(value: String)
    }

    interface SearchItemListener {
        fun openProduct(product: SearchItemResponse)
    }

    interface SearchBrandListener {
        fun openBrand(url: String)
    }

    /**
     * Each update method sets type before notifyDataSetChanged, so the redraw counts and lays out
     * the new list.
     */
    fun updateCategory(list: List<SearchCategoryResponse>) {
        type = AutoCompleteType.category
        categoryList.clear()
        categoryList.addAll(list)
        notifyDataSetChanged()
    }

    fun updateItems(list: List<SearchItemResponse>) {
        type = AutoCompleteType.item
        itemsList.clear()
        itemsList.addAll(list)
        notifyDataSetChanged()
    }

    fun updateBrand(list: List<SearchBrandResponse>) {
        type = AutoCompleteType.brand
        brandList.clear()
        brandList.addAll(list)
        notifyDataSetChanged()
    }

    fun updateSuggest(list: List<String>) {
        type = AutoCompleteType.suggest
        suggestList.clear()
        suggestList.addAll(list)
        notifyDataSetChanged()
    }

    // The view type is the layout resource that onCreateViewHolder inflates
    override fun getItemViewType(position: Int): Int {
        return when (type) {
            AutoCompleteType.category -> {
                R.layout.item_search_category
            }
            AutoCompleteType.brand -> {
                R.layout.item_search_brand
            }
            AutoCompleteType.item -> {
                R.layout.item_search_item
            }
            else -> {
                // Covers both suggest and a null type.
                R.layout.item_search_suggest
            }
        }
    }

    fun registerCallBackSearchCategoryListener(listener: SearchCategoryListener) {
        categoryListener = listener
    }

    fun registerCallBackSearchBrandListener(listener: SearchBrandListener) {
        brandListener = listener
    }

    fun registerCallBackSearchItemListener(listener: SearchItemListener) {
        itemListener = listener
    }

    fun registerCallBackSearchSuggestListener(listener: SearchSuggestListener) {
        suggestListener = listener
    }
}
