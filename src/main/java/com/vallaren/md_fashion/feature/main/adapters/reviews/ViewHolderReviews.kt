/*
 * Holds the views of one review row, each found by id once when the holder is built. Binding code
 * can then fill in the rating, date, author, order info, text, the yes and no vote counts and the
 * matching-parameters list without looking views up again on every bind.
 */
package com.vallaren.md_fashion.feature.main.adapters.reviews

import android.view.View
import android.widget.LinearLayout
import android.widget.RatingBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderReviews(view: View) : RecyclerView.ViewHolder(view) {
    val rbRating: RatingBar = view.findViewById(R.id.rbRating)
    /**
     * The date view is looked up under the id tvData, so the row layout must keep that id.
     */
    val tvDate: AppCompatTextView = view.findViewById(R.id.tvData)
    val tvOrderInfo: AppCompatTextView = view.findViewById(R.id.tvOrderInfo)
    val tvName: AppCompatTextView = view.findViewById(R.id.tvName)
    val tvText: AppCompatTextView = view.findViewById(R.id.tvText)
    val llYes: LinearLayout = view.findViewById(R.id.llYes)
    val tvYesTitle: AppCompatTextView = view.findViewById(R.id.tvYesTitle)
    val tvYesCount: AppCompatTextView = view.findViewById(R.id.tvYesCount)
    val llNo: LinearLayout = view.findViewById(R.id.llNo)
    val tvNoTitle: AppCompatTextView = view.findViewById(R.id.tvNoTitle)
    val tvNoCount: AppCompatTextView = view.findViewById(R.id.tvNoCount)
    val tvShowParams: AppCompatTextView = view.findViewById(R.id.tvShowParams)
    /**
     * No layout manager or adapter is set on this nested list here, so the binding code must
     * attach both before it can show items.
     */
    val rvMatchingParameters: RecyclerView = view.findViewById(R.id.rvMatchingParameters)
}
