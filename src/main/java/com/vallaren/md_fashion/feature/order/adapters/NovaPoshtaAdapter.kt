/*
 * Shows delivery branch search results and passes the tapped branch to a listener. addList
 * replaces the results and redraws everything, while addListPagination appends a further page and
 * announces only the new rows. Each row shows the branch, or the title when the branch is empty,
 * above the address. A tap sends number, address, ref and title to the listener, with each null
 * turned into an empty string.
 */
package com.vallaren.md_fashion.feature.order.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.order.orderNovaPoshta.Data
import com.vallaren.md_fashion.utils.ktx.visible

import org.jetbrains.anko.AnkoLogger

class NovaPoshtaAdapter : RecyclerView.Adapter<ViewHolderNovaPoshta>(), AnkoLogger {

    //region Fields
    private var listener: SaveNovaPoshtaListener? = null

    private var novaPoshtaResponse = ArrayList<Data>()
    //endregion

    override fun onCreateViewHolder(
        p0: ViewGroup,
        viewType: Int
    ): ViewHolderNovaPoshta =
        ViewHolderNovaPoshta(
            LayoutInflater.from(p0.context).inflate(
                R.layout.item_nova_poshta,
                p0,
                false
            ),
        )

    override fun onBindViewHolder(
        holder: ViewHolderNovaPoshta,
        pos: Int
    ) {
        val novaPoshta = novaPoshtaResponse[pos]

        // Falls back to title when branch is null or empty.
        holder.tvOtd.text = if (novaPoshta.branch.orEmpty().isNotEmpty()) {
            novaPoshta.branch.orEmpty()
        } else {
            novaPoshta.title.orEmpty()
        }
        holder.tvAddress.text = novaPoshta.address.orEmpty()

        holder.itemView.setOnClickListener {
            // The listener's parameters are name, address, id and fullAddress, filled in that
            // order by numberAsString, address, ref and title. If no listener is set, nothing
            // happens.
            listener?.save(
                novaPoshta.numberAsString.orEmpty(),
                novaPoshta.address.orEmpty(),
                novaPoshta.ref.orEmpty(),
                novaPoshta.title.orEmpty()
            )
        }

        // Only the last row hides its divider.
        if (pos + 1 == itemCount) holder.vLine.visible(false) else holder.vLine.visible(true)
    }

    override fun getItemCount(): Int = novaPoshtaResponse.size

    //region Add and Register

    fun addList(list: List<Data>) {
        novaPoshtaResponse.clear()
        novaPoshtaResponse.addAll(list)
        notifyDataSetChanged()
    }
    fun addListPagination(list: List<Data>) {
        novaPoshtaResponse.addAll(list)
        // The start index is the old size: with 20 rows and a page of 10, the size becomes 30 and
        // rows 20 to 29 are announced.
        notifyItemRangeInserted(novaPoshtaResponse.size - list.size, list.size)
    }

    fun registerCallBack(listener: SaveNovaPoshtaListener) {
        this.listener = listener
    }
    //endregion

    //region Listener Callback
    interface SaveNovaPoshtaListener {
        fun save(name: String, address: String, id: String, fullAddress: String)
    }
    //endregion
}
