/*
 * Holds the single info text view of one vendor wobbler row, looked up once at construction.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderVendorWobbler(view: View) : RecyclerView.ViewHolder(view){

    val tvVendorWobblerInfo: AppCompatTextView = view.findViewById(R.id.tvVendorWobblerInfo)
}
