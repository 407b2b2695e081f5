/*
 * Lists applied promo codes or certificate numbers. Each row has two delete controls that pass the
 * row's string to a listener. isCertificate picks the listener when a control is tapped, not when
 * the row is bound, so one adapter can serve either mode. setInBlackColor switches rows to dark
 * text and a black icon. Because it does not redraw, it only affects rows bound after it is
 * called.
 */
package com.vallaren.md_fashion.feature.order.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.vallaren.md_fashion.R

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.textColor

class PromoAmountAdapter : RecyclerView.Adapter<ViewHolderPromoCode>(), AnkoLogger {

    //region Fields
    private var certificateListener: CertificateListener? = null
    private var listener: PromoCodeListener? = null

    private var promoCodeList = ArrayList<String>()

    /**
     * Read only while binding; a change shows once rows are bound again, for example after
     * addList.
     */
    private var inBlackColor: Boolean = false
    /**
     * Mode flag read inside the click handlers, so flipping it changes where later deletes go
     * without a rebind.
     */
    var isCertificate: Boolean = false
    //endregion

    override fun onCreateViewHolder(
        p0: ViewGroup,
        viewType: Int
    ): ViewHolderPromoCode =
        ViewHolderPromoCode(
            LayoutInflater.from(p0.context).inflate(
                R.layout.item_promocode,
                p0,
                false
            ),
        )

    override fun onBindViewHolder(
        holder: ViewHolderPromoCode,
        pos: Int
    ) {
        val promoCode = promoCodeList[pos]

        holder.tvPromoCode.text = promoCode
        // The icon and the text act the same way. Each checks isCertificate when tapped, and does
        // nothing if the matching listener is not registered.
        holder.ivDeletePromocode.setOnClickListener {
            if (isCertificate) {
                certificateListener?.deleteCertificate(promoCode)
            } else {
                listener?.deletePromoCode(promoCode)
            }
        }
        holder.tvDelete.setOnClickListener {
            if (isCertificate) {
                certificateListener?.deleteCertificate(promoCode)
            } else {
                listener?.deletePromoCode(promoCode)
            }
        }
        // Every bind sets all four views visible, so a reused row always shows them.
        holder.tvPromoCode.visibility = View.VISIBLE
        holder.vLine.visibility = View.VISIBLE
        holder.ivDeletePromocode.visibility = View.VISIBLE
        holder.tvDelete.visibility = View.VISIBLE

        // The dark variant is applied only when inBlackColor is true.
        if (inBlackColor) {
            holder.tvPromoCode.textColor =
                holder.itemView.context.resources.getColor(R.color.colorDarkText)
            holder.ivDeletePromocode.setImageResource(R.drawable.ic_plus_black)
            holder.tvDelete.textColor =
                holder.itemView.context.resources.getColor(R.color.colorDarkText)
        }
    }

    override fun getItemCount(): Int = promoCodeList.size

    //region Add and Register

    fun addList(list: List<String>) {
        // Replaces the list; duplicate strings stay as separate rows.
        promoCodeList.clear()
        promoCodeList.addAll(list)
        notifyDataSetChanged()
    }

    fun setInBlackColor(value: Boolean) {
        inBlackColor = value
    }

    fun registerCallBack(listener: PromoCodeListener) {
        this.listener = listener
    }

    fun registerCallBackCertificate(listener: CertificateListener) {
        this.certificateListener = listener
    }

    //endregion

    //region Listener Callback
    interface PromoCodeListener {
        fun deletePromoCode(promoCode: String)
    }

    interface CertificateListener {
        fun deleteCertificate(number: String)
    }
    //endregion
}
