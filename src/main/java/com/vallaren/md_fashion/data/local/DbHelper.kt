/*
 * Keeps the local Realm copies of the menu, basket, viewed-products history, favorites and catalog
 * filter state, all through the single realm field, so every call shares one thread-bound
 * instance. Each group has its own save, read and delete methods: list saves wipe the table before
 * inserting, and reads return either live RealmResults or one-shot Flowables. Filter data comes in
 * from the server through updateFilterObjectDb, whose recursive helpers flatten the selected
 * values into FilterItemDb lists under one FilterObjectDb row. mapToFilterResponse turns that row
 * back into response form for the readers. The add, remove and sort methods then edit the stored
 * selection in place.
 */
package com.vallaren.md_fashion.data.local

import android.net.Uri
import com.vallaren.md_fashion.data.local.filter.FilterCountDb
import com.vallaren.md_fashion.data.local.filter.FilterItemDb
import com.vallaren.md_fashion.data.local.filter.FilterObjectDb
import com.vallaren.md_fashion.data.local.filter.PaginationDb
import com.vallaren.md_fashion.data.local.filter.SortingItemDb
import com.vallaren.md_fashion.data.local.filter.mapToFilterResponse
import com.vallaren.md_fashion.data.local.menu.MenuDb
import com.vallaren.md_fashion.data.local.productBasket.ProductBasketDb
import com.vallaren.md_fashion.data.local.productFavorite.ProductFavoriteDb
import com.vallaren.md_fashion.data.local.productHistory.ProductUserViewedDb
import com.vallaren.md_fashion.data.remote.dto.main.basket.BasketItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterValueItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.PaginationResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.SortingItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.setFilterValueToString
import com.vallaren.md_fashion.utils.HelperUtils
import io.reactivex.Flowable
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmList
import io.realm.RealmResults
import io.realm.Sort
import java.util.Calendar

class DbHelper {
    /**
     * Realm.getInstance binds this instance to the thread that constructs DbHelper, so every
     * method must be called on that thread; the config allows queries and writes on the UI thread
     * and applies RealmMigrations to reach schema version 5.
     */
    var realm: Realm = Realm.getInstance(
        RealmConfiguration.Builder()
            .allowQueriesOnUiThread(true)
            .allowWritesOnUiThread(true)
            .schemaVersion(5)
            .migration(RealmMigrations())
            .build()
    )

    //---------------menu
    fun saveMenuDb(menuList: List<MenuDb>) {
        // Replaces the whole menu: all existing MenuDb rows are deleted and the new list is
        // written in the same transaction, so readers never see old and new menus mixed.
        realm.executeTransaction { realm ->
            val update: RealmResults<MenuDb> = realm.where(MenuDb::class.java).findAllAsync()
            update.deleteAllFromRealm()
            realm.copyToRealmOrUpdate(menuList)
        }
    }

    /**
     * The query runs in the background; filtering on isLoaded and taking firstElement turns
     * Realm's live stream into a single emission of the loaded results, and later menu writes are
     * not pushed to subscribers.
     */
    fun getMenuDb(): Flowable<List<MenuDb>> {
        return realm.where(MenuDb::class.java)
            .findAllAsync()
            .asFlowable()
            .filter { it.isLoaded }
            .firstElement()
            .toFlowable()
            .concatMap { Flowable.just(it) }
    }

    fun getMenuDbSize(): Int {
        return realm.where(MenuDb::class.java).findAll().size
    }

    /**
     * selectPos indexes the menu rows in query order; a position outside the rows gives an empty
     * set instead of an exception.
     */
    fun getMenuGenderAttributeId(selectPos: Int): Set<String> {
        val realmData = realm.where(MenuDb::class.java).findAll().getOrNull(selectPos)
        return realmData?.attributeIdsList?.toSet() ?: emptySet()
    }

    /**
     * Builds the union of attribute ids across every menu row, with duplicates between rows
     * removed by the final toSet.
     */
    fun getAllAttributeIdMenu(): Set<String> {
        val realmData = realm.where(MenuDb::class.java).findAll()
        val resList = arrayListOf<String>()
        realmData.forEach {
            resList.addAll(it.attributeIdsList.toSet())
        }
        return resList.toSet()
    }

    /**
     * Returns null both when the position is out of range and when the row has no id.
     */
    fun getMenuGenderId(selectPos: Int): String? {
        val realmData = realm.where(MenuDb::class.java).findAll().getOrNull(selectPos)
        return realmData?.id
    }
    //---------------menu end

    //---------------basket
    fun saveProductBasketDb(product: ProductBasketDb) {
        // Adds this product as one more row of the basket.
        realm.executeTransaction { realm ->
            realm.copyToRealmOrUpdate(product)
        }
    }

