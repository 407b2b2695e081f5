/*
 * Shows a list of phrase strings, one per row, and passes a tapped phrase to the registered
 * listener with its surrounding whitespace trimmed. addList replaces the whole list and redraws.
 * While no listener is registered, taps do nothing.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import org.jetbrains.anko.AnkoLogger

class AutoFillPhrasesAdapter : RecyclerView.Adapter<ViewHolderAutoFillPhrases>(), AnkoLogger {
    private var searchAutoFillPhrases: SearchAutoFillPhrases? = null
    private val listPhrases = ArrayList<String>()

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        pos: Int
    ): ViewHolderAutoFillPhrases {
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        return ViewHolderAutoFillPhrases(layoutInflater.inflate(R.layout.item_phrases, viewGroup, false))
    }

    override fun getItemCount(): Int {
        return listPhrases.size
    }

    override fun onBindViewHolder(holder: ViewHolderAutoFillPhrases, pos: Int) {
        val phrases = listPhrases[pos]
        holder.tvPhrases.text = phrases
        holder.itemView.setOnClickListener {
            // The row displays the untrimmed text; only the value passed to the listener is
            // trimmed.
            searchAutoFillPhrases?.searchAutoFillPhrases(phrases.trim())
        }
    }

    /**
     * The elements are copied into the adapter's own list, so later changes to the passed list are
     * not shown until addList is called again.
     */
    fun addList(list: ArrayList<String>) {
        listPhrases.clear()
        listPhrases.addAll(list)
        notifyDataSetChanged()
    }

    interface SearchAutoFillPhrases {
        fun searchAutoFillPhrases(phrases: String)
    }

    fun registerCallBackSearchAutoFillPhrases(listener: SearchAutoFillPhrases) {
        this.searchAutoFillPhrases = listener
    }
}
