/*
 * Binds a list of favorite products into RecyclerView rows, showing name, brand, one or two
 * prices, color, size label and image, and styling each row by availability. addList supplies the
 * list together with the size-label language and the category-header flag, then redraws every row;
 * onBindViewHolder reads all three on each bind. Taps are passed to registered callbacks with the
 * holder's position at tap time. Most callbacks are called with !!, so they have to be registered
 * before their views can be tapped.
 */
package com.vallaren.md_fashion.feature.main.adapters.favorites

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dinuscxj.progressbar.CircleProgressBar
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

class FavoritesAdapter : RecyclerView.Adapter<ViewHolderFavorite>(),
    AnkoLogger {
    /**
     * Rows come only from addList, which replaces the contents; removeAt drops a single entry.
     */
    private val productsList: ArrayList<FavoritesResponse> =
        arrayListOf()
    /**
     * Holds the label of the header bound most recently and is overwritten each time a header is
     * shown.
     */
    private var categoryProduct = ""

    private var isShowCategoryTitle = false
    /**
     * Picks which sizeTranslations entry becomes the size label.
     */
    private var language = ""
    private var dellItemPosUpadatePrise = 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolderFavorite {
        return ViewHolderFavorite(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_favorites, parent, false)
        )
    }

    /**
     * Every view property set here is set on all paths, because a recycled holder keeps whatever
     * the previous row left on it.
     */
    override fun onBindViewHolder(holder: ViewHolderFavorite, pos: Int) {
        val favoritesResponse = productsList[pos]
        holder.tvNameProduct.text = favoritesResponse.name
        holder.tvBrandProduct.text = favoritesResponse.brand

        holder.tvFirstPrice.text = ""
        holder.tvSalePrice.text = ""
        holder.tvFirstPrice.paintFlags = holder.tvFirstPrice.paintFlags or Paint.ANTI_ALIAS_FLAG


        // Takes the SKU whose skuId matches the product's selected skuId. With no skus or no match
        // it is null, and the product-level prices and defaults below are used instead.
        val sku = favoritesResponse.skus?.find { it.skuId == favoritesResponse.skuId }

        // Example: a SKU with firstPrice 1000 and salePrice 800 shows 1000 struck through in the
        // filter color and 800 in red. Both prices must be non-null, or the !! below throws.
        val firstPrice = sku?.firstPrice ?: favoritesResponse.firstPrice
        val salePrice = sku?.salePrice ?: favoritesResponse.salePrice
        if (firstPrice!! != salePrice!!) {
            holder.tvFirstPrice.text =
                HelperUtils.sumMask(firstPrice.toString()) + holder.itemView.context.resources.getString(
                    R.string.currency
                )
            holder.tvFirstPrice.paintFlags = holder.tvFirstPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.tvFirstPrice.textColor =
                holder.itemView.context.resources.getColor(R.color.colorFilterPriseSelect)
            holder.tvSalePrice.text =
                HelperUtils.sumMask(salePrice.toString()) + holder.itemView.context.resources.getString(
                    R.string.currency
                )
            holder.tvSalePrice.textColor =
                holder.itemView.context.resources.getColor(R.color.colorRed)
            holder.tvSalePrice.visible(true)

        } else {
            // Equal prices show only the first price, in dark text, with the sale view hidden.
            holder.tvFirstPrice.textColor =
                holder.itemView.context.resources.getColor(R.color.colorDarkText)
            holder.tvFirstPrice.text =
                HelperUtils.sumMask(firstPrice.toString()) + holder.itemView.context.resources.getString(
                    R.string.currency
                )
            // Clears the strike-through a recycled holder may still carry.
            holder.tvFirstPrice.paintFlags = holder.tvFirstPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            holder.tvSalePrice.visible(false)
        }

        // A null colorLabel sets null text, which leaves the view empty.
        holder.tvColor.text = favoritesResponse.colorLabel?.toLowerCase()

        // Empty when there is no matching SKU, no translations, or no entry for the current
        // language.
        val size = sku?.sizeTranslations?.firstOrNull { it.language == language }.run { this?.value } ?: ""

        // With no matching SKU this defaults to 1, so the basket button stays enabled for
        // available products.
        val isOnline = sku?.isOnline ?: 1
        val skuSize = favoritesResponse.skus?.size ?: 0

        holder.tvSize.text = size


        // With no URL, any pending Picasso request on this ImageView is cancelled, so an earlier
        // row's image cannot land on the recycled view.
        if (favoritesResponse.imageUrl != "") {
            Picasso.get()
                .load(favoritesResponse.imageUrl)
                .centerCrop()
                .fit()
                .placeholder(R.drawable.load_shape_racycler)
                .into(holder.ivIconLogo)
        } else {
            Picasso.get().cancelRequest(holder.ivIconLogo)
            holder.ivIconLogo.setImageResource(R.drawable.load_shape_racycler)
        }


        // The delete overlay is hidden and any blur on the product container is removed, so every
        // bind starts from the plain row.
        holder.clDellProduct.visible(false)
        Blurry.delete(holder.clProduct)

        // Clicks read holder.adapterPosition at tap time rather than the captured pos, which can
        // be stale after inserts or removals. NO_POSITION (-1) means the row is being removed or
        // the layout is pending, and the tap is ignored.
        holder.ivDellProduct.setOnClickListener {
            dellItemPosUpadatePrise = pos
            if (holder.adapterPosition != DiffUtil.DiffResult.NO_POSITION)
                listener!!.dellProductDb(holder.adapterPosition)
        }

        holder.tvSize.setOnClickListener {
            if (holder.adapterPosition != DiffUtil.DiffResult.NO_POSITION)
                listenerSize!!.setSizeProductDb(holder.adapterPosition)
        }
        holder.tvSizeTitle.setOnClickListener {
            if (holder.adapterPosition != DiffUtil.DiffResult.NO_POSITION)
                listenerSize!!.setSizeProductDb(holder.adapterPosition)
        }
        holder.ivIconSize.setOnClickListener {
            if (holder.adapterPosition != DiffUtil.DiffResult.NO_POSITION)
                listenerSize!!.setSizeProductDb(holder.adapterPosition)
        }

        holder.ivIconLogo.setOnClickListener {
            if (holder.adapterPosition != DiffUtil.DiffResult.NO_POSITION)
                listenerOpenProductCard!!.openProductCard(holder.adapterPosition)
        }

        holder.tvNameProduct.setOnClickListener {
            if (holder.adapterPosition != DiffUtil.DiffResult.NO_POSITION)
                listenerOpenProductCard!!.openProductCard(holder.adapterPosition)
        }
        holder.tvBrandProduct.setOnClickListener {
            if (holder.adapterPosition != DiffUtil.DiffResult.NO_POSITION)
                listenerOpenProductCard!!.openProductCard(holder.adapterPosition)
        }

        holder.tvSalePrice.setOnClickListener {
            if (holder.adapterPosition != DiffUtil.DiffResult.NO_POSITION)
                listenerOpenProductCard!!.openProductCard(holder.adapterPosition)
        }
        holder.tvFirstPrice.setOnClickListener {
            if (holder.adapterPosition != DiffUtil.DiffResult.NO_POSITION)
                listenerOpenProductCard!!.openProductCard(holder.adapterPosition)
        }


        holder.clAddBasket.setOnClickListener {
            if (holder.adapterPosition != DiffUtil.DiffResult.NO_POSITION)
                addBasket!!.addBasket(holder.adapterPosition)
        }

        // A safe call, so tapping the hints area does nothing when no AddBasket is registered.
        holder.clHints.setOnClickListener {
            addBasket?.openDialogHind()
        }

        // The empty listener makes the overlay clickable, so taps on it are consumed and not
        // passed to the views beneath.
        holder.clDellProduct.setOnClickListener {}

        // The size picker is active only when there is more than one SKU to choose from.
        if ((productsList[pos].skus?.size ?: 0) > 1) {
            holder.ivIconSize.isClickable = true
            holder.tvSizeTitle.isClickable = true
            holder.tvSize.isClickable = true
            holder.ivIconSize.visible(true)
        } else {
            holder.ivIconSize.isClickable = false
            holder.tvSizeTitle.isClickable = false
            holder.tvSize.isClickable = false
            holder.ivIconSize.visible(false)

        }


        // An available product gets a full-opacity image, its prices and the basket button. The
        // button is dimmed to 0.4 and disabled when the selected SKU is not online.
        if (favoritesResponse.isAvailable == 1) {

            if (favoritesResponse.imageUrl != "") {
                Picasso.get()
                        .load(favoritesResponse.imageUrl)
                        .placeholder(R.drawable.load_shape_racycler)
                        .into(holder.ivIconLogo)
            }

            holder.ivIconLogo.alpha = 1f

            // Shows the sale price only when the two prices differ, matching the visibility set in
            // the price branch above.
            holder.tvSalePrice.visible(firstPrice != salePrice)
            holder.tvFirstPrice.visibility = View.VISIBLE

            holder.clAddBasket.visibility = View.VISIBLE
            holder.tvNotAvailable.visibility = View.GONE

            holder.tvSize.isEnabled = true
            holder.tvSizeTitle.isEnabled = true
            holder.ivIconSize.isEnabled = true
            if (isOnline == 1) {
                holder.clAddBasket.alpha = 1f
                holder.clAddBasket.isEnabled = true
            } else {
                holder.clAddBasket.alpha = 0.4f
                holder.clAddBasket.isEnabled = false
            }

        } else {

            // An unavailable product gets a grayscale image at 0.2 alpha, and the basket button is
            // replaced by the not-available label.
            if (favoritesResponse.imageUrl != "") {
                Picasso.get().load(favoritesResponse.imageUrl)
                        .placeholder(R.drawable.load_shape_racycler)
                        .transform(GrayscaleTransformation())
                        .into(holder.ivIconLogo)
            }
            holder.ivIconLogo.alpha = 0.2f
            holder.clAddBasket.visibility = View.GONE
            holder.tvNotAvailable.visibility = View.VISIBLE

            // Uses the product-level salePrice, not the SKU's. Example: salePrice 0, or a single
            // SKU, hides both prices and disables and hides the size controls.
            if (favoritesResponse.salePrice != 0 && skuSize > 1) {
                holder.tvSalePrice.visibility = View.VISIBLE
                holder.tvFirstPrice.visibility = View.VISIBLE
            } else {
                holder.tvSalePrice.visibility = View.GONE
                holder.tvFirstPrice.visibility = View.GONE
            }

            if (favoritesResponse.salePrice != 0 && skuSize > 1) {
                holder.tvSize.isEnabled = true
                holder.tvSizeTitle.isEnabled = true
                holder.ivIconSize.isEnabled = true
                holder.ivIconSize.visibility = View.VISIBLE
            } else {
                holder.tvSize.isEnabled = false
                holder.tvSizeTitle.isEnabled = false
                holder.ivIconSize.isEnabled = false
                holder.ivIconSize.visibility = View.GONE
            }

        }

        if (isShowCategoryTitle) {
            // A header appears on the first row and on each row whose label differs from the
            // row before it. A null label is treated as "".
            if (pos == 0 || (productsList[pos - 1].categoryLabel ?: "") != (favoritesResponse.categoryLabel ?: "")) {
                holder.clCategory.visibility = View.VISIBLE
                categoryProduct = favoritesResponse.categoryLabel ?: ""
                // The first row's header has no separator line above it.
                if (pos == 0) holder.bigLine.visibility = View.GONE else holder.bigLine.visibility =
                    View.VISIBLE
                // Header rows get a top margin of -2 through the margin extension; other rows are
                // reset to 0 so recycled holders do not keep it.
                holder.clRoot.margin(0f, -2f, 0f, 0f)
                holder.tvCategoryProduct.text = categoryProduct
            } else {
                holder.clCategory.visibility = View.GONE
                holder.tvCategoryProduct.text = ""
                holder.clRoot.margin(0f, 0f, 0f, 0f)
            }
        } else {
            holder.clCategory.visibility = View.GONE
            holder.tvCategoryProduct.text = ""
            holder.clRoot.margin(0f, 0f, 0f, 0f)
        }

        holder.tvHints.text = holder.itemView.context.getString(R.string.favorites_fragment_text9)
    }

    override fun getItemCount(): Int {
        return productsList.size
    }

    fun addList(
        list: List<FavoritesResponse>,
        isShowCategoryTitle: Boolean,
        language: String
    ) {
        // The flags are stored before notifyDataSetChanged, so the redraw already uses them.
        this.isShowCategoryTitle = isShowCategoryTitle
        this.language = language
        // Replaces the whole list and redraws every row. Headers are worked out from each row's
        // neighbour, so bind order does not matter.
        productsList.clear()
        productsList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * notifyItemRemoved lets RecyclerView animate the removal and shift later positions. A
     * position out of range throws IndexOutOfBoundsException.
     */
    private fun removeAt(position: Int) {
        productsList.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * Each callback type has a single slot, so registering again replaces the earlier one.
     */
    private var listener: DellProductDbListener? = null

    interface DellProductDbListener {
        fun dellProductDb(pos: Int)
    }

    /**
     * Receives the holder position when the delete icon is tapped.
     */
    fun registerCallBack(listener: DellProductDbListener) {
        this.listener = listener
    }


    private var listenerSize: SizeProductDbListener? = null

    interface SizeProductDbListener {
        fun setSizeProductDb(pos: Int)
    }

    /**
     * Receives the holder position from taps on the size text, size title or size icon; these
     * views are clickable only for products with more than one SKU.
     */
    fun registerCallBackSize(listenerSize: SizeProductDbListener) {
        this.listenerSize = listenerSize
    }


    private var listenerOpenProductCard: OpenProductCard? = null

    interface OpenProductCard {
        fun openProductCard(pos: Int)
    }

    /**
     * Receives the holder position from taps on the image, name, brand or either price.
     */
    fun registerCallBackOpenProductCard(listenerOpenProductCard: OpenProductCard) {
        this.listenerOpenProductCard = listenerOpenProductCard
    }


    private var addBasket: AddBasket? = null

    /**
     * addBasket gets the tapped position from the basket button; openDialogHind is called, without
     * a position, when the hints area is tapped.
     */
    interface AddBasket {
        fun addBasket(pos: Int)
        fun openDialogHind()
    }

    fun registerCallBackAddBasket(addBasket: AddBasket) {
        this.addBasket = addBasket
    }

    /**
     * Scales progress onto 0..3 and truncates it: 50 of 100 gives 1.5, shown as 1. With max 0, a
     * positive progress becomes Infinity, shown as Int.MAX_VALUE, and 0/0 becomes NaN, shown as 0.
     */
    private class MyProgressFormatter : CircleProgressBar.ProgressFormatter {
        override fun format(progress: Int, max: Int): CharSequence? {
            return String.format(DEFAULT_PATTERN, (progress.toFloat() / max.toFloat() * 3).toInt())
        }

        companion object {
            private const val DEFAULT_PATTERN = "%d"
        }
    }
}