    //---------------------------------------------------save list -----------------------------------------------------------
    fun saveItemsBasketDb(items: List<BasketItemResponse>) {
        // Replaces the whole basket with the server list in one transaction, so a failure inside
        // leaves the old rows in place.
        realm.executeTransaction { realm ->
            val realmDbList = realm.where(ProductBasketDb::class.java).findAll()
            realmDbList.deleteAllFromRealm()
            val list = RealmList<ProductBasketDb>()
            // sistemTime gets the current millis plus index + 1, giving every row a distinct,
            // increasing value in response order; with now = 1000 and three items the values are
            // 1001, 1002 and 1003. Later methods sort by this field and use it as the key for size
            // changes and deletes.
            list.addAll(items.mapIndexed { index, item ->
                ProductBasketDb(
                    id = item.productId ?: "",
                    skuId = item.itemId.toString(),
                    skuName = item.size ?: "",
                    sistemTime = Calendar.getInstance().timeInMillis + index + 1,
                    vendor_id = item.vendorId ?: ""
                )
            })
            realm.insert(list)
        }
    }

    //---------------------------------------------------get list -----------------------------------------------------------
    fun getProductBasketDb(): Flowable<List<ProductBasketDb>> {
        // findAll is synchronous, so the isLoaded filter passes at once and the Flowable emits
        // exactly one snapshot sorted by sistemTime, that is, in insertion order.
        return realm.where(ProductBasketDb::class.java).sort("sistemTime")
            .findAll()
            .asFlowable()
            .filter { it.isLoaded }
            .firstElement()
            .toFlowable()
            .concatMap { Flowable.just(it) }
    }

    /**
     * Returns the managed RealmResults typed as List, so the list stays live and reflects later
     * basket writes rather than being a copy.
     */
    fun getListProductBasketDb(): List<ProductBasketDb> {
        return realm.where(ProductBasketDb::class.java).sort("sistemTime").findAll()
    }

    /**
     * Same single sorted emission as getProductBasketDb, but the query runs asynchronously and the
     * first loaded result is waited for before emitting.
     */
    fun getProductBasketAsyncDb(): Flowable<List<ProductBasketDb>> {
        return realm.where(ProductBasketDb::class.java)
            .sort("sistemTime")
            .findAllAsync()
            .asFlowable()
            .filter { it.isLoaded }
            .firstElement()
            .toFlowable()
            .concatMap {
                Flowable.just(it)
            }
    }

    /**
     * sistemTime identifies the row, as set by saveItemsBasketDb; if no row matches, findFirst()!!
     * throws, executeTransaction cancels the transaction and the exception reaches the caller.
     */
    fun setSizeProductBasketDb(sistemTime: Long, skuName: String, sku: String) {
        realm.executeTransaction { realm ->
            realm.where(ProductBasketDb::class.java).equalTo("sistemTime", sistemTime)
                .findFirst()!!.skuName = skuName
            realm.where(ProductBasketDb::class.java).equalTo("sistemTime", sistemTime)
                .findFirst()!!.skuId = sku
        }
    }

    fun getProductBasketDbSize(): Int {
        return realm.where(ProductBasketDb::class.java).findAll().size
    }

    //----------------------------------------------------delete-----------------------------------------------------------
    fun dellProductBasketDb(id: Long) {
        // id is matched against sistemTime, not the product id, so only the one row created at
        // that time is removed; a missing value deletes nothing.
        realm.executeTransaction { realm ->
            val product = realm.where(ProductBasketDb::class.java).equalTo("sistemTime", id).findAll()
            product.deleteAllFromRealm()
        }
    }

    /**
     * Removes every basket row with this sku, so the same size added several times disappears in
     * one call.
     */
    fun dellProductBasketFromSkuIdDb(skuId: String) {
        realm.executeTransaction { realm ->
            val product = realm.where(ProductBasketDb::class.java).equalTo("skuId", skuId).findAll()
            product.deleteAllFromRealm()
        }
    }

    /**
     * All skus are removed in one transaction, so either every deletion commits or none does.
     */
    fun dellProductBasketFromSkuIdListDb(skuIdList: List<String>) {
        realm.executeTransaction { realm ->
            skuIdList.forEach {skuId->
                val product = realm.where(ProductBasketDb::class.java).equalTo("skuId", skuId).findAll()
                product.deleteAllFromRealm()
            }

        }
    }

    /**
     * Empties the basket table in one transaction.
     */
    fun dellAllProductBasketDb() {
        realm.executeTransaction { realm ->
            val product = realm.where(ProductBasketDb::class.java).findAll()
            product.deleteAllFromRealm()
        }
    }

