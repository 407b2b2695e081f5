/*
 * Caches the views of a delivery method row: its name, cost, address, a change link, checked and
 * error icons, the tappable container and a divider. Each is found once by id when the holder is
 * created, and every property is non-null, so a layout lacking any of these ids makes construction
 * throw rather than binding.
 */
package com.vallaren.md_fashion.feature.order.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderDeliveryMethod(rootView: View): RecyclerView.ViewHolder(rootView) {

    val tvDeliveryMethod: AppCompatTextView = rootView.findViewById(R.id.tvDeliveryMethod)

    val clItem: ConstraintLayout = rootView.findViewById(R.id.clItem)

    val ivChecked: AppCompatImageView = rootView.findViewById(R.id.ivChecked)

    val ivError: AppCompatImageView = rootView.findViewById(R.id.ivError)

    val tvCostString: AppCompatTextView = rootView.findViewById(R.id.tvCostString)

    val tvDeliveryAddress: AppCompatTextView = rootView.findViewById(R.id.tvDeliveryAddress)

    val tvChange: AppCompatTextView = rootView.findViewById(R.id.tvChange)

    val vLine: View = rootView.findViewById(R.id.vLine)
}
