/*
 * Caches the views of one section row: three text views, a nested list for grouped blocks and two
 * divider lines. StaticInfoAdapter hides or shows each of them depending on the section type.
 */
package com.vallaren.md_fashion.feature.main.adapters.staticInfo

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderStaticInfoAdapter(view: View) : RecyclerView.ViewHolder(view) {
    var tvInfo1: AppCompatTextView = view.findViewById(R.id.tvInfo1)
    var tvInfo2: AppCompatTextView = view.findViewById(R.id.tvInfo2)
    var tvInfo3: AppCompatTextView = view.findViewById(R.id.tvInfo3)
    var rvInfoPaymentsDeliveryChildren: RecyclerView =
        view.findViewById(R.id.rvInfoPaymentsDeliveryChildren)
    var line: View = view.findViewById(R.id.line)
    var lineHeader: View = view.findViewById(R.id.lineHeader)
}