    //---------------basket end

    //---------------product history
    fun saveProductHistoryDb(product: ProductUserViewedDb) {
        // Adds this view to the history.
        realm.executeTransaction { realm ->
            realm.copyToRealmOrUpdate(product)
        }
    }

    /**
     * Newest views come first because of the descending sort on sistemTime; toList copies the
     * results into a plain list.
     */
    fun getProductHistoryDb(): List<ProductUserViewedDb> {
        return realm.where(ProductUserViewedDb::class.java)
            .sort("sistemTime", Sort.DESCENDING)
            .findAll()
            .toList()
    }

    /**
     * Product ids in newest-first order, one entry per stored view.
     */
    fun getProductHistoryProductIdListDb(): List<String> {
        return realm.where(ProductUserViewedDb::class.java)
            .sort("sistemTime", Sort.DESCENDING)
            .findAll().map { it.idProduct }.toList()
    }

    /**
     * Deletes every history row for this product id.
     */
    fun dellProductUserViewedDb(id: String) {
        realm.executeTransaction { realm ->
            val update: RealmResults<ProductUserViewedDb> =
                realm.where(ProductUserViewedDb::class.java).equalTo("idProduct", id).findAllAsync()
            update.deleteAllFromRealm()
        }
    }

    /**
     * Clears the whole viewed-products history.
     */
    fun dellAllProductUserViewedDb() {
        realm.executeTransaction { realm ->
            val update: RealmResults<ProductUserViewedDb> =
                realm.where(ProductUserViewedDb::class.java).findAll()
            update.deleteAllFromRealm()
        }
    }

    //---------------product history end

    //---------------favorite
    fun saveProductFavoriteDb(product: ProductFavoriteDb) {
        // Adds this product to the favorites.
        realm.executeTransaction { realm ->
            realm.copyToRealmOrUpdate(product)
        }
    }

    /**
     * Replaces all favorites with the given list in one transaction.
     */
    fun saveProductFavoriteDbList(list: List<ProductFavoriteDb>) {
        realm.executeTransaction { realm ->
            val old = realm.where(ProductFavoriteDb::class.java).findAll()
            old.deleteAllFromRealm()
            realm.copyToRealmOrUpdate(list)
        }
    }

    /**
     * Clears every basket row before saving, so afterwards the basket holds exactly this one
     * product.
     */
    fun saveProductBasketFavoriteDb(product: ProductBasketDb) {
        realm.executeTransaction { realm ->
            val update: RealmResults<ProductBasketDb> =
                realm.where(ProductBasketDb::class.java).findAll()
            update.deleteAllFromRealm()
            realm.copyToRealmOrUpdate(product)
        }
    }

    //---------------------------------------------------save size-----------------------------------------------------------
    fun setSizeProductFavoriteDb(id: String, skuName: String, sku: String) {
        // Looks the favorite up by product id; the first matching row is updated, and a missing
        // row makes findFirst()!! throw and cancel the transaction.
        realm.executeTransaction { realm ->
            realm.where(ProductFavoriteDb::class.java).equalTo("id", id).findFirst()!!.skuName =
                skuName
            realm.where(ProductFavoriteDb::class.java).equalTo("id", id).findFirst()!!.skuId = sku
        }
    }

    //---------------------------------------------------get-----------------------------------------------------------

    fun getProductFavoriteDbFlowable(): Flowable<List<ProductFavoriteDb>> {
        // Single emission of the favorites sorted by sistemTime; the findAll is synchronous, so it
        // is emitted immediately.
        return realm.where(ProductFavoriteDb::class.java)
            .sort("sistemTime")
            .findAll()
            .asFlowable()
            .filter { it.isLoaded }
            .firstElement()
            .toFlowable()
            .concatMap { Flowable.just(it) }
    }

    /**
     * Favorites sorted by sistemTime, copied into a plain list.
     */
    fun getProductFavoriteDb(): List<ProductFavoriteDb> {
        return realm.where(ProductFavoriteDb::class.java).sort("sistemTime").findAll().toList()
    }

    /**
     * Distinct sku ids of all favorites, usable for quick membership checks.
     */
    fun getSelectFavoriteSkuDb(): Set<String> {
        return realm.where(ProductFavoriteDb::class.java).findAll().map { it.skuId }.toSet()
    }

    /**
     * Counts favorite rows carrying this product id, so a product saved in several sizes counts
     * once per row.
     */
    fun getProductFavoriteDbSizeById(id: String): Int {
        return realm.where(ProductFavoriteDb::class.java).equalTo("id", id).findAll().size
    }

