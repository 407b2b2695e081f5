/*
 * Binds a list of favorite products into RecyclerView rows, each showing prices, color, size,
 * availability, an optional category header and a hints button. Callers load data with firstPage,
 * which replaces everything and sets the size language, then append with addPage; changedItem,
 * removeAtSkuId and updateNumberOfHints change rows in place. Taps are only forwarded to the
 * FavoritesListener set by registerCallFavoritesListener, and the adapter never edits its own list
 * in response to them. The header flag and the hint count apply to the whole adapter, so each page
 * load replaces them for all rows.
 */
package com.vallaren.md_fashion.feature.main.adapters.favorites

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.favorites.FavoritesResponse
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.margin
import com.vallaren.md_fashion.utils.ktx.visible
import com.squareup.picasso.Picasso
import jp.wasabeef.blurry.Blurry
import jp.wasabeef.picasso.transformations.GrayscaleTransformation
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.textColor

class FavoritesAdapterApi : RecyclerView.Adapter<ViewHolderFavoriteApi>() , AnkoLogger{
    /**
     * Backing list in display order; indices equal adapter positions, so each change to it is
     * followed by the matching notify call.
     */
    private val productsList = arrayListOf<FavoritesResponse>()
    /**
     * Stays null until registerCallFavoritesListener runs; taps before then do nothing because of
     * the safe calls.
     */
    private var favoritesListener: FavoritesListener? = null
    /**
     * Written while binding a header row and read straight back, so it carries no state from one
     * row to the next.
     */
    private var categoryProduct: String = ""
    private var isShowCategoryTitle: Boolean = false
    /**
     * Matched against each SKU's sizeTranslations; only firstPage sets it, so pages appended later
     * reuse the language of the first page.
     */
    private var language: String = ""

    /**
     * Shared by every row; it is shown on each hints button and passed to openHint.
     */
    private var availableNumberOfHints: Int = 0

    /**
     * Callbacks for row taps; the implementer decides what deleting, adding to the basket or
     * choosing a size actually does.
     */
    interface FavoritesListener {
        fun dellProduct(product: FavoritesResponse)
        fun addBasket(product: FavoritesResponse)
        fun openHint(product: FavoritesResponse, availableNumberOfHints: Int)
        fun setSizeProduct(product: FavoritesResponse)
        fun openProductCard(product: FavoritesResponse)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderFavoriteApi {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolderFavoriteApi( inflater.inflate(R.layout.item_favorites, parent, false))
    }

