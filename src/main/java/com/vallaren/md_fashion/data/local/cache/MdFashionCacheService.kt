/*
 * Stores and replays network responses through RxCache. Each response arrives as a Single that has
 * not yet been subscribed. The constructor builds one MdFashionApiCache proxy from the RxCache.
 * Every cache method passes its source Single, a DynamicKey and an EvictDynamicKey to the provider
 * method of the same role on that proxy, and returns the Single it gets back. The DynamicKey keeps
 * separate entries within one provider, and the EvictDynamicKey decides whether that key's stored
 * entry is dropped before reading. cleaApiCache clears every provider at once through RxCache
 * itself.
 */
package com.vallaren.md_fashion.data.local.cache

import com.vallaren.md_fashion.data.remote.dto.discounts.DiscountsResponse
import com.vallaren.md_fashion.data.remote.dto.main.bannerMain.BannersMainResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.AllBrandResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.BrandSegmentResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.PopularBrandResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.TopBrandResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogSection.CatalogSectionResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.category.CategoriesResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.categoryBanner.CategoryBannerResponse
import com.vallaren.md_fashion.data.remote.dto.main.chat.ChatItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.discountNewsByGender.DiscountNewsByGenderResponse
import com.vallaren.md_fashion.data.remote.dto.main.itemsWidget.ItemWidgetResponse
import com.vallaren.md_fashion.data.remote.dto.main.looks.LooksResponse
import com.vallaren.md_fashion.data.remote.dto.main.productCard.ProductCardResponse
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.ProductWidgetResponse
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.WidgetResponse
import com.vallaren.md_fashion.data.remote.dto.main.selection.SelectionResponse
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.AnnouncementResponse
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.CommunicationInfoResponse
import com.vallaren.md_fashion.data.remote.dto.main.subscription.SubscriptionResponse
import com.vallaren.md_fashion.data.remote.dto.main.user.userDetailedHistory.UserDetailedHistoryResponse
import io.reactivex.Single
import io.rx_cache2.DynamicKey
import io.rx_cache2.EvictDynamicKey
import io.rx_cache2.internal.RxCache

/**
 * The RxCache comes from outside, and the same instance backs both the proxy and the global
 * eviction in cleaApiCache, so both work on one store.
 */
class MdFashionCacheService(private val rxCache: RxCache) {

    /**
     * RxCache.using generates this proxy once, at construction, and every method below shares it.
     * Because it is a public var, a replacement assigned later is used by all calls after that.
     */
    var mdFashionApiCache: MdFashionApiCache = rxCache.using(MdFashionApiCache::class.java)

    fun cacheBanners(
        bannersMainResponse: Single<List<BannersMainResponse>>,
        query: DynamicKey,
        update: EvictDynamicKey
    ): Single<List<BannersMainResponse>>{
        // Subscribing to the result gives the banners stored under query if a usable entry exists.
        // Otherwise RxCache subscribes to bannersMainResponse and keeps what it emits. When update
        // carries true, the entry for query is evicted first, so the source is fetched again.
        return mdFashionApiCache.cacheBanners(bannersMainResponse, query, update)
    }

    fun cacheSelections(
        selections: Single<List<SelectionResponse>>,
        query: DynamicKey,
        update: EvictDynamicKey
    ): Single<List<SelectionResponse>>{
        // Entries for different DynamicKey values are kept apart, so an evict flag on one query
        // leaves the entries of other queries in place.
        return mdFashionApiCache.cacheSelections(selections, query, update)
    }

    fun cacheItemsWidgets(
        itemsWidgets: Single<List<ItemWidgetResponse>>,
        query: DynamicKey,
        update: EvictDynamicKey
    ): Single<List<ItemWidgetResponse>>{
        return mdFashionApiCache.cacheItemsWidgets(itemsWidgets, query, update)
    }

    fun cacheProductSale(
        productNewResponse: Single<WidgetResponse>,
        query: DynamicKey,
        update: EvictDynamicKey
    ): Single<WidgetResponse>{
        // The argument named productNewResponse is cached under the cacheProductSale provider
        // only, whatever the caller put into it.
        return mdFashionApiCache. cacheProductSale(productNewResponse, query, update)
    }


    fun cacheProductPopular(
        productPopularResponse: Single<WidgetResponse>,
        query: DynamicKey,
        update: EvictDynamicKey
    ): Single<WidgetResponse>{
        // Sale, popular, novelty and favorite-brand products all share the WidgetResponse type,
        // but each goes through its own provider method. Their cached entries therefore never
        // overwrite one another.
        return mdFashionApiCache. cacheProductPopular(productPopularResponse, query, update)
    }

    fun cacheLooks(
        looksResponse: Single<List<LooksResponse>>,
        query: DynamicKey,
        update: EvictDynamicKey
    ): Single<List<LooksResponse>>{
        return mdFashionApiCache. cacheLooks(looksResponse, query, update)
    }

