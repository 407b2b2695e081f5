/*
 * Declares RxCache providers that put a persistent cache in front of network Singles. Each method
 * takes the loader Single, a DynamicKey that picks one record within the provider, and an
 * EvictDynamicKey that, when set, drops that record before loading. The library returns the stored
 * record if one is present and not evicted; otherwise it subscribes to the loader, stores the
 * result and emits it. Every method returns the same type its loader emits, so callers subscribe
 * to the returned Single in place of the original one.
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
import io.rx_cache2.ProviderKey

/**
 * Records are filed under the provider key together with the dynamic key. Methods that share a
 * key, such as homeFragment or the escaped key used four times, are therefore kept apart only by
 * the DynamicKey values their callers pass. Methods with no ProviderKey, such as
 * cacheFavoriteBrand, cacheCommunicationInfo and cacheAnnouncement, fall back to a key taken from
 * the method name.
 */
interface MdFashionApiCache {
    /**
     * Returns the cached banner list, or loads it through the given Single when nothing is stored
     * or eviction is requested. The homeFragment key is shared with six other providers in this
     * interface.
     */
    @ProviderKey("homeFragment")
    fun cacheBanners(categoriesResponse: Single<List<BannersMainResponse>>,
                     query: DynamicKey,
                     update: EvictDynamicKey): Single<List<BannersMainResponse>>

    /**
     * All Brands
     */
    @ProviderKey("allBrandFragment")
    fun cacheAllBrand(topBrandResponse: Single<List<AllBrandResponse>>,
                      query: DynamicKey,
                      update: EvictDynamicKey): Single<List<AllBrandResponse>>

    /**
     * Brand Segments
     */
    @ProviderKey("brandFragment")
    fun cacheBrandSegment(topBrandResponse: Single<List<BrandSegmentResponse>>,
                          query: DynamicKey,
                          update: EvictDynamicKey): Single<List<BrandSegmentResponse>>

    /**
     * Top Brands
     */
    @ProviderKey("topBrandFragment")
    fun cacheTopBrand(topBrandResponse: Single<List<TopBrandResponse>>,
                      query: DynamicKey,
                      update: EvictDynamicKey): Single<List<TopBrandResponse>>

    /**
     * popular Brands
     */
    @ProviderKey("popularBrandFragment")
    fun cachePopularBrand(topBrandResponse: Single<List<PopularBrandResponse>>,
                          query: DynamicKey,
                          update: EvictDynamicKey): Single<List<PopularBrandResponse>>

    /**
     * Favorite Brands
     */
    @ProviderKey("subscriptionFragment")
    fun cacheSubscriptionFragment(subscriptionResponse: Single<SubscriptionResponse>,
                                  query: DynamicKey,
                                  update: EvictDynamicKey): Single<SubscriptionResponse>

    /**
     * Popular Products
     */
    @ProviderKey("homeFragment")
    fun cacheProductPopular(categoriesResponse: Single<WidgetResponse>,
                            query: DynamicKey,
                            update: EvictDynamicKey): Single<WidgetResponse>

    /**
     * Sale Products
     */
    @ProviderKey("homeFragment")
    fun cacheProductSale(categoriesResponse: Single<WidgetResponse>,
                         query: DynamicKey,
                         update: EvictDynamicKey): Single<WidgetResponse>


    /**
     * Favorite Brands Products
     */
    @ProviderKey("homeFragment")
    fun cacheFavoriteBrandProduct(favoriteBrandProduct: Single<WidgetResponse>,
                                  query: DynamicKey,
                                  update: EvictDynamicKey): Single<WidgetResponse>

    /**
     * Products Novelty
     */
    @ProviderKey("productNovelty")
    fun cacheProductNovelty(productNovelty: Single<WidgetResponse>,
                            query: DynamicKey,
                            update: EvictDynamicKey): Single<WidgetResponse>

    /**
     * Widget
     */
    @ProviderKey("homeFragment")
    fun cacheItemsWidgets(itemsWidgets: Single<List<ItemWidgetResponse>>,
                          query: DynamicKey,
                          update: EvictDynamicKey): Single<List<ItemWidgetResponse>>

    /**
     * Category
     */
    @ProviderKey("\u0441atalogFragment")
    fun cacheCategoriesByGender(categoriesResponse: Single<List<CategoriesResponse>>,
                                query: DynamicKey,
                                update: EvictDynamicKey): Single<List<CategoriesResponse>>

    /**
     * Banner Category
     */
    @ProviderKey("\u0441atalogFragment")
    fun cacheBannerCategory(categoriesResponse: Single<List<CategoryBannerResponse>>,
                            query: DynamicKey,
                            update: EvictDynamicKey): Single<List<CategoryBannerResponse>>

