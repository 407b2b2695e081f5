/*
 * Binds review rows: the rating, date, order colour and size, author, text, like and dislike
 * controls, and an expandable nested list of matching parameters. addList stores the whole
 * response and its review list. The stored response is read again at bind time to resolve each
 * review's parameter ids. A tap on like or dislike changes that review's counts and flags in
 * place, passes the changed item to the registered ReactionListener, and then rebinds only that
 * row. No listener is called unless registerReactionListener was called first.
 */
package com.vallaren.md_fashion.feature.main.adapters.reviews

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.reviews.ReviewsAllInfoResponse
import com.vallaren.md_fashion.data.remote.dto.main.reviews.ReviewsItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.reviews.getSelectMatchingParameters
import com.vallaren.md_fashion.utils.extensions.toDate
import com.vallaren.md_fashion.utils.extensions.toDateString

import org.jetbrains.anko.AnkoLogger

class ReviewsAdapter : RecyclerView.Adapter<ViewHolderReviews>(), AnkoLogger {

    private val list = arrayListOf<ReviewsItemResponse>()

    private var isUserAuthorization = false

    /**
     * Kept from the last addList call, because every bind resolves that review's parameter ids
     * against this response; while it is null no parameters are shown.
     */
    private var reviewsAllInfo: ReviewsAllInfoResponse? = null