    fun getProductFavoriteDbSize(): Int {
        return realm.where(ProductFavoriteDb::class.java).findAll().size
    }

    //---------------------------------------------------delete----------------------------------------------------------

    fun dellProductFavoriteDb(id: String) {
        // The parameter is compared with skuId, so this removes only rows of that sku, not every
        // size of the product.
        realm.executeTransaction { realm ->
            val product = realm.where(ProductFavoriteDb::class.java).equalTo("skuId", id).findAll()
            product.deleteAllFromRealm()
        }
    }

    /**
     * Matches the product id, so every favorite row of the product is removed whatever its sku.
     */
    fun dellProductFavoriteDbFromId(id: String) {
        realm.executeTransaction { realm ->
            val product = realm.where(ProductFavoriteDb::class.java).equalTo("id", id).findAll()
            product.deleteAllFromRealm()
        }
    }

    /**
     * Empties the favorites table.
     */
    fun dellAllProductFavoriteDb() {
        realm.executeTransaction { realm ->
            val product =
                realm.where(ProductFavoriteDb::class.java).findAll()
            product.deleteAllFromRealm()
        }
    }

    //---------------favorite end

    //---------------filter
    fun getFilterObjectDb(): FilterObjectDb? {
        // Creates an empty FilterObjectDb the first time it is read, so after this call one row
        // normally exists; a second query is needed because insert does not return the managed
        // object.
        var data = realm.where(FilterObjectDb::class.java).findFirst()
        if (data == null) {
            realm.executeTransaction {
                val db = FilterObjectDb()
                it.insert(db)
            }
            data = realm.where(FilterObjectDb::class.java).findFirst()
        }
        return data
    }

    /**
     * Same lazy creation as getFilterObjectDb, but the returned object comes from findFirstAsync
     * and is not loaded yet when returned.
     */
    fun getFilterObjectDbAsync(): FilterObjectDb? {
        var data = realm.where(FilterObjectDb::class.java).findFirstAsync()
        if (realm.where(FilterObjectDb::class.java).count() == 0L) {
            realm.executeTransaction {
                val db = FilterObjectDb()
                it.insert(db)
            }
            data = realm.where(FilterObjectDb::class.java).findFirstAsync()
        }
        return data
    }

    /**
     * Wraps the async filter object in a Flowable that emits on each change of that object.
     */
    fun getFilterObjectDbFlowableAsync(): Flowable<FilterObjectDb>? {
        return getFilterObjectDbAsync()?.asFlowable()
    }

    /**
     * Returns the first FilterItemDb with this slug from any stored filter list, or null.
     */
    fun getFilterItemSlugDb(slug: String): FilterItemDb? {
        return realm.where(FilterItemDb::class.java).equalTo("slug", slug).findFirst()
    }

    fun getFilterItemSlugDbAsync(slug: String): FilterItemDb? {
        return realm.where(FilterItemDb::class.java).equalTo("slug", slug).findFirstAsync()
    }

    fun getFilterItemSlugDbFlowableAsync(slug: String): Flowable<FilterItemDb>? {
        return getFilterItemSlugDbAsync(slug)?.asFlowable()
    }

    /**
     * Reading through getFilterObjectDb means a missing filter object is created empty before it
     * is mapped.
     */
    fun getFilterResponseDb(): FilterResponse? {
        return getFilterObjectDb()?.mapToFilterResponse()
    }

    fun getFilterResponseDbAsync(): FilterResponse? {
        return getFilterObjectDbAsync()?.mapToFilterResponse()
    }

    /**
     * Each clear method empties one filter-related table in its own synchronous transaction.
     */
    private fun clearFilterItemDb() {
        realm.executeTransaction {
            val data = it.where(FilterItemDb::class.java).findAll()
            data.deleteAllFromRealm()
        }
    }

    private fun clearSortingItemDb() {
        realm.executeTransaction {
            val data = it.where(SortingItemDb::class.java).findAll()
            data.deleteAllFromRealm()
        }
    }

    private fun clearPaginationDb() {
        realm.executeTransaction {
            val data = it.where(PaginationDb::class.java).findAll()
            data.deleteAllFromRealm()
        }
    }

    private fun clearFilterCountDb() {
        realm.executeTransaction {
            val data = it.where(FilterCountDb::class.java).findAll()
            data.deleteAllFromRealm()
        }
    }

    /**
     * A positive count stores the new server filter set; zero or a negative count instead re-saves
     * the currently stored filters, so a query with no matches does not replace the filter state
     * with the empty response.
     */
    fun updateFilterObjectDb(filterListResponse: List<FilterItemResponse>, count: Int, pagination: PaginationResponse, sorting: List<SortingItemResponse>) {
        if (count > 0) {
            saveFilter(filterListResponse, count, pagination, sorting)
        } else {
            resetFilter()
        }
    }

