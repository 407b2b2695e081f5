/*
 * Holds the views of one saved-address row, looked up once when the holder is created so
 * UserAddressDeliveryAdapter can fill them on every bind without searching the layout again.
 */
package com.vallaren.md_fashion.feature.order.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderAddressDeliveryAdapter(rootView: View): RecyclerView.ViewHolder(rootView) {

    val clItem: ConstraintLayout = rootView.findViewById(R.id.clItem)

    /**
     * The radio icon lives under the id cbCity; the adapter swaps its drawable to mark the
     * selected row.
     */
    val ivCity: AppCompatImageView = rootView.findViewById(R.id.cbCity)

    val tvDeliveryMethod: AppCompatTextView = rootView.findViewById(R.id.tvDeliveryMethod)

    val tvDeliveryAdress: AppCompatTextView = rootView.findViewById(R.id.tvDeliveryAdress)

    val tvCity: AppCompatTextView = rootView.findViewById(R.id.tvCity)
}