    private var reactionListener: ReactionListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderReviews {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_reviews, parent, false)
        return ViewHolderReviews(view)
    }

    override fun onBindViewHolder(holder: ViewHolderReviews, pos: Int) {
        val model = list[pos]

        holder.apply {
            // A missing rating shows as zero stars.
            rbRating.rating = model.rating?.toFloat() ?: 0f

            tvDate.text = model.comment_date?.toDate()?.toDateString() ?: ""

            tvOrderInfo.apply {
                val orderInColor = model.order_in_color ?: ""
                val orderInSize = model.order_in_size ?: ""
                // The line is shown only when both colour and size are non-empty; if either is
                // missing, the whole line is hidden.
                if (orderInColor.isNotEmpty() && orderInSize.isNotEmpty()) {
                    text = context.getString(R.string.product_fragment_text43)
                        .format(orderInColor, orderInSize)
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }

            tvName.apply {
                val userName = model.user_name ?: ""
                if (userName.isNotEmpty()) {
                    text = userName
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }

            tvText.apply {
                val comment = model.text ?: ""
                if (comment.isNotEmpty()) {
                    text = comment
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }

            // The click captures the position it was bound with, and setReaction uses that index
            // to read and change the list.
            llYes.setOnClickListener {
                setReaction(pos, ReviewsReactionType.POSITIVE)
            }
            // A bold face marks the reaction the user has already chosen; setReaction rebinds the
            // row so the face follows the flag.
            tvYesTitle.typeface = if (model.user_like == true) {
                ResourcesCompat.getFont(itemView.context, R.font.pts_demi_bold)
            } else {
                ResourcesCompat.getFont(itemView.context, R.font.pts_regular)
            }
            // A null count shows as "(0)".
            tvYesCount.text = "(${model.likes ?: 0})"

            llNo.setOnClickListener {
                setReaction(pos, ReviewsReactionType.NEGATIVE)
            }
            tvNoTitle.typeface = if (model.user_dislike == true) {
                ResourcesCompat.getFont(itemView.context, R.font.pts_demi_bold)
            } else {
                ResourcesCompat.getFont(itemView.context, R.font.pts_regular)
            }
            tvNoCount.text = "(${model.dislikes ?: 0})"

            tvShowParams.apply {

                // Parameter entries with a null id are dropped before the lookup; with no stored
                // response, or no parameters, the result is empty and the toggle is hidden.
                val selectMatchingParameters = reviewsAllInfo?.let { reviews ->
                    val selectIdParams = model.matching_parameters?.mapNotNull { it.id } ?: listOf()
                    getSelectMatchingParameters(reviews, selectIdParams)
                } ?: listOf()

                // The selected values from all of this review's parameters go into one set, which
                // the nested adapter gives to every one of its rows.
                val selectValue = model.matching_parameters
                    ?.mapNotNull { it.value }
                    ?.toSet() ?: setOf()

                // A fresh layout manager and nested adapter are created on each bind, so a
                // recycled row never shows another review's parameters.
                rvMatchingParameters.apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter = MatchingParametersReviewsAdapter().apply {
                        addList(selectMatchingParameters, selectValue)
                    }
                }

                visibility = if (selectMatchingParameters.isEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

                setOnClickListener {
                    rvMatchingParameters.visibility = if (rvMatchingParameters.visibility == View.VISIBLE) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    text = rvMatchingParameters.context.getString(R.string.product_fragment_text47)
                }
                // Underlines the toggle text so it reads as a link.
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                visibility = if (selectMatchingParameters.isEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

                // Each tap flips the nested list between shown and hidden, and swaps the label
                // between the product_fragment_text48 and product_fragment_text47 strings to
                // match.
                setOnClickListener {
                    if (rvMatchingParameters.visibility == View.VISIBLE) {
                        text = rvMatchingParameters.context.getString(R.string.product_fragment_text47)
                        rvMatchingParameters.visibility = View.GONE
                    } else {
                        text = rvMatchingParameters.context.getString(R.string.product_fragment_text48)
                        rvMatchingParameters.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return list.count()
    }

    /**
     * If the response has no review list, the rows already shown stay. The stored response is
     * still replaced, so the next binds resolve parameters against the new data.
     */
    fun addList(data: ReviewsAllInfoResponse) {
        reviewsAllInfo = data
        val reviewsAllInfoList = data.reviewInfo?.reviews
        if (reviewsAllInfoList != null) {
            list.clear()
            list.addAll(reviewsAllInfoList)
            notifyDataSetChanged()
        }
    }

    fun setUserAuthorization(isUserAuthorization: Boolean) {
        this.isUserAuthorization = isUserAuthorization
    }

    private fun setReaction(pos: Int, type: ReviewsReactionType) {
        if (isUserAuthorization) {
            return
        }

        // Counts and flags change before the listener is called, so the listener gets the item
        // already in its new state. notifyItemChanged then redraws only this row with the new
        // counts and fonts.
        when(type) {
            ReviewsReactionType.POSITIVE -> {
                updatePositiveReaction(pos)
                reactionListener?.setReaction(list[pos], type)
            }
            ReviewsReactionType.NEGATIVE -> {
                updateNegativeReaction(pos)
                reactionListener?.setReaction(list[pos], type)
            }
        }
        notifyItemChanged(pos)
    }

    private fun updatePositiveReaction(pos: Int) {
        val model = list[pos]
        // Nothing changes when user_like is null; the listener is still called and the row is
        // still redrawn.
        if (model.user_like != null) {
            if (!model.user_like!!) { // user press yes
                // Example: likes 3 and dislikes 2 with user_dislike true become likes 4 and
                // dislikes 1. If user_dislike was false, dislikes stays 2.
                list[pos].likes = model.likes?.plus(1)
                list[pos].user_like = true

                // A like removes an existing dislike
                list[pos].dislikes = model.dislikes?.minus(if (model.dislikes!! > 0 && model.user_dislike == true) 1 else 0)
                list[pos].user_dislike = false
            } else { // user click again on yes
                clearReaction(pos)
            }
        }
    }

    private fun updateNegativeReaction(pos: Int) {
        val model = list[pos]
        if (model.user_dislike != null) {
            if (!model.user_dislike!!) { // user press no
                // Mirror of the like case: likes 5 with user_like true becomes 4 and dislikes goes
                // up by one. A like count of zero is never taken lower.
                list[pos].likes = model.likes?.minus(if (model.likes!! > 0 && model.user_like == true) 1 else 0)
                list[pos].user_like = false

                list[pos].dislikes = model.dislikes?.plus(1)
                list[pos].user_dislike = true
            } else { // user click again on no
                clearReaction(pos)
            }
        }
    }

    /**
     * Removes whichever reaction is set. Example: likes 5 with user_like true becomes 4 and
     * user_like becomes false. The dislike count drops only if user_dislike was true and the count
     * is above zero.
     */
    private fun clearReaction(pos: Int) {
        val model = list[pos]
        list[pos].likes = model.likes?.minus(if (model.likes!! > 0 && model.user_like == true) 1 else 0)
        list[pos].user_like = false

        list[pos].dislikes = model.dislikes?.minus(if (model.dislikes!! > 0 && model.user_dislike == true) 1 else 0)
        list[pos].user_dislike = false
    }

    fun registerReactionListener(reactionListener: ReactionListener) {
        this.reactionListener = reactionListener
    }

    /**
     * Called after the local counts change, with the item already updated and the reaction type
     * that was tapped.
     */
    interface ReactionListener {
        fun setReaction(item: ReviewsItemResponse, type: ReviewsReactionType)
    }
}