    private fun saveFilter(filterListResponse: List<FilterItemResponse>, count: Int, pagination: PaginationResponse, sorting: List<SortingItemResponse>) {
        // Each server filter item is turned into an unmanaged FilterItemDb, and its selected ids,
        // titles and slugs come from getSelectAttributeDb.
        val filterList = filterListResponse.map {
            val attributeList = getSelectAttributeDb(it)
            val attributeIdList = RealmList<String>()
            attributeIdList.addAll(attributeList.first)

            val attributeTitleList = RealmList<String>()
            attributeTitleList.addAll(attributeList.second)

            val selectSlugList = RealmList<String>()
            selectSlugList.addAll(attributeList.third)
            FilterItemDb(
                type = it.type ?: "",
                slug = it.slug ?: "",
                title = it.title ?: "",
                selected = it.selected ?: false,
                hidden = it.hidden ?: false,

                values = (it.values ?: arrayListOf()).setFilterValueToString(),
                selectAttributeValueIds = attributeIdList,
                selectAttributeTitle = attributeTitleList,
                selectSlug = selectSlugList
            )
        }

        val filterDbList = RealmList<FilterItemDb>()
        filterDbList.addAll(filterList)

        val countDb = FilterCountDb(
            count = count
        )
        // Missing pagination fields default to 0.
        val paginationDb = PaginationDb(
            totalCount = pagination.totalCount ?: 0,
            pageCount = pagination.pageCount ?: 0,
            currentPage = pagination.currentPage ?: 0,
            perPage = pagination.perPage ?: 0
        )
        val sortingItemDb = sorting.map {
            SortingItemDb(
                title = it.title ?: "",
                value = it.value ?: "",
                selected = it.selected ?: false
            )
        }
        val sortingList = RealmList<SortingItemDb>()
        sortingList.addAll(sortingItemDb)

        // The whole graph is built as unmanaged objects on the calling thread before the
        // transaction, so the background transaction only has to insert it.
        val db = FilterObjectDb(
            filterList = filterDbList,
            countObject = countDb,
            paginationObject = paginationDb,
            sortingList = sortingList

        )
        // Runs on Realm's background writer: all five filter tables are emptied and the new graph
        // inserted together, so there is one FilterObjectDb afterwards. Reads made right after
        // this call can still see the previous data until the transaction commits.
        realm.executeTransactionAsync {
            it.where(FilterItemDb::class.java).findAll().deleteAllFromRealm()
            it.where(SortingItemDb::class.java).findAll().deleteAllFromRealm()
            it.where(PaginationDb::class.java).findAll().deleteAllFromRealm()
            it.where(FilterCountDb::class.java).findAll().deleteAllFromRealm()
            it.where(FilterObjectDb::class.java).findAll().deleteAllFromRealm()
            it.insert(db)
        }
    }

    /**
     * Converts the stored filter object back to response form and saves it again with its own
     * count; nothing happens when no filters are stored.
     */
    private fun resetFilter() {
        getFilterResponseDb()?.let { filterResponseDb ->
            val filters = filterResponseDb.filters
            if (filters != null) {
                saveFilter(
                    filterListResponse = filters,
                    count = filterResponseDb.count ?: 0,
                    pagination = filterResponseDb.pagination ?: PaginationResponse(0, 0, 0, 0),
                    sorting = filterResponseDb.sorting ?: arrayListOf()
                )
            }
        }
    }

