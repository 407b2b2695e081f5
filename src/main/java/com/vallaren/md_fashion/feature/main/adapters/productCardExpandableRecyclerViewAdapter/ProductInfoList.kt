/*
 * Pairs a group title with its ProductInfo rows, so each list becomes one collapsible section in
 * the expandable adapter.
 */
package com.vallaren.md_fashion.feature.main.adapters.productCardExpandableRecyclerViewAdapter

import com.vallaren.md_fashion.data.remote.dto.main.productCard.ProductInfo
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

class ProductInfoList(title: String, items: MutableList<ProductInfo>) :
    ExpandableGroup<ProductInfo>(title, items)