    /**
     * Holders are recycled, so most view state is set in both branches of each condition, or it
     * would keep the previous item's look.
     */
    override fun onBindViewHolder(holder: ViewHolderFavoriteApi, position: Int) {
        val item = productsList[position]

        with(holder) {
            tvNameProduct.text = item.name ?: ""
            tvBrandProduct.text = item.brand ?: ""
            tvFirstPrice.text = ""
            tvSalePrice.text = ""

            //------- цвет, размер и цена
            val sku = item.skus?.find { it.skuId == item.skuId }
            val fPrice = sku?.firstPrice ?: item.firstPrice
            val sPrice = sku?.salePrice ?: item.salePrice
            if (fPrice != sPrice) {
                tvFirstPrice.text = "${HelperUtils.sumMask(fPrice.toString())}${itemView.context.resources.getString(R.string.currency)}"
                tvFirstPrice.paintFlags = tvFirstPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                tvSalePrice.text = "${HelperUtils.sumMask(sPrice.toString())}${itemView.context.resources.getString(R.string.currency)}"
                tvSalePrice.textColor = itemView.context.resources.getColor(R.color.colorRed)
                tvSalePrice.visible(true)
                tvFirstPrice.textColor = itemView.context.resources.getColor(R.color.colorFilterPriseSelect)
            } else {
                tvSalePrice.visible(false)
                tvFirstPrice.textColor = itemView.context.resources.getColor(R.color.colorDarkText)
                tvFirstPrice.text = "${HelperUtils.sumMask(fPrice.toString())}${itemView.context.resources.getString(R.string.currency)}"
                // Clearing the strike-through flag removes one left by a previously bound item.
                tvFirstPrice.paintFlags = tvFirstPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
            tvColor.text = item.colorLabel?.toLowerCase()
            // A missing SKU counts as online, which keeps the basket button enabled.
            val isOnline = sku?.isOnline ?: 1
            // Size text is the translation for the adapter's language, or empty when there is
            // none.
            tvSize.text = sku?.sizeTranslations?.find { it.language == language }?.value ?: ""

            // Hides the delete overlay and removes any blur on clProduct, undoing whatever state
            // the recycled holder had.
            clDellProduct.visible(false)
            Blurry.delete(clProduct)
            ivDellProduct.setOnClickListener { dellProductItem(item) }
            ivIconLogo.setOnClickListener { favoritesListener?.openProductCard(item) }
            tvNameProduct.setOnClickListener{ favoritesListener?.openProductCard(item) }
            tvBrandProduct.setOnClickListener{ favoritesListener?.openProductCard(item) }
            tvSalePrice.setOnClickListener{ favoritesListener?.openProductCard(item) }
            tvFirstPrice.setOnClickListener{ favoritesListener?.openProductCard(item) }

            clAddBasket.setOnClickListener {
                favoritesListener?.addBasket(item)
            }
            // An empty listener makes the overlay clickable, so taps on it are consumed.
            clDellProduct.setOnClickListener { }


            // SKU count, where a null or empty list gives 0.
            val countSize = if (item.skus.isNullOrEmpty()) 0 else item.skus?.size ?: 0

            // A null isAvailable counts as available.
            if (item.isAvailable ?: 1 == 1) {
                if (item.imageUrl != "") {
                    Picasso.get()
                            .load(item.imageUrl)
                            .centerCrop()
                            .fit()
                            .placeholder(R.drawable.load_shape_racycler)
                            .into(ivIconLogo)
                } else {
                    // Cancelling the pending load stops an earlier request for this recycled view
                    // from filling it after the image is cleared.
                    Picasso.get().cancelRequest(ivIconLogo)
                    ivIconLogo.setImageDrawable(null)
                }
                ivIconLogo.alpha = 1f
                // Shows the sale price only when it differs from the first price, matching the
                // price block above.
                tvSalePrice.visible(fPrice != sPrice)
                tvFirstPrice.visibility = View.VISIBLE
                clAddBasket.visibility = View.VISIBLE
                clHints.visibility = View.VISIBLE
                tvNotAvailable.visibility = View.GONE
                // The size picker is enabled only when the item's own salePrice is nonzero and it
                // has more than one SKU. For example, salePrice 0 with three SKUs still disables
                // it.
                if (item.salePrice == 0 || countSize <= 1) { // только одна цена
                    tvSize.isEnabled = false
                    tvSizeTitle.isEnabled = false
                    ivIconSize.isEnabled = false
                    ivIconSize.visibility = View.GONE
                } else {
                    tvSize.isEnabled = true
                    tvSizeTitle.isEnabled = true
                    ivIconSize.isEnabled = true
                    ivIconSize.visibility = View.VISIBLE
                }

                // An offline SKU leaves the basket button visible but dimmed to 0.4 and disabled.
                if (isOnline == 1) {
                    clAddBasket.alpha = 1f
                    clAddBasket.isEnabled = true
                } else {
                    clAddBasket.alpha = 0.4f
                    clAddBasket.isEnabled = false
                }
            } else {
                // Unavailable items get a grayscale image at 0.2 alpha, hidden basket and hints
                // buttons, and the not-available label.
                if (item.imageUrl != "") {
                    Picasso.get()
                            .load(item.imageUrl)
                            .placeholder(R.drawable.load_shape_racycler)
                            .transform(GrayscaleTransformation())
                            .into(ivIconLogo)
                } else {
                    Picasso.get().cancelRequest(ivIconLogo)
                    ivIconLogo.setImageDrawable(null)
                }
                ivIconLogo.alpha = 0.2f
                clAddBasket.visibility = View.GONE
                clHints.visibility = View.GONE
                tvNotAvailable.visibility = View.VISIBLE
                // Prices of unavailable items follow the same salePrice and SKU-count rule as the
                // size picker.
                if (item.salePrice == 0 || countSize <= 1) {
                    tvSalePrice.visibility = View.GONE
                    tvFirstPrice.visibility = View.GONE
                } else {
                    tvSalePrice.visibility = View.VISIBLE
                    tvFirstPrice.visibility = View.VISIBLE
                }
                if (item.salePrice == 0 || countSize <= 1) {
                    tvSize.isEnabled = false
                    tvSizeTitle.isEnabled = false
                    ivIconSize.isEnabled = false
                    ivIconSize.visibility = View.GONE
                } else {
                    tvSize.isEnabled = true
                    tvSizeTitle.isEnabled = true
                    ivIconSize.isEnabled = true
                    ivIconSize.visibility = View.VISIBLE
                }
            }

            // These listeners are set even when the views are disabled; a disabled view does not
            // deliver clicks.
            tvSize.setOnClickListener { favoritesListener?.setSizeProduct(item) }
            tvSizeTitle.setOnClickListener { favoritesListener?.setSizeProduct(item) }
            ivIconSize.setOnClickListener { favoritesListener?.setSizeProduct(item) }
            //деление по брендам and new collection
            ivDellProduct.setOnClickListener {
                dellProductItem(item)
            }
            // The header shows only when category titles are on and this item is the first one or
            // its label differs from the previous item's label. A missing label is
            // compared as " ", while an empty string is what gets stored.
            if (!isShowCategoryTitle || (position > 0 && (productsList[position - 1].categoryLabel ?: " ") == (item.categoryLabel ?: " "))){
                clCategory.visibility = View.GONE
                tvCategoryProduct.text = ""
                // Rows without a header use no margin, while header rows get a top margin of -2.
                clRoot.margin(0f, 0f, 0f, 0f)
            } else {
                clCategory.visibility = View.VISIBLE
                categoryProduct = item.categoryLabel ?: ""
                // The separator line above a header is hidden only for the very first row.
                if (position == 0) bigLine.visibility = View.GONE else bigLine.visibility = View.VISIBLE
                clRoot.margin(0f, -2f, 0f, 0f)
                tvCategoryProduct.text = categoryProduct
            }

            // The label always shows the count in parentheses, for example "(3)" or "(0)".
            tvHints.text = if (availableNumberOfHints > 0)
                "${itemView.context.getString(R.string.favorites_fragment_text9)} ($availableNumberOfHints)"
            else
                "${itemView.context.getString(R.string.favorites_fragment_text9)} ($availableNumberOfHints)"
            // With no hints left the button is dimmed to 0.4, and a click listener is assigned
            // only when the count is positive.
            if (availableNumberOfHints > 0){
                clHints.alpha = 1f
                clHints.setOnClickListener {
                    favoritesListener?.openHint(item, availableNumberOfHints)
                }
            } else{
                clHints.alpha = 0.4f
            }
        }
    }

    override fun getItemCount(): Int {
        return productsList.size
    }

    /**
     * Appends a page and notifies only the inserted range. For example, 20 rows plus 10 gives
     * notifyItemRangeInserted(20, 10). Rows already bound keep the previous header flag and hint
     * count until they are rebound. A first appended item in the same category as the last
     * existing row gets no new header.
     */
    fun addPage(list: List<FavoritesResponse>, isShowCategoryTitle: Boolean, availableNumberOfHints: Int) {
        this.availableNumberOfHints = availableNumberOfHints
        this.isShowCategoryTitle = isShowCategoryTitle
        val startPosition = productsList.size
        productsList.addAll(list)
        notifyItemRangeInserted(startPosition, list.size)
    }

    /**
     * Replaces all rows and rebinds everything; this is the only place the size language is set.
     */
    fun firstPage(list: List<FavoritesResponse>, isShowCategoryTitle: Boolean, availableNumberOfHints: Int , language: String) {
        this.availableNumberOfHints = availableNumberOfHints
        this.isShowCategoryTitle = isShowCategoryTitle
        this.language = language
        // Clearing and refilling keeps the adapter's own list instance rather than holding the
        // caller's list.
        productsList.apply { clear() }
        productsList.addAll(list)
        notifyDataSetChanged()
    }


    /**
     * Looks up the row by the product's current skuId and stores a copy with newSkuId, so
     * rebinding picks up that SKU's prices and size. Only the first match changes, and nothing
     * happens when no row matches.
     */
    fun changedItem(newSkuId: Int, product: FavoritesResponse) {
        val indexProduct = productsList.indexOfFirst { v -> v.skuId == product.skuId }
        if (indexProduct != -1) {
            productsList[indexProduct] = product.copy(
                skuId = newSkuId
            )
            notifyItemChanged(indexProduct)
        }
    }

    /**
     * Needs a full rebind because every row's hints button shows the count.
     */
    fun updateNumberOfHints(availableNumberOfHints: Int) {
        this.availableNumberOfHints = availableNumberOfHints
        notifyDataSetChanged()
    }

    fun registerCallFavoritesListener(favoritesListener: FavoritesListener) {
        this.favoritesListener = favoritesListener
    }

    private fun dellProductItem(product: FavoritesResponse) {
        favoritesListener?.dellProduct(product)
    }

    /**
     * Removes the first row with this skuId and notifies that single position; an unknown skuId
     * does nothing.
     */
    fun removeAtSkuId(skuId: Int) {
        val indexProduct = productsList.indexOfFirst { v -> v.skuId == skuId }
        if (indexProduct != -1) {
            productsList.removeAt(indexProduct)
            notifyItemRemoved(indexProduct)
        }
    }
}