    /**
     * @return Triple<List<String>, List<String>, List<String>>
     * @param1 -> attributeIdList
     * @param2 -> attributeTitleList
     * @param3 -> selectSlugList
     */
    private fun getSelectAttributeDb(filterItem: FilterItemResponse): Triple<List<String>, List<String>, List<String>> {
        val attributeIdList = arrayListOf<String>()
        val attributeTitleList = arrayListOf<String>()
        val attributeSlugList = arrayListOf<String>()
        val filterSelected = filterItem.selected ?: false

        val filterSlug = filterItem.slug ?: ""
        // Picks which value nodes are scanned for selections. sizeCode uses only the children of
        // each value; storeId keeps the value whose slug is store-online-only plus all children;
        // price drops all values when the current range equals the full range; other slugs use the
        // values as they are.
        val childrenList: List<FilterValueItemResponse>? = when (filterSlug) {
            "sizeCode" ->
                arrayListOf<FilterValueItemResponse>().run {
                    filterItem.values?.forEach {
                        it.children?.let { this.addAll(it) }
                    }
                    this
                }
            "storeId" ->
                arrayListOf<FilterValueItemResponse>().run {
                    filterItem.values?.forEach {
                        if (it.slug == "store-online-only")
                            this.add(it)
                        it.children?.let { this.addAll(it) }
                    }
                    this
                }
            "price" -> {
                var list = filterItem.values
                val currentRange = getCurrentPriceDb(filterItem)
                val globalRange = getRangePriceDb(filterItem)
                // Example: full range (0, 5000) and current range (0, 5000) record no price
                // selection, while current (100, 5000) keeps the values. When both helpers return
                // null the check also passes and the list is emptied.
                if (globalRange?.first == currentRange?.first && globalRange?.second == currentRange?.second) {
                    list = arrayListOf()
                }
                list
            }
            else -> filterItem.values
        }
        // Nothing is recorded for a filter that is not marked selected, even if some of its values
        // are.
        if (filterSelected) {
            if (!childrenList.isNullOrEmpty()) {
                attributeIdList.addAll(getSelectAttributeIdDb(childrenList, filterSlug))
                attributeTitleList.addAll(getSelectAttributeTitleDb(childrenList, filterSlug))
                attributeSlugList.addAll(getSelectAttributeSlugDb(childrenList, filterSlug))
            }
        }

        // Titles and slugs are de-duplicated here, while the id list keeps repeats.
        return Triple(attributeIdList, attributeTitleList.distinct(), attributeSlugList.distinct())
    }

    /**
     * Walks the value tree depth-first, collecting ids of selected nodes. Children are visited
     * only when nested is true, whether or not the parent is selected.
     */
    private fun getSelectAttributeIdDb(childrenList: List<FilterValueItemResponse>, filterSlug: String): ArrayList<String> {
        val attributeIdList = arrayListOf<String>()

        childrenList.forEach { attrItem ->
            val have_children = attrItem.nested ?: false
            val selected = attrItem.selected ?: false
            val children = attrItem.children
            if (selected) {
                // sizeCode takes only the first id of each selected node. price adds ids only from
                // a node whose slug is requested. Any other slug adds all non-null ids.
                when (filterSlug) {
                    "sizeCode" ->
                        attrItem.value?.firstOrNull()?.let { attributeIdList.add(it) }
                    "price" ->
                        if(attrItem.slug.orEmpty()=="requested")
                        attrItem.value?.let { attributeIdList.addAll(it.filterNotNull()) }
                    else ->
                        attrItem.value?.let { attributeIdList.addAll(it.filterNotNull()) }
                }
            }
            //------------------------------recursion
            if (have_children) {
                if (!children.isNullOrEmpty()) {
                    attributeIdList.addAll(getSelectAttributeIdDb(children, filterSlug))
                }
            }
        }
        return attributeIdList
    }

    /**
     * Collects titles of selected nodes with the same depth-first walk, nested flag and recursion
     * as getSelectAttributeIdDb.
     */
    private fun getSelectAttributeTitleDb(childrenList: List<FilterValueItemResponse>, filterSlug: String): ArrayList<String> {
        val attributeTitleList = arrayListOf<String>()

        childrenList.forEach { attrItem ->
            val have_children = attrItem.nested ?: false
            val selected = attrItem.selected ?: false
            val children = attrItem.children
            if (selected) {
                if (filterSlug == "brandId") {
                    // For brandId a selected node with a count of exactly 0 is skipped; a null
                    // count still adds the title.
                    if (attrItem.count != null && attrItem.count == 0) {
                        //----------------no count
                    } else
                        attrItem.title?.let { attributeTitleList.add(it) }
                } else
                    attrItem.title?.let { attributeTitleList.add(it) }
            }
            //------------------------------recursion
            if (have_children) {
                if (!children.isNullOrEmpty()) {
                    attributeTitleList.addAll(getSelectAttributeTitleDb(children, filterSlug))
                }
            }
        }
        return attributeTitleList
    }

    /**
     * Collects the slugs of selected nodes, walking the tree the same way as the other two
     * collectors.
     */
    private fun getSelectAttributeSlugDb(childrenList: List<FilterValueItemResponse>, filterSlug: String): ArrayList<String> {
        val selectSlugList = arrayListOf<String>()

        childrenList.forEach { attrItem ->
            val have_children = attrItem.nested ?: false
            val selected = attrItem.selected ?: false
            val children = attrItem.children
            var slugD = attrItem.slug ?: ""

            if (selected) {
                if (filterSlug == "sizeCode") {
                    // For sizeCode the joined ids are put in front of the slug: value ["42", "43"]
                    // with slug "eu" gives "42, 43eu".
                    slugD = attrItem.value?.joinToString() + slugD
                }
                selectSlugList.add(slugD)
            }
            //------------------------------recursion
            if (have_children) {
                if (!children.isNullOrEmpty()) {
                    selectSlugList.addAll(getSelectAttributeSlugDb(children, filterSlug))
                }
            }
        }

        return selectSlugList
    }

