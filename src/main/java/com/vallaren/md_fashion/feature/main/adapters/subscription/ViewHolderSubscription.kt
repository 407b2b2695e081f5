/*
 * Holds the brand checkbox of one inflated row, so the adapter can bind it without repeated
 * lookups.
 */
package com.vallaren.md_fashion.feature.main.adapters.subscription

import android.view.View

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView

import com.vallaren.md_fashion.R

class ViewHolderSubscription(v: View) : RecyclerView.ViewHolder(v) {

    val cbBrand: AppCompatCheckBox = v.findViewById(R.id.cbBrand)
}
