/*
 * Wraps a row whose only cached child is a nested RecyclerView, declared var.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderTableSize(view: View) : RecyclerView.ViewHolder(view){

    var rvTableSize: RecyclerView = view.findViewById(R.id.rvTableSize)
}