    fun cacheFavoriteBrandsProduct(
        favoriteBrandProduct: Single<WidgetResponse>,
        query: DynamicKey,
        update: EvictDynamicKey
    ): Single<WidgetResponse>{
        // The public name cacheFavoriteBrandsProduct maps to the provider
        // cacheFavoriteBrandProduct. RxCache stores data per provider, so renaming the provider
        // changes where its data lives and leaves earlier entries unreachable.
        return mdFashionApiCache. cacheFavoriteBrandProduct(favoriteBrandProduct, query, update)
    }

    fun cacheCategoriesByGender(
        categoriesResponse: Single<List<CategoriesResponse>>,
        query: DynamicKey,
        update: EvictDynamicKey
    ): Single<List<CategoriesResponse>>{
        // If two callers build the same DynamicKey for different requests, the later result
        // replaces the earlier one under this provider.
        return mdFashionApiCache. cacheCategoriesByGender(categoriesResponse, query, update)
    }

    fun cacheBannerCategory(
        categoriesResponse: Single<List<CategoryBannerResponse>>,
        query: DynamicKey,
        update: EvictDynamicKey
    ): Single<List<CategoryBannerResponse>>{
        // Category banners are cached separately from the categories above, even though both
        // arrive under similar argument names.
        return mdFashionApiCache. cacheBannerCategory(categoriesResponse, query, update)
    }

    fun cacheCatalogSections(
        categoriesResponse: Single<List<CatalogSectionResponse>>,
        query: DynamicKey,
        update: EvictDynamicKey
    ): Single<List<CatalogSectionResponse>>{
        return mdFashionApiCache. cacheCatalogSections(categoriesResponse, query, update)
    }

    fun cacheDiscountsResponse(
        discountsResponse: Single<List<DiscountsResponse>>,
        query: DynamicKey,
        update: EvictDynamicKey
    ): Single<List<DiscountsResponse>>{
        // Same contract for discounts: with update false, a stored list may be returned without
        // subscribing to discountsResponse at all.
        return mdFashionApiCache. cacheDiscountsResponse(discountsResponse, query, update)
    }

    fun cacheTopBrand(
        topBrandResponse: Single<List<TopBrandResponse>>,
        query: DynamicKey,
        update: EvictDynamicKey
    ): Single<List<TopBrandResponse>>{
        return mdFashionApiCache. cacheTopBrand(topBrandResponse, query, update)
    }

    fun cacheFavoriteBrand(
        favoriteBrandResponse: Single<List<AllBrandResponse>>,
        query: DynamicKey,
        update: EvictDynamicKey
    ): Single<List<AllBrandResponse>>{
        // cacheFavoriteBrand and cacheAllBrand both carry List<AllBrandResponse>, yet they reach
        // separate providers, so the favorite list and the full list are stored independently.
        return mdFashionApiCache. cacheFavoriteBrand(favoriteBrandResponse, query, update)
    }

    fun cachePopularBrand(
        popularBrandResponse: Single<List<PopularBrandResponse>>,
        query: DynamicKey,
        update: EvictDynamicKey
    ): Single<List<PopularBrandResponse>>{
        return mdFashionApiCache. cachePopularBrand(popularBrandResponse, query, update)
    }

    fun cacheBrandSegment(
        brandSegmentResponse: Single<List<BrandSegmentResponse>>,
        query: DynamicKey,
        update: EvictDynamicKey
    ): Single<List<BrandSegmentResponse>>{
        // Brand segments follow the same key and evict rules, and the brand providers here do not
        // clear one another.
        return mdFashionApiCache. cacheBrandSegment(brandSegmentResponse, query, update)
    }

    fun cacheAllBrand(
        allBrandResponse: Single<List<AllBrandResponse>>,
        query: DynamicKey,
        update: EvictDynamicKey
    ): Single<List<AllBrandResponse>>{
        return mdFashionApiCache. cacheAllBrand(allBrandResponse, query, update)
    }

    fun cacheProductFromIdAvailableProductFragment(
        productCardResponse: Single<List<ProductCardResponse>>,
        query: DynamicKey,
        update: EvictDynamicKey
    ): Single<List<ProductCardResponse>>{
        // Product cards cached here stay apart from those cached through cacheUserProductFromId,
        // even under an equal DynamicKey, because the provider differs.
        return mdFashionApiCache. cacheProductFromIdAvailableProductFragment(productCardResponse, query, update)
    }

    fun cacheUserHistoryDetailed(userHistoryResponse: Single<UserDetailedHistoryResponse>,
                                 id: DynamicKey,
                                 update: EvictDynamicKey
    ): Single<UserDetailedHistoryResponse>{
        // Here the key parameter is named id, but it plays the same role as query elsewhere: one
        // stored entry per distinct key.
        return mdFashionApiCache.cacheUserHistoryDetailed(userHistoryResponse, id, update)
    }