    /**
     * Returns 0 when no filter object or count is stored.
     */
    fun getFilterCountDb(): Int {
        return getFilterResponseDb()?.count ?: 0
    }

    /**
     * Finds the stored filter item whose slug is price; it is the default argument of the two
     * range helpers below.
     */
    private fun getFilterObjectPriceDb(): FilterItemResponse? {
        return getFilterResponseDb()?.filters?.find { filterItem ->
            val slug = filterItem.slug ?: ""
            ("price" == slug)
        }
    }

    private fun getRangePriceDb(filterItem: FilterItemResponse? = getFilterObjectPriceDb()): Pair<Int, Int>? {
        return HelperUtils.getRangePrice(filterItem)
    }

    private fun getCurrentPriceDb(filterItem: FilterItemResponse? = getFilterObjectPriceDb()): Pair<Int, Int>? {
        return HelperUtils.getCurrentPrice(filterItem)
    }

    private fun getSortingObjectDb(): RealmList<SortingItemDb>? {
        return getFilterObjectDb()?.sortingList
    }

    /**
     * Marks the sorting item whose value matches as selected and clears the rest; if none matches,
     * all end up unselected. Runs asynchronously on the stored filter object.
     */
    fun setSortingDb(value: String) {
        realm.executeTransactionAsync {
            it.where(FilterObjectDb::class.java).findFirst()?.sortingList?.forEach { sortingItem ->
                sortingItem.selected = sortingItem.value == value
            }
        }
    }

    /**
     * Builds the catalog request URL that resets the filters, keeping only the search text and
     * attribute ids from the stored filter whose slug is reset.
     */
    fun getClearUrlDb(): String {
        // The base address comes from the mdfashion.api system property, with a built-in default
        // when it is unset.
        val uri = Uri.parse(System.getProperty("mdfashion.api", "https://api.shop.example/") + "v3/catalog")
        val url = uri.buildUpon()
            .appendQueryParameter("expand", "filters,pagination,sorting,smallAmount")
        val filterPackSlug = "reset"
        // With no stored filter object or no reset item, the URL has only the expand parameter.
        getFilterResponseDb()?.filters?.find { it.slug == filterPackSlug }?.values?.forEach {
            when (it.slug ?: "") {
                "searchString" -> {
                    it.value?.firstOrNull()?.let { searchValue ->
                        url.appendQueryParameter("s", searchValue)
                    }
                }
                "attributeValueIds" -> {
                    // Every non-null id becomes its own repeated attributeValueIds[] parameter;
                    // for ["12", null, "34"] two parameters are added.
                    it.value?.forEach { attributeValue ->
                        if (attributeValue != null)
                            url.appendQueryParameter("attributeValueIds[]", attributeValue)
                    }
                }
            }
        }

        return url.build().toString()
    }

    /**
     * Does nothing when no price filter item is stored.
     */
    fun setPriceDb(min: Int, max: Int) {
        val filterItem = getFilterItemSlugDb("price")
        if (filterItem != null) {
            realm.executeTransaction {
                // Replaces the price selection with exactly two entries, min then max;
                // setPriceDb(100, 5000) stores ["100", "5000"].
                filterItem.selectAttributeValueIds.apply {
                    deleteAllFromRealm()
                    add(min.toString())
                    add(max.toString())
                }
            }
        }
    }

    /**
     * @param isRemove -> if true removes the attribute value, else adds it
     */
    fun addOrRemoveAttributeValueProductMD(isRemove: Boolean) {
        // Reads the ids and slug of the first value of the filter item whose slug is productOfMd,
        // then adds or removes them in its stored selection. It returns quietly when that item or
        // its first value is missing.
        val filterResponseDb = getFilterResponseDb()
        val filterItemResponse =
            filterResponseDb?.filters?.find { it.slug == "productOfMd" } ?: return
        val filterItemValueResponse = filterItemResponse.values?.firstOrNull() ?: return
        val filterItemValue = filterItemValueResponse.slug ?: ""
        val attributeArray = filterItemValueResponse.value ?: emptyList()
        if (isRemove)
            removeAttributeValueDb("productOfMd", attributeArray.filterNotNull(), listOf(filterItemValue))
        else
            addAttributeValueDb("productOfMd", attributeArray.filterNotNull(), listOf(filterItemValue))
    }

