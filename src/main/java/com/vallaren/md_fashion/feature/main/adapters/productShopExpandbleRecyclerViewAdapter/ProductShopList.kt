/*
 * Groups one country's stores for the expandable list: the country name is the group title and the
 * stores are its children.
 */
package com.vallaren.md_fashion.feature.main.adapters.productShopExpandbleRecyclerViewAdapter

import com.vallaren.md_fashion.data.remote.dto.main.productAvailability.Store
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

class ProductShopList(countryName: String, items: List<Store>) :
    ExpandableGroup<Store>(countryName, items)
