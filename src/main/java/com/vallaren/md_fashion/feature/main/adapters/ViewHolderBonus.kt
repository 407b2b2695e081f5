/*
 * Keeps the three text views of one bonus row, for its type, status and size, looked up once when
 * the row is created.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderBonus(view: View) : RecyclerView.ViewHolder(view) {
  val tvBonusType : AppCompatTextView = view.findViewById(R.id.tvBonusType)
  val tvBonusStatus : AppCompatTextView = view.findViewById(R.id.tvBonusStatus)
  val tvBonusSize : AppCompatTextView = view.findViewById(R.id.tvBonusSize)
}
