/*
 * Lists child categories with a name, a circle-cropped image loaded by Glide and a divider between
 * rows. It handles no clicks or swipes. addList replaces all the data at once.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.catalog.category.Children
import com.vallaren.md_fashion.utils.ktx.visible
import org.jetbrains.anko.AnkoLogger

class CategoriesChildrenAdapter : RecyclerView.Adapter<ViewHolderCategoriesChildren>(), AnkoLogger {

    private val listCategory: ArrayList<Children> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderCategoriesChildren {
        return ViewHolderCategoriesChildren(LayoutInflater.from(parent.context).inflate(R.layout.item_categories_children, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolderCategoriesChildren, pos: Int) {
        val category = listCategory[pos]

        holder.tvNameCategoryChildren.text = category.root.name

        // Glide clears the earlier request on the same view before starting this one, so a
        // recycled holder does not show the previous row's image.
        Glide.with(holder.ivIconCategoryChildren.context)
            .load(category.root.imageUrl)
            .apply(RequestOptions.circleCropTransform())
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(holder.ivIconCategoryChildren)

        // Hides the divider only on the last row: with 3 items, pos 2 gives 2 + 1 == 3. Both
        // branches set visibility because recycled holders keep their last state.
        if (pos + 1 == itemCount)
            holder.vLine.visible(false)
        else
            holder.vLine.visible(true)
    }

    override fun getItemCount() = listCategory.size

    /**
     * Takes an ArrayList, unlike the List the sibling adapters accept; the contents are copied
     * into listCategory.
     */
    fun addList(list: ArrayList<Children>) {
        listCategory.clear()
        listCategory.addAll(list)
        notifyDataSetChanged()
    }
}
