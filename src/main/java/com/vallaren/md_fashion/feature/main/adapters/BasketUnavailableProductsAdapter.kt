/*
 * Shows basket items that can no longer be bought as greyed, dimmed rows in a RecyclerView.
 * addList replaces the whole backing list and redraws every row. onBindViewHolder fills in the
 * name, brand, prices, colour, size and a grayscale photo. Taps on the photo, name, brand or
 * either price go to the OpenUnavailableProductCard callback with the product id and photo URL.
 * registerCallBackOpenProductCard must run before any row can be tapped.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.basketUnavailableProducts.Position
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.visible
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.GrayscaleTransformation
import org.jetbrains.anko.AnkoLogger

class BasketUnavailableProductsAdapter : RecyclerView.Adapter<ViewHolderBasketUnavailableProducts>(), AnkoLogger {

    /**
     * Backing rows, owned by the adapter and changed only through addList.
     */
    private val productsList: ArrayList<Position> = arrayListOf()

    /**
     * Receives a tapped row's product id and its main photo href, so the opened card can show that
     * image as a placeholder.
     */
    interface OpenUnavailableProductCard {
        fun openUnavailableProductCard(id: String, placeHolderUrl: String)
    }

    /**
     * Stays null until registerCallBackOpenProductCard is called. Every click handler dereferences
     * it with !!, so a tap before registration throws NullPointerException.
     */
    private var listenerOpenProductCard: OpenUnavailableProductCard? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBasketUnavailableProducts {
        return ViewHolderBasketUnavailableProducts(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_dialog_basket_unavilable_product, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolderBasketUnavailableProducts, pos: Int) {
        val position = productsList[pos]

        holder.tvNameProduct.text = position.product.name

        holder.tvBrandProduct.text = position.brand.name


        // Anti-aliasing is added before the branch; the no-discount branch clears only the
        // strike-through.
        holder.tvFirstPrice.paintFlags =
            holder.tvFirstPrice.paintFlags or Paint.ANTI_ALIAS_FLAG //Сглаживание текста

        // A discount is any difference between the two prices. For example, firstPrice 1000 and
        // salePrice 800 show 1000 struck through plus 800 in red. Two equal prices show a single
        // dark price and hide tvSalePrice.
        if (position.product.firstPrice != position.product.salePrice) { //Если есть скидка
            holder.tvFirstPrice.text = HelperUtils.sumMask(position.product.firstPrice.toString()) +
                    holder.itemView.context.resources.getString(R.string.currency)
            holder.tvFirstPrice.paintFlags = holder.tvFirstPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG //Зачеркиваем текст

            holder.tvFirstPrice.setTextColor(
                holder.itemView.context.resources.getColor(R.color.colorFilterPriseSelect)
            )
            holder.tvSalePrice.text = HelperUtils.sumMask(position.product.salePrice.toString()) +
                    holder.itemView.context.resources.getString(R.string.currency)

            holder.tvSalePrice.setTextColor(
                holder.itemView.context.resources.getColor(R.color.colorRed)
            )
            holder.tvSalePrice.visible(true)

        } else { // Если нет скидки
            holder.tvFirstPrice.setTextColor(
                holder.itemView.context.resources.getColor(R.color.colorDarkText)
            )
            holder.tvFirstPrice.text = HelperUtils.sumMask(position.product.firstPrice.toString()) +
                    holder.itemView.context.resources.getString(R.string.currency)
            // Holders are recycled, so a row that last showed a discount still carries the
            // strike-through flag, which is cleared here.
            holder.tvFirstPrice.paintFlags =
                holder.tvFirstPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            holder.tvSalePrice.visible(false)
        }

        holder.tvColor.text = position.color.toLowerCase()

        holder.tvSize.text = position.size

        // An empty href loads nothing. cancelRequest stops a load started by an earlier bind of
        // this recycled holder from filling the view later.
        if (position.product.mainPhoto.href != "") {
            Picasso.get().load(position.product.mainPhoto.href)
                .placeholder(R.drawable.load_shape_racycler)
                .transform(GrayscaleTransformation())
                .into(holder.ivIconLogo)
        } else {
            Picasso.get().cancelRequest(holder.ivIconLogo)
            holder.ivIconLogo.setImageDrawable(null)
        }

        // Set on every bind in both branches, so no recycled row keeps a different opacity.
        holder.ivIconLogo.alpha = 0.20f


        // The same five listeners are replaced on every bind. Each one captures this bind's
        // position object, so a tap opens the product the row currently shows. The adapterPosition
        // guard ignores taps while the holder is detached or being removed.
        holder.ivIconLogo.setOnClickListener {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) { //Проверка каждый раз onclick
                listenerOpenProductCard!!.openUnavailableProductCard(
                    position.product.id,
                    position.product.mainPhoto.href
                )
            }
        }

        holder.tvNameProduct.setOnClickListener {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) { //Проверка каждый раз onclick
                listenerOpenProductCard!!.openUnavailableProductCard(
                    position.product.id,
                    position.product.mainPhoto.href
                )
            }
        }

        holder.tvBrandProduct.setOnClickListener {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) { //Проверка каждый раз onclick
                listenerOpenProductCard!!.openUnavailableProductCard(
                    position.product.id,
                    position.product.mainPhoto.href
                )
            }
        }

        holder.tvSalePrice.setOnClickListener {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) { //Проверка каждый раз onclick
                listenerOpenProductCard!!.openUnavailableProductCard(
                    position.product.id,
                    position.product.mainPhoto.href
                )
            }
        }

        holder.tvFirstPrice.setOnClickListener {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) { //Проверка каждый раз onclick
                listenerOpenProductCard!!.openUnavailableProductCard(
                    position.product.id,
                    position.product.mainPhoto.href
                )
            }
        }


    }

    override fun getItemCount(): Int {
        return productsList.size
    }

    /**
     * Replaces the contents completely rather than appending. An empty list leaves the adapter
     * with no rows.
     */
    fun addList(list: List<Position>) {
        productsList.clear()
        productsList.addAll(list)
        notifyDataSetChanged()
    }

    fun registerCallBackOpenProductCard(openProductCard: OpenUnavailableProductCard) {
        listenerOpenProductCard = openProductCard
    }
}
