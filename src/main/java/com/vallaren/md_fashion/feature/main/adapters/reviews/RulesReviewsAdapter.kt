/*
 * Shows a list of rules as text rows. addList replaces the whole list and redraws it, and each
 * row's number comes from its position.
 */
package com.vallaren.md_fashion.feature.main.adapters.reviews

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.vallaren.md_fashion.R

import org.jetbrains.anko.AnkoLogger

class RulesReviewsAdapter : RecyclerView.Adapter<ViewHolderRulesReviews>(), AnkoLogger {

    private val list = arrayListOf<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderRulesReviews {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_rules, parent, false)
        return ViewHolderRulesReviews(view)
    }

    override fun onBindViewHolder(holder: ViewHolderRulesReviews, pos: Int) {
        // Numbering starts at 1: position 0 holding "text" shows as "1. text".
        holder.tvRules.text = "${pos+1}. ${list[pos]}"
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun addList(list: List<String>) {
        this.list.apply {
            clear()
            addAll(list)
        }
        notifyDataSetChanged()
    }
}