    /**
     * Catalog sections
     */
    @ProviderKey("\u0441atalogFragment")
    fun cacheCatalogSections(categoriesResponse: Single<List<CatalogSectionResponse>>,
                             query: DynamicKey,
                             update: EvictDynamicKey): Single<List<CatalogSectionResponse>>

    /**
     * Discount News By Gender
     */
    @ProviderKey("\u0441atalogFragment")
    fun cacheDiscountNewsByGender(discountNewsByGender: Single<DiscountNewsByGenderResponse>,
                                  query: DynamicKey,
                                  update: EvictDynamicKey): Single<DiscountNewsByGenderResponse>

    /**
     * Product Available
     */
    @ProviderKey("productFragment")
    fun cacheProductFromIdAvailableProductFragment(productCardResponse: Single<List<ProductCardResponse>>,
                                                   query: DynamicKey,
                                                   update: EvictDynamicKey): Single<List<ProductCardResponse>>

    /**
     * Product Analogs
     */
    @ProviderKey("productAnalogs")
    fun cacheProductAnalogs(productNewResponse: Single<List<ProductWidgetResponse>>,
                            query: DynamicKey,
                            update: EvictDynamicKey): Single<List<ProductWidgetResponse>>

    /**
     * Similar Product
     */
    @ProviderKey("productRecommendation")
    fun cacheProductRecommendation(productNewResponse: Single<List<ProductWidgetResponse>>,
                                   query: DynamicKey,
                                   update: EvictDynamicKey): Single<List<ProductWidgetResponse>>

    /**
     * Favorite Brand
     */
    fun cacheFavoriteBrand(topBrandResponse: Single<List<AllBrandResponse>>,
                           query: DynamicKey,
                           update: EvictDynamicKey): Single<List<AllBrandResponse>>

    /**
     * Favorite Brands
     */
    @ProviderKey("productFavoritesBrandsProducts")
    fun cacheProductFavoriteBrandsProducts(favoriteBrandsProducts: Single<List<ProductWidgetResponse>>,
                                           query: DynamicKey,
                                           update: EvictDynamicKey): Single<List<ProductWidgetResponse>>

    /**
     * Last Viewed
     */
    @ProviderKey("userProductFromId")
    fun cacheUserProductFromId(productCardResponse: Single<List<ProductCardResponse>>,
                               query: DynamicKey,
                               update: EvictDynamicKey): Single<List<ProductCardResponse>>

    /**
     * Communication Info
     */
    fun cacheCommunicationInfo(communicationInfoResponse: Single<CommunicationInfoResponse>,
                               query: DynamicKey,
                               update: EvictDynamicKey): Single<CommunicationInfoResponse>

    /**
     * Announcement
     */
    fun cacheAnnouncement(announcementResponse: Single<AnnouncementResponse>,
                          query: DynamicKey,
                          update: EvictDynamicKey): Single<AnnouncementResponse>

    /**
     * Discounts
     */
    @ProviderKey("discountsFragment")
    fun cacheDiscountsResponse(discountsResponse: Single<List<DiscountsResponse>>,
                               query: DynamicKey,
                               update: EvictDynamicKey): Single<List<DiscountsResponse>>

    /**
     * Looks
     */
    @ProviderKey("homeFragment")
    fun cacheLooks(categoriesResponse: Single<List<LooksResponse>>,
                   query: DynamicKey,
                   update: EvictDynamicKey): Single<List<LooksResponse>>

    /**
     * User Viewes Products
     */
    @ProviderKey("userViewedProducts")
    fun cacheUserViewedProducts(productNewResponse: Single<List<ProductWidgetResponse>>,
                                query: DynamicKey,
                                update: EvictDynamicKey): Single<List<ProductWidgetResponse>>

    /**
     * History Detailed
     */
    @ProviderKey("historyDetailedFragment")
    fun cacheUserHistoryDetailed(userHistoryResponse: Single<UserDetailedHistoryResponse>,
                                 query: DynamicKey,
                                 update: EvictDynamicKey): Single<UserDetailedHistoryResponse>

    /**
     * Chat
     */
    @ProviderKey("chatList")
    fun cacheChatList(
        list: Single<List<ChatItemResponse>>,
        query: DynamicKey,
        update: EvictDynamicKey
    ): Single<List<ChatItemResponse>>

    /**
     * Selections
     */
    @ProviderKey("homeFragment")
    fun cacheSelections(selections: Single<List<SelectionResponse>>,
                        query: DynamicKey,
                        update: EvictDynamicKey): Single<List<SelectionResponse>>
}
