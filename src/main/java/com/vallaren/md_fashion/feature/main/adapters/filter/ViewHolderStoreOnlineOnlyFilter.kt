/*
 * Holds one check box from a RecyclerView row, looked up by id once so binding avoids repeated
 * searches.
 */
package com.vallaren.md_fashion.feature.main.adapters.filter

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderStoreOnlineOnlyFilter(view: View) : RecyclerView.ViewHolder(view) {
    val cbStoreOnlineFilter: AppCompatCheckBox = view.findViewById(R.id.cbStoreOnlineFilter)

}
