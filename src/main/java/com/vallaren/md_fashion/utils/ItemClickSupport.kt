package com.vallaren.md_fashion.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Item taps for a RecyclerView, reported with the adapter position of the tapped row.
 *
 * Every row gets a click listener when it is attached to the list, so rows laid out later (after
 * scrolling or after a new adapter list) are covered too. A tap on a row whose position is no
 * longer known (its item was just removed) is not reported.
 */
class ItemClickSupport private constructor(private val recyclerView: RecyclerView) {

    private var onItemClickListener: OnItemClickListener? = null

    private val onClickListener = View.OnClickListener { v ->
        val listener = onItemClickListener ?: return@OnClickListener
        val holder = recyclerView.findContainingViewHolder(v) ?: return@OnClickListener
        val position = holder.adapterPosition
        if (position != RecyclerView.NO_POSITION) {
            listener.onItemClicked(recyclerView, position, v)
        }
    }

    private val attachListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            if (onItemClickListener != null) view.setOnClickListener(onClickListener)
        }

        override fun onChildViewDetachedFromWindow(view: View) {
        }
    }

    init {
        recyclerView.addOnChildAttachStateChangeListener(attachListener)
    }

    /**
     * Replaces the listener. Rows already on screen get the click listener at once.
     */
    fun setOnItemClickListener(listener: OnItemClickListener): ItemClickSupport {
        onItemClickListener = listener
        for (i in 0 until recyclerView.childCount) {
            recyclerView.getChildAt(i).setOnClickListener(onClickListener)
        }
        return this
    }

    fun interface OnItemClickListener {
        fun onItemClicked(recyclerView: RecyclerView, position: Int, v: View)
    }

    companion object {
        /**
         * One support per list: calling addTo again for the same RecyclerView (for example on every
         * bind of a nested list) returns the support already attached to it.
         */
        private val supports = WeakHashMap<RecyclerView, WeakReference<ItemClickSupport>>()

        fun addTo(view: RecyclerView): ItemClickSupport =
            supports[view]?.get() ?: ItemClickSupport(view).also { supports[view] = WeakReference(it) }
    }
}
