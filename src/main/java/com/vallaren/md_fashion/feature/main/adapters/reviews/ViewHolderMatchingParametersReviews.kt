/*
 * Holds the MatchingParametersView of one matching-parameter row, which is looked up once when the
 * holder is created.
 */
package com.vallaren.md_fashion.feature.main.adapters.reviews

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.view.matchingParametersView.MatchingParametersView

class ViewHolderMatchingParametersReviews(view: View) : RecyclerView.ViewHolder(view) {
    val matchingParametersItem: MatchingParametersView = view.findViewById(R.id.matchingParametersItem)
}
