/*
 * Caches the views of a payment method row: the method name, a checked icon and the container that
 * takes taps. All are looked up by id once in the constructor, so binding only sets their
 * contents.
 */
package com.vallaren.md_fashion.feature.order.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderPaymentMethod(rootView: View): RecyclerView.ViewHolder(rootView) {

    val tvPaymentMethod: AppCompatTextView = rootView.findViewById(R.id.tvPaymentMethod)

    val ivChecked: AppCompatImageView = rootView.findViewById(R.id.ivChecked)

    val clItem:ConstraintLayout = rootView.findViewById(R.id.clItem)

}