    /**
     * @param filterSlug -> slug of the filter item to update
     * @param attributeArray -> attribute value ids to add
     * @param selectSlugArray -> selected slugs to add; skipped when null
     */
    fun addAttributeValueDb(filterSlug: String, attributeArray: List<String>, selectSlugArray: List<String>? = null) {
        // Edits the stored item in place in one synchronous transaction; an unknown slug changes
        // nothing.
        realm.executeTransaction {
            val filterItem = it.where(FilterItemDb::class.java).equalTo("slug", filterSlug).findFirst()
            if (filterItem != null) {
                // toSet removes duplicates within the given arrays before they are appended.
                filterItem.selectAttributeValueIds.addAll(attributeArray.toSet())
                if (selectSlugArray != null)
                    filterItem.selectSlug.addAll(selectSlugArray.toSet())
            }
        }
    }

    /**
     * @param filterSlug -> slug of the filter item to update
     * @param attributeArray -> attribute value ids to remove
     * @param selectSlugArray -> selected slugs to remove; skipped when null
     */
    fun removeAttributeValueDb(filterSlug: String, attributeArray: List<String>, selectSlugArray: List<String>? = null) {
        realm.executeTransaction {
            val filterItem = it.where(FilterItemDb::class.java).equalTo("slug", filterSlug).findFirst()
            if (filterItem != null) {
                filterItem.selectAttributeValueIds.removeAll(attributeArray.toSet())
                if (selectSlugArray != null)
                    filterItem.selectSlug.removeAll(selectSlugArray.toSet())
            }
        }
    }

    /**
     * @param filterSlug -> slug of the filter item to update
     * @param attributeArray -> attribute value ids to add
     * @param selectSlugArray -> selected slugs to add; skipped when null
     */
    fun addAttributeValueDbAsync(filterSlug: String, attributeArray: List<String>, selectSlugArray: List<String>? = null) {
        // Same edit as addAttributeValueDb, but it runs on Realm's background writer, so the
        // change is not visible until the transaction commits.
        realm.executeTransactionAsync {
            val filterItem = it.where(FilterItemDb::class.java).equalTo("slug", filterSlug).findFirst()
            if (filterItem != null) {
                filterItem.selectAttributeValueIds.addAll(attributeArray.toSet())
                if (selectSlugArray != null)
                    filterItem.selectSlug.addAll(selectSlugArray.toSet())
            }
        }
    }

    /**
     * @param filterSlug -> slug of the filter item to update
     * @param attributeArray -> attribute value ids to remove
     * @param selectSlugArray -> selected slugs to remove; skipped when null
     */
    fun removeAttributeValueDbAsync(filterSlug: String, attributeArray: List<String>, selectSlugArray: List<String>? = null) {
        realm.executeTransactionAsync {
            val filterItem = it.where(FilterItemDb::class.java).equalTo("slug", filterSlug).findFirst()
            if (filterItem != null) {
                filterItem.selectAttributeValueIds.removeAll(attributeArray.toSet())
                if (selectSlugArray != null)
                    filterItem.selectSlug.removeAll(selectSlugArray.toSet())
            }
        }
    }

    /**
     * For each slug, empties the id, title and slug selections of the first matching item in the
     * stored filter list; unknown slugs and a missing filter object are ignored.
     */
    fun removeAllSelectAttributeDb(filterSlugList: ArrayList<String>) {
        realm.executeTransaction { realm ->
            val filterObject = realm.where(FilterObjectDb::class.java).findFirst()
            filterObject?.let { realmObject ->
                filterSlugList.forEach { filterSlugItem ->
                    realmObject.filterList.find { filterItem -> filterItem.slug == filterSlugItem }?.let { itemResponse ->
                        itemResponse.selectAttributeValueIds.deleteAllFromRealm()
                        itemResponse.selectAttributeTitle.deleteAllFromRealm()
                        itemResponse.selectSlug.deleteAllFromRealm()
                    }
                }
            }
        }
    }

    /**
     * Same clearing as removeAllSelectAttributeDb, run in one asynchronous transaction.
     */
    fun removeAllSelectAttributeDbAsync(filterSlugList: ArrayList<String>) {
        realm.executeTransactionAsync { realmTr ->
            val filterObject = realmTr.where(FilterObjectDb::class.java).findFirst()
            filterObject?.let { realmObject ->
                filterSlugList.forEach { filterSlugItem ->
                    realmObject.filterList.find { filterItem -> filterItem.slug == filterSlugItem }?.let { itemResponse ->
                        itemResponse.selectAttributeValueIds.deleteAllFromRealm()
                        itemResponse.selectAttributeTitle.deleteAllFromRealm()
                        itemResponse.selectSlug.deleteAllFromRealm()
                    }
                }
            }
        }
    }

    //---------------filter end
}
