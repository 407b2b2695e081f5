/*
 * Caches all seven views of one saved address card, six text views and one image, so binding needs
 * no further layout search. Each is found once in the constructor. Every field is non-null, so the
 * inflated layout must contain every id or construction throws.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderUserAdressAdapter(view: View) : RecyclerView.ViewHolder(view){
    val tvCity: AppCompatTextView = view.findViewById(R.id.tvCity)
    val tvMain: AppCompatTextView = view.findViewById(R.id.tvMain)
    /**
     * The main marker appears as both a text view and an image view, each bound separately.
     */
    val ivMain: AppCompatImageView = view.findViewById(R.id.ivMain)
    val tvDeliveryMethod: AppCompatTextView = view.findViewById(R.id.tvDeliveryMethod)
    val tvDeliveryAdress: AppCompatTextView = view.findViewById(R.id.tvDeliveryAdress)
    val tvDellAddress: AppCompatTextView = view.findViewById(R.id.tvDellAddress)
    val tvEdit: AppCompatTextView = view.findViewById(R.id.tvEdit)
}
