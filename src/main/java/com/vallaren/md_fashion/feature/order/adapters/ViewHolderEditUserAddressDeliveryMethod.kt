/*
 * Caches the views of a delivery method row used when editing a user address: the method name,
 * address text, a change link, a checked icon, the tappable container and a divider. Unlike
 * ViewHolderDeliveryMethod it has no cost or error views.
 */
package com.vallaren.md_fashion.feature.order.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderEditUserAddressDeliveryMethod(rootView: View): RecyclerView.ViewHolder(rootView) {

    val tvDeliveryMethod: AppCompatTextView = rootView.findViewById(R.id.tvDeliveryMethod)

    val clItem: ConstraintLayout = rootView.findViewById(R.id.clItem)

    val ivChecked: AppCompatImageView = rootView.findViewById(R.id.ivChecked)

    val tvDeliveryAddress: AppCompatTextView = rootView.findViewById(R.id.tvDeliveryAddress)

    val tvChange: AppCompatTextView = rootView.findViewById(R.id.tvChange)

    val vLine: View = rootView.findViewById(R.id.vLine)
}
