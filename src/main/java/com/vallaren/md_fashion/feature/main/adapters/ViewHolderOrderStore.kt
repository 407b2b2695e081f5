/*
 * Holds the four text views of a store entry (name, address, phone and schedule), found by id once
 * so each bind only sets text.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderOrderStore(view: View) : RecyclerView.ViewHolder(view) {
    val tvName: AppCompatTextView = view.findViewById(R.id.tvName)
    val tvAddress: AppCompatTextView = view.findViewById(R.id.tvAddress)
    val tvPhone: AppCompatTextView = view.findViewById(R.id.tvPhone)
    val tvSchedule: AppCompatTextView = view.findViewById(R.id.tvSchedule)
}