    fun cacheSubscriptionFragment(subscriptionResponse: Single<SubscriptionResponse>,
                                 id: DynamicKey,
                                 update: EvictDynamicKey
    ): Single<SubscriptionResponse>{
        // The subscription data is a single object, not a list. It is still keyed by id and can be
        // refreshed through update.
        return mdFashionApiCache.cacheSubscriptionFragment(subscriptionResponse, id, update)
    }

    fun cacheDiscountNewsByGender(
        cacheDiscountNewsByGender: Single<DiscountNewsByGenderResponse>,
        query: DynamicKey,
        update: EvictDynamicKey
    ): Single<DiscountNewsByGenderResponse>{
        // The stored object is replayed until update asks for eviction of this key.
        return mdFashionApiCache. cacheDiscountNewsByGender(cacheDiscountNewsByGender, query, update)
    }


    fun cacheProductNovelty(
        cacheProductNovelty: Single<WidgetResponse>,
        query: DynamicKey,
        update: EvictDynamicKey
    ): Single<WidgetResponse>{
        return mdFashionApiCache. cacheProductNovelty(cacheProductNovelty, query, update)
    }

    fun cacheProductRecommendation(
        productWidget: Single<List<ProductWidgetResponse>>,
        query: DynamicKey,
        update: EvictDynamicKey
    ): Single<List<ProductWidgetResponse>>{
        // Recommendations, viewed products, analogs and favorite-brand products all cache
        // List<ProductWidgetResponse>, each under its own provider.
        return mdFashionApiCache. cacheProductRecommendation(productWidget, query, update)
    }

    fun cacheUserViewedProducts(
        product: Single<List<ProductWidgetResponse>>,
        query: DynamicKey,
        update: EvictDynamicKey
    ): Single<List<ProductWidgetResponse>>{
        // Viewed products are served from the cache while an entry exists, so showing newly viewed
        // items depends on the caller passing an evicting update.
        return mdFashionApiCache. cacheUserViewedProducts(product, query, update)
    }

    fun cacheUserProductFromId(
        productCardResponse: Single<List<ProductCardResponse>>,
        query: DynamicKey,
        update: EvictDynamicKey
    ): Single<List<ProductCardResponse>>{
        return mdFashionApiCache. cacheUserProductFromId(productCardResponse, query, update)
    }

    fun cacheProductAnalogs(
        product: Single<List<ProductWidgetResponse>>,
        query: DynamicKey,
        update: EvictDynamicKey
    ): Single<List<ProductWidgetResponse>>{
        // Analog lists are keyed per DynamicKey, so each distinct key gets its own list.
        return mdFashionApiCache. cacheProductAnalogs(product, query, update)
    }


    fun cacheProductFavoriteBrandsProducts(
        product: Single<List<ProductWidgetResponse>>,
        query: DynamicKey,
        update: EvictDynamicKey
    ): Single<List<ProductWidgetResponse>>{
        // This provider is distinct from cacheFavoriteBrandProduct, which holds a WidgetResponse
        // rather than a list.
        return mdFashionApiCache. cacheProductFavoriteBrandsProducts(product, query, update)
    }

    fun cacheChatList(
        list: Single<List<ChatItemResponse>>,
        query: DynamicKey,
        update: EvictDynamicKey
    ): Single <List<ChatItemResponse>>{
        // With EvictDynamicKey(false), a chat list stored earlier can come back without
        // subscribing to list, so newer chats appear only after eviction.
        return mdFashionApiCache. cacheChatList(list, query, update)
    }


    /**
     * This drops the data of every provider and every dynamic key, not just one entry.
     */
    fun cleaApiCache(){
        // evictAll returns a lazy stream, and this subscribe call is what starts the eviction;
        // without it nothing would be cleared. Nothing is returned, so callers get no signal when
        // clearing has finished.
        rxCache.evictAll().subscribe()
    }

    fun cacheAnnouncement(
        announcementResponse: Single<AnnouncementResponse>,
        query: DynamicKey,
        update: EvictDynamicKey
    ): Single <AnnouncementResponse>{
        // Announcements are cached as one object per DynamicKey under the same evict rules.
        return mdFashionApiCache.cacheAnnouncement(announcementResponse, query, update)
    }

    fun cacheCommunicationInfo(
        communicationInfoResponse: Single<CommunicationInfoResponse>,
        query: DynamicKey,
        update: EvictDynamicKey
    ): Single <CommunicationInfoResponse>{
        // Communication info follows the same contract, and cleaApiCache clears it along with
        // everything else.
        return mdFashionApiCache.cacheCommunicationInfo(communicationInfoResponse, query, update)
    }

}
