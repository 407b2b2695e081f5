/*
 * Lists the user's bonuses, one row each, showing type code, name and amount. Null text fields are
 * shown as empty strings. The amount's colour depends on bonusStatusCode. The layout's own colour
 * is saved once, when the first holder is created, so that unknown statuses can restore it on
 * recycled rows.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.user.userBonus.BonusesInfo
import org.jetbrains.anko.AnkoLogger

class BonusAdapter : RecyclerView.Adapter<ViewHolderBonus>(), AnkoLogger {

    private val bonusList: ArrayList<BonusesInfo> = arrayListOf()

    /**
     * Captured from the first inflated holder, before any bind has recoloured it, so it holds the
     * layout's original colours.
     */
    private var defaultSizeColors: ColorStateList? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBonus {
        return ViewHolderBonus(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_bonus, parent, false)
        ).also {
            if (defaultSizeColors == null) defaultSizeColors = it.tvBonusSize.textColors
        }
    }

    override fun onBindViewHolder(holder: ViewHolderBonus, pos: Int) {

        val info = bonusList[pos]

        holder.tvBonusType.text = info.bonusTypeCode ?: ""
        holder.tvBonusStatus.text = info.bonusName ?: ""

        holder.tvBonusSize.text = info.bonusAmount ?: ""


        // Only "Active" and "Burnt" change the amount colour. Any other code restores the
        // layout's default colour.
        when(info.bonusStatusCode) {
            "Active" -> {
                holder.tvBonusSize.setTextColor(
                    holder.itemView.context.resources.getColor(R.color.colorStatus3)
                )
                holder.tvBonusSize.text = info.bonusAmount
            }
            "Burnt" -> {
                holder.tvBonusSize.setTextColor(
                    holder.itemView.context.resources.getColor(R.color.colorDarkText)
                )
            }
            else -> {
                // Needed because a recycled holder may still carry the Active or Burnt colour from
                // its previous row.
                defaultSizeColors?.let { holder.tvBonusSize.setTextColor(it) }
            }
        }

    }

    override fun getItemCount(): Int {
        return bonusList.size
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    fun addList(list: List<BonusesInfo>){
        bonusList.clear()
        bonusList.addAll(list)
        notifyDataSetChanged()
    }
}
