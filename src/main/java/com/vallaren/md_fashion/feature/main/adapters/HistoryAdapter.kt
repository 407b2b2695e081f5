/*
 * Shows a user's order history as a RecyclerView list, one row per UserHistoryResponse, with order
 * id, date, sum with the currency string appended, and a status text colored by statusId. The
 * owner fills it through addList, which replaces the whole list and redraws every row. The owner
 * must call registerCallBack before any row's details button is tapped, because the click handler
 * passes the order id to that listener with a non-null assertion. Binding also hides the divider
 * on the last row and hides the sum views when the sum is zero.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.user.userHistory.UserHistoryResponse
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.visible

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.textColor

class HistoryAdapter() : RecyclerView.Adapter<ViewHolderHistory>(), AnkoLogger {

    private val historyList = arrayListOf<UserHistoryResponse>()

    override fun onCreateViewHolder(p0: ViewGroup, viewType: Int): ViewHolderHistory {
        val itemCategory =
            LayoutInflater.from(p0.context).inflate(R.layout.item_history, p0, false)
        return ViewHolderHistory(itemCategory)
    }

    override fun onBindViewHolder(holder: ViewHolderHistory, pos: Int) {

        val data = historyList[pos]

        holder.tvNumber.text = data.orderId.toString()
        holder.tvDate.text = data.date
        holder.tvSum.text = HelperUtils.sumMask(data.sum.toString())+ holder.itemView.context.resources.getString(R.string.currency)
        holder.tvStatus.text = data.status
        // Picks the status color from statusId: 1, 2, 4 and 6 to 9 give colorStatus2, 10 and 11
        // give colorStatus3, 12 and 13 give colorStatus4, 14 gives colorStatus1. Ids not listed,
        // such as 3 or 5, set no color here.
        when (data.statusId) {
            1 -> holder.tvStatus.textColor = holder.itemView.context.resources.getColor(R.color.colorStatus2)
            2 -> holder.tvStatus.textColor = holder.itemView.context.resources.getColor(R.color.colorStatus2)
            4 -> holder.tvStatus.textColor = holder.itemView.context.resources.getColor(R.color.colorStatus2)
            6 -> holder.tvStatus.textColor = holder.itemView.context.resources.getColor(R.color.colorStatus2)
            7 -> holder.tvStatus.textColor = holder.itemView.context.resources.getColor(R.color.colorStatus2)
            8 -> holder.tvStatus.textColor = holder.itemView.context.resources.getColor(R.color.colorStatus2)
            9 -> holder.tvStatus.textColor = holder.itemView.context.resources.getColor(R.color.colorStatus2)
            10 -> holder.tvStatus.textColor = holder.itemView.context.resources.getColor(R.color.colorStatus3)
            11 -> holder.tvStatus.textColor = holder.itemView.context.resources.getColor(R.color.colorStatus3)
            12 -> holder.tvStatus.textColor = holder.itemView.context.resources.getColor(R.color.colorStatus4)
            13 -> holder.tvStatus.textColor = holder.itemView.context.resources.getColor(R.color.colorStatus4)
            14 -> holder.tvStatus.textColor = holder.itemView.context.resources.getColor(R.color.colorStatus1)
        }

        holder.btDetailedHistory.setOnClickListener {
            // The listener must already be registered; with no callback the non-null assertion
            // throws when the button is clicked.
            listener!!.openHistoryDetailed(data.orderId.toString())
        }
        // The divider is shown on every row except the last; with 5 items, only pos 4 satisfies
        // pos+1 == itemCount and hides it.
        if (pos+1 == itemCount) visible(holder.line,false) else visible(holder.line,true)
        // A zero sum hides both tvSum and textView40; any other value shows them, so recycled rows
        // are reset either way.
        holder.tvSum.isVisible = data.sum != 0
        holder.textView40.isVisible = data.sum != 0
        // This check runs after the when block, so a status text containing this substring
        // overrides any color chosen from statusId with colorStatus4.
        if (data.status.contains("Не")) holder.tvStatus.textColor = holder.itemView.context.resources.getColor(R.color.colorStatus4)
    }

    override fun getItemCount(): Int {
        return historyList.size
    }

    /**
     * Replaces the current items instead of appending, then refreshes all rows at once.
     */
    fun addList(list: List<UserHistoryResponse>) {
        historyList.clear()
        historyList.addAll(list)
        this.notifyDataSetChanged()
    }

    interface OpenHistoryDetailedListener {
        fun openHistoryDetailed(id: String)
    }

    private var listener: OpenHistoryDetailedListener? = null

    fun registerCallBack(Listener: OpenHistoryDetailedListener) {
        this.listener = Listener
    }
}
