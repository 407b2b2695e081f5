/*
 * Shows basket rows in a RecyclerView from two parallel lists that addList sets together: product
 * cards and stored basket entries, matched by index. For each row, onBindViewHolder uses the
 * stored sku to choose the prices and size text, loads the first image with Picasso, and in
 * multi-vendor mode shows a vendor header where a new vendor group starts. Taps are not handled
 * here. They are passed, with the row's adapter position, to four listener interfaces that the
 * host registers. removeAt keeps both lists aligned by removing the same index from each.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.animation.ValueAnimator
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dinuscxj.progressbar.CircleProgressBar
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.local.productBasket.ProductBasketDb
import com.vallaren.md_fashion.data.remote.dto.main.productCard.ProductCardResponse
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.margin
import com.vallaren.md_fashion.utils.ktx.visible
import com.squareup.picasso.Picasso
import jp.wasabeef.blurry.Blurry
import org.jetbrains.anko.AnkoLogger

class BasketAdapter : RecyclerView.Adapter<ViewHolderBasket>(), AnkoLogger {

    /**
     * Product cards shown by the adapter; their size is the item count.
     */
    private val productsList = ArrayList<ProductCardResponse>()
    /**
     * Runs parallel to productsList, so index i holds the stored entry for product i. It may be
     * shorter, which is why reads use getOrNull and tap handlers compare the two sizes.
     */
    private val productsListBasketDB = ArrayList<ProductBasketDb>()


    /**
     * The delete tap handler dereferences this with !!, so registerCallBack must run before any
     * delete tap; the other three listeners are called with ?. and are skipped when unset.
     */
    private var listener: DellProductDbListener? = null
    private var listenerSize: SizeProductDbListener? = null
    private var listenerOpenProductCard: OpenProductCard? = null
    private var listenerAddFavorite: AddFavorite? = null
    private var dellItemPosUpadatePrise = 0
    private var vendorIdAdapter: String = ""
    /**
     * When false, no row shows a vendor header.
     */
    private var isManyVendor = false
    /**
     * Language code matched against each sku's sizeTranslations to pick the size label.
     */
    private var language: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBasket {
        return ViewHolderBasket(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_basket, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolderBasket, pos: Int) {
        val product = productsList[pos]
        val productBasketDb = productsListBasketDB.getOrNull(pos)
        var colorId = ""
        var sizeName = ""

        // Only a present entry whose isValid is true supplies the stored sku id and size name.
        // Otherwise both stay empty, no sku matches below, and product-level prices apply.
        if (productBasketDb != null && productBasketDb.isValid) {
            colorId = productBasketDb.skuId
            sizeName = productBasketDb.skuName
        }
        holder.tvNameProduct.text = product.name ?: ""
        holder.tvBrandProduct.text = product.brand?.name ?: ""

        ValueAnimator.ofInt(0, 5)

        // find sku by the stored sku id
        val selectedSku = product.skus?.find { it.skuId.toString() == colorId }
        // Each price falls back from the sku to the product and then to 0. For example, with no
        // sku found and product prices 1000 and 800, the row shows 1000 struck through and 800 in
        // red.
        var firstPrice = selectedSku?.firstPrice ?: (product.firstPrice ?: 0)
        var salePrice = selectedSku?.salePrice ?: (product.salePrice ?: 0)



        // Different prices mean a discount, so both are shown and the original is struck through;
        // equal prices show only the first price.
        if (firstPrice != salePrice) {
            holder.tvFirstPrice.text = HelperUtils.sumMask(firstPrice.toString()) +
                    holder.itemView.context.resources.getString(R.string.currency)
            holder.tvFirstPrice.paintFlags = holder.tvFirstPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.tvSalePrice.text = HelperUtils.sumMask(salePrice.toString()) +
                    holder.itemView.context.resources.getString(R.string.currency)
            holder.tvSalePrice.setTextColor(holder.itemView.context.resources.getColor(R.color.colorRed))
            visible(holder.tvSalePrice, true)
            holder.tvFirstPrice.setTextColor(holder.itemView.context.resources.getColor(R.color.colorFilterPriseSelect))
        } else {
            visible(holder.tvSalePrice, false)
            holder.tvFirstPrice.setTextColor(holder.itemView.context.resources.getColor(R.color.colorDarkText))
            holder.tvFirstPrice.text = HelperUtils.sumMask(firstPrice.toString()) +
                    holder.itemView.context.resources.getString(R.string.currency)
            // The strike flag must be cleared explicitly because holders are recycled; a row that
            // once showed a discount would otherwise keep the strike-through.
            holder.tvFirstPrice.paintFlags = holder.tvFirstPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }


        val colors = product.colors
        // Reset first so a recycled holder never keeps the previous product's color.
        holder.tvColor.text = ""

        if (colors?.isNotEmpty() == true) {
            // If several colors are marked selected, the last one wins; its name is lowercased.
            for (i in colors.indices) {
                if (colors[i].selected == true) {
                    holder.tvColor.text = colors[i].name?.toLowerCase()
                }
            }
        } else {
            holder.tvColor.text = ""
        }

        // size displayed from selectedSku sizeTranslations
        val sizeText = selectedSku?.sizeTranslations?.find { it.language == language }?.value ?: sizeName
        // The label is the translation for the current language, otherwise the stored size name,
        // otherwise empty.
        holder.tvSize.text = sizeText

        val firstImageUrl = product.imagesUrl?.firstOrNull() ?: ""

        if (firstImageUrl != "") {
            val imageUrl = product.imagesUrl?.first()
            Picasso.get()
                .load(imageUrl)
                .centerCrop()
                .fit()
                .placeholder(R.drawable.load_shape_racycler)
                .into(holder.ivIconLogo)
        } else {
            // Cancelling the pending load stops an image requested for this holder's previous
            // product from arriving after the image is cleared.
            Picasso.get().cancelRequest(holder.ivIconLogo)
            holder.ivIconLogo.setImageDrawable(null)
        }

        holder.clDellProduct.setOnClickListener { }
        // Every bind hides the delete overlay and removes any blur, so recycled holders start in
        // the normal state.
        visible(holder.clDellProduct, false)
        Blurry.delete(holder.clProduct)

        holder.tvDellProduct.setOnClickListener {
            dellItemPosUpadatePrise = pos
            // adapterPosition is used instead of the captured pos because positions shift after
            // removals; the callback fires only while the basket list is at least as long as the
            // product list.
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                if (productsList.size <= productsListBasketDB.size) {
                    listener!!.dellProductDb(holder.adapterPosition)
                }
            }
        }

        // hide the divider after the last item
        if ((pos + 1) == itemCount) {
            visible(holder.line, false)
        } else {
            visible(holder.line, true)
        }

        // All three size views open the size picker for this row.
        holder.ivIconSize.setOnClickListener {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                listenerSize?.setSizeProductDb(holder.adapterPosition)
            }
        }
        holder.tvSize.setOnClickListener {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                listenerSize?.setSizeProductDb(holder.adapterPosition)
            }
        }
        holder.tvSizeTitle.setOnClickListener {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                listenerSize?.setSizeProductDb(holder.adapterPosition)
            }
        }
        // The size controls are active only when the product has more than one sku. Setting
        // isClickable must follow the setOnClickListener calls above, because setting a listener
        // makes a view clickable again.
        if ((productsList[pos].skus?.size ?: 0) > 1) {
            holder.ivIconSize.isClickable = true
            holder.tvSizeTitle.isClickable = true
            holder.tvSize.isClickable = true
            visible(holder.ivIconSize, true)
        } else {
            holder.ivIconSize.isClickable = false
            holder.tvSizeTitle.isClickable = false
            holder.tvSize.isClickable = false
            visible(holder.ivIconSize, false)
        }

        // Tapping the image, name, brand or either price opens the product card for this row.
        holder.ivIconLogo.setOnClickListener {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                listenerOpenProductCard?.openProductCard(holder.adapterPosition)
            }
        }
        holder.tvNameProduct.setOnClickListener {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                listenerOpenProductCard?.openProductCard(holder.adapterPosition)
            }
        }
        holder.tvBrandProduct.setOnClickListener {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                listenerOpenProductCard?.openProductCard(holder.adapterPosition)
            }
        }
        holder.tvFirstPrice.setOnClickListener {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                listenerOpenProductCard?.openProductCard(holder.adapterPosition)
            }
        }
        holder.tvSalePrice.setOnClickListener {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                listenerOpenProductCard?.openProductCard(holder.adapterPosition)
            }
        }

        //add favorite
        holder.tvAddFavorite.setOnClickListener {
            // Blocks repeat taps until the row is bound again; the next bind calls
            // setOnClickListener, which makes the view clickable again.
            holder.tvAddFavorite.isClickable = false
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                if (productsList.size <= productsListBasketDB.size) {
                    listenerAddFavorite?.addFavorite(holder.adapterPosition)
                }
            }
        }

        //many vendor
        val vendorId = product.vendor_id ?: ""
        // The header appears only when this item's vendor differs from the vendor of the row
        // above it in the list, so bind order does not matter.
        val prevVendorId = if (pos > 0) productsList[pos - 1].vendor_id ?: "" else ""
        // With vendors [a, a, b], rows 0 and 2 get headers. Row 0 compares against "", so a first
        // row with no vendor gets no header.
        if (vendorId != prevVendorId && isManyVendor) {

            vendorIdAdapter = vendorId
            holder.clHeader.visibility = View.VISIBLE
            margin(holder.clRoot, 0f, -2f, 0f, 0f)

        } else {
            holder.clHeader.visibility = View.GONE
            margin(holder.clRoot, 0f, 0f, 0f, 0f)
        }

        // The vendor id "general" gets its own header text; every other vendor shares one text.
        if (vendorId == "general") {
            holder.tvHeaderInfo.text =
                holder.itemView.context.resources.getString(R.string.basket_fragment_text24)
        } else {
            holder.tvHeaderInfo.text =
                holder.itemView.context.resources.getString(R.string.basket_fragment_text23)
        }
        // Counts matching products across the whole list, not only the adjacent group, and does so
        // on every bind.
        val countVendorProductInList = getProductVendorCount(
            product.vendor_id ?: "", productsList
        )

        holder.tvHeaderCount.text = "$countVendorProductInList " +
                HelperUtils.getMaskProductSize(countVendorProductInList, holder.itemView.context)
    }

    override fun getItemCount(): Int {
        return productsList.size
    }

    fun addList(
        list: List<ProductCardResponse>,
        listProductBasketDB: List<ProductBasketDb>,
        isManyVendor: Boolean,
        language: String
    ) {
        // Reset the stored vendor id before notifyDataSetChanged.
        vendorIdAdapter = ""
        // Both lists are replaced together so their indexes stay paired; notifyDataSetChanged then
        // rebinds every row.
        productsList.clear()
        productsList.addAll(list)
        productsListBasketDB.clear()
        productsListBasketDB.addAll(listProductBasketDB)
        this.isManyVendor = isManyVendor
        this.language = language
        notifyDataSetChanged()
    }

    fun removeAt(position: Int) {
        // The basket entry is removed only if that index exists. Only the removed row is animated
        // out; the other rows, including dividers and headers, are not rebound by this call.
        productsList.removeAt(position)
        if (position < productsListBasketDB.size) productsListBasketDB.removeAt(position)
        notifyItemRemoved(position)
    }

    fun registerCallBack(listener: DellProductDbListener) {
        this.listener = listener
    }

    fun registerCallBackSize(listenerSize: SizeProductDbListener) {
        this.listenerSize = listenerSize
    }

    fun registerCallBackOpenProductCard(listenerOpenProductCard: OpenProductCard) {
        this.listenerOpenProductCard = listenerOpenProductCard
    }

    fun registerCallBackAddFavorite(listenerAddFavorite: AddFavorite) {
        this.listenerAddFavorite = listenerAddFavorite
    }


    fun getProductVendorCount(
        vendor: String,
        list: List<ProductCardResponse>
    ): Int {
        // A null vendor_id never equals the given string, so products with no vendor count as 0
        // when the bind passes "".
        return list.filter { it.vendor_id == vendor }.count()
    }


    private class MyProgressFormatter : CircleProgressBar.ProgressFormatter {

        override fun format(progress: Int, max: Int): CharSequence {
            // Maps progress onto a 0–3 scale and truncates, so progress 50 of 100 gives 1.5 and is
            // shown as "1".
            return String.format(DEFAULT_PATTERN, (progress.toFloat() / max * 3).toInt())
        }

        companion object {
            private const val DEFAULT_PATTERN = "%d"
        }
    }

    interface DellProductDbListener {
        /**
         * Receives the current adapter position of the row whose delete text was tapped.
         */
        fun dellProductDb(id: Int)

    }

    interface SizeProductDbListener {
        /**
         * Receives the adapter position of the row whose size controls were tapped.
         */
        fun setSizeProductDb(pos: Int)
    }

    interface OpenProductCard {
        /**
         * Receives the adapter position of the row whose image, name, brand or price was tapped.
         */
        fun openProductCard(pos: Int)
    }

    interface AddFavorite {
        /**
         * Receives the adapter position of the row whose favorite text was tapped.
         */
        fun addFavorite(pos: Int)
    }
}
