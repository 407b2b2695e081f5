/*
 * Serves the product card and the lists around a product from the seed catalogue, with size
 * tables, videos and vendor badges read once from product-card.json when the area is registered.
 * The handlers share local helpers made in register: product looks up the path id and throws 404,
 * and card and widget build the response objects, both using inStock and the seed's prices.
 * widgets drops the product itself and out-of-stock products, keeps those the given predicate
 * accepts, and returns at most ten, most popular first. The viewed history lives in a map kept by
 * register, and each read or write of it holds the ctx.state lock. The size table is the first
 * table found along the category's reversed lineage.
 */
package stubserver

import com.google.gson.JsonObject

/**
 * The product card and what it shows around a product. A product is in stock while one of its
 * SKUs has units online or in a store; a SKU is sold online (isOnline 1) while it has units online
 * and the product is not offline-only. Size tables, videos and vendor badges come from
 * stubs/server/product-card.json next to the seed.
 *
 * GET  v1/product/{id}                 -> ProductCardResponse; 404 unknown product. colors are the
 *                                         products of the same model (productUrl v1/product/<id>)
 * POST v1/products/availability {productIds, [skuIds]}
 *                                      -> [ProductAvailabilityResponse {skuId, stores}]: the SKUs
 *                                         (of skuIds when given) with units in stores
 * GET  v1/products/recommendation/{id} -> [ProductWidgetResponse]: in-stock products of the same
 *                                         gender in other categories, most popular first (10)
 * GET  v1/products/analogs/{id}        -> the same, of the same gender and category, other models
 * GET  v1/products/favorite-brands/{id}-> the same, other in-stock products of the product's brand
 * GET  v1/user-viewed-products/add/{id}-> 200 {}: the product joins the caller's viewed history
 *                                         (most recent first); 401 guest, 404 unknown product
 * GET  v1/user-viewed-products         -> [ProductWidgetResponse] of that history; 401 guest
 * GET  v2/size-table?genderId&categoryId&brandId&article
 *                                      -> TableSizeResponse {name, header, sizeTable: [{size:
 *                                         [cells by header]}]} of the category's nearest table,
 *                                         empty when it has none; 404 unknown category
 */
object ProductArea : Area {
    private const val WIDGETS = 10
    private val NO_PRODUCT = text("Товар не знайдено.", "Товар не найден.")

    class SizeTableSeed(val category: Int = 0, val name: Text = emptyMap(), val header: List<Text> = emptyList(), val rows: List<List<String>> = emptyList())
    class HintSeed(val title: Text = emptyMap(), val routeType: String? = null, val phone: String? = null)
    class VendorWobblerSeed(val title: Text = emptyMap(), val hint: Text = emptyMap(), val items: List<HintSeed> = emptyList())
    class CardSeed(
        val sizeTables: List<SizeTableSeed> = emptyList(),
        val videos: Map<String, Int> = emptyMap(),
        /** by brand id */
        val vendorWobblers: Map<String, VendorWobblerSeed> = emptyMap(),
    )

    fun inStock(p: ProductSeed) = p.skus.any { it.online > 0 || it.stores.values.any { n -> n > 0 } }

    private fun isOnline(p: ProductSeed, s: SkuSeed) = if (s.online > 0 && !p.offlineOnly) 1 else 0

    private fun discount(p: ProductSeed) = p.oldPrice?.let { 100 - p.price * 100 / it }

    override fun register(router: Router, ctx: ServerContext) {
        val extra = Seed.beside("product-card.json", CardSeed::class.java)!!
        val shop = ctx.shop
        // Viewed product ids per user id, most recent first; this server's own state.
        val viewed = HashMap<Int, MutableList<Int>>()

        fun product(req: Request, id: String = req.param("id")): ProductSeed =
            id.trim().toIntOrNull()?.let { shop.productsById[it] } ?: throw HttpError.notFound(NO_PRODUCT.of(req.lang))

        fun wobblers(p: ProductSeed) = obj(
            "isOutOfStock" to !inStock(p), "isSale" to (p.oldPrice != null), "isHit" to p.isHit, "isNew" to p.isNew,
            "isOnlineOnly" to p.onlineOnly, "isOfflineOnly" to p.offlineOnly, "discountValue" to (discount(p) ?: 0),
        )

        fun webUrl(p: ProductSeed, lang: String) =
            shop.seed.shop.webBase.trimEnd('/') + (if (lang == "ru") "/ru" else "") + "/product/${p.slug}/"

        fun card(p: ProductSeed, lang: String): Map<String, Any?> {
            val brand = shop.brandsById.getValue(p.brand)
            val images = (1..p.images).map { ctx.image(shop.productImage(p, it)) }
            val attributes = listOfNotNull(
                p.description?.let { text("Опис", "Описание") to it },
                p.composition?.let { text("Склад", "Состав") to it },
                text("Країна бренду", "Страна бренда") to (brand.country ?: emptyMap()),
            ).filter { it.second.of(lang).isNotEmpty() }.map { (label, value) ->
                obj("label" to label.of(lang), "value" to label.of("uk"),
                    "values" to listOf(obj("label" to "", "values" to listOf(obj("value" to value.of(lang))))))
            }
            val vendor = extra.vendorWobblers[p.brand.toString()]
            return obj(
                "article" to p.article, "attributes" to attributes,
                "brand" to obj("id" to brand.id, "name" to brand.name),
                "categoryId" to p.category, "isBonus" to 0,
                "colors" to shop.seed.products.filter { it.model == p.model }.map {
                    obj("name" to shop.colorsById.getValue(it.color).name.of(lang), "productId" to it.id.toString(),
                        "productImageSrc" to ctx.image(shop.productImage(it, 1)), "productUrl" to "v1/product/${it.id}",
                        "selected" to (it.id == p.id))
                },
                "firstPrice" to (p.oldPrice ?: p.price), "salePrice" to p.price, "gender" to p.gender,
                "id" to p.id.toString(), "url" to webUrl(p, lang),
                "imagesBigUrl" to images, "imagesUrl" to images,
                "name" to p.name.of(lang), "shortName" to p.name.of(lang),
                "skus" to p.skus.map { s ->
                    obj("size" to s.size, "skuId" to s.id, "firstPrice" to (p.oldPrice ?: p.price), "salePrice" to p.price,
                        "discountValue" to (discount(p) ?: 0), "isOnline" to isOnline(p, s), "unifiedSizes" to emptyList<Any>(),
                        "sizeTranslations" to listOf(obj("language" to lang, "value" to s.size)))
                },
                "favoritesCount" to 0, "video" to (extra.videos[p.id.toString()] ?: 0),
                "isOutOfStock" to if (inStock(p)) 0 else 1, "isOfflineOnly" to if (p.offlineOnly) 1 else 0,
                "vendor_id" to p.vendorId, "isCertificate" to 0, "isOnlineOnly" to p.onlineOnly,
                "wobblers" to wobblers(p),
                "vendorWobbler" to vendor?.let { v ->
                    obj("isMDProduct" to true, "title" to v.title.of(lang), "productIconHint" to v.hint.of(lang),
                        "productIconHintArray" to v.items.map { obj("title" to it.title.of(lang), "extra" to obj("routeType" to it.routeType, "phone" to it.phone)) })
                },
            )
        }

        fun widget(p: ProductSeed, lang: String) = obj(
            "firstPrice" to (p.oldPrice ?: p.price), "id" to p.id.toString(), "imageUrl" to ctx.image(shop.productImage(p, 1)),
            "name" to p.name.of(lang), "shortName" to p.name.of(lang), "brand" to shop.brandsById.getValue(p.brand).name,
            "salePrice" to p.price, "skuId" to p.skus.firstOrNull { it.online > 0 }?.id, "url" to webUrl(p, lang),
            "wobblers" to wobblers(p), "skus" to p.skus.filter { it.online > 0 }.map { it.size },
        )

        fun widgets(req: Request, pick: (ProductSeed, ProductSeed) -> Boolean): Response {
            val p = product(req)
            return Response.json(shop.seed.products.filter { it.id != p.id && inStock(it) && pick(p, it) }
                .sortedByDescending { it.popularity }.take(WIDGETS).map { widget(it, req.lang) })
        }

        router.get("v1/product/{id}") { req -> Response.json(card(product(req), req.lang)) }

        router.post("v1/products/availability") { req ->
            val body = req.json as? JsonObject ?: throw HttpError.badRequest("productIds is required")
            val ids = body.getAsJsonArray("productIds")?.map { it.asString } ?: throw HttpError.badRequest("productIds is required")
            val skuIds = body.getAsJsonArray("skuIds")?.map { it.asString }?.toSet()
            val lang = req.lang
            Response.json(ids.mapNotNull { it.toIntOrNull()?.let { id -> shop.productsById[id] } }.flatMap { p ->
                p.skus.filter { skuIds == null || it.id.toString() in skuIds }.mapNotNull { s ->
                    val stores = s.stores.filterValues { it > 0 }.keys.map { shop.storesById.getValue(it.toInt()) }
                    if (stores.isEmpty()) null
                    else obj("skuId" to s.id, "stores" to stores.map { st ->
                        obj("id" to st.id.toString(), "title" to st.title.of(lang), "mallTitle" to st.mall.of(lang),
                            "city" to shop.citiesById.getValue(st.city).name.of(lang), "address" to st.address.of(lang),
                            "phone" to st.phone, "canReserve" to st.canReserve)
                    })
                }
            })
        }

        router.get("v1/products/recommendation/{id}") { req -> widgets(req) { p, o -> o.gender == p.gender && o.category != p.category } }
        router.get("v1/products/analogs/{id}") { req -> widgets(req) { p, o -> o.gender == p.gender && o.category == p.category && o.model != p.model } }
        router.get("v1/products/favorite-brands/{id}") { req -> widgets(req) { p, o -> o.brand == p.brand } }

        router.get("v1/user-viewed-products/add/{id}") { req ->
            val user = req.requireMember().user
            val p = product(req)
            synchronized(ctx.state) {
                val list = viewed.getOrPut(user.id) { mutableListOf() }
                list.remove(p.id)
                list.add(0, p.id)
            }
            Response.json(obj())
        }

        router.get("v1/user-viewed-products") { req ->
            val user = req.requireMember().user
            val ids = synchronized(ctx.state) { viewed[user.id]?.toList() } ?: emptyList()
            Response.json(ids.map { widget(shop.productsById.getValue(it), req.lang) })
        }

        router.get("v2/size-table") { req ->
            val category = req.q("categoryId")?.toIntOrNull()?.let { shop.categoriesById[it] }
                ?: throw HttpError.notFound("Category not found.")
            val lineage = shop.lineage(category).reversed().map { it.id }
            val table = lineage.firstNotNullOfOrNull { id -> extra.sizeTables.firstOrNull { it.category == id } }
                ?: return@get Response.json(obj("header" to emptyList<Any>(), "name" to "", "sizeTable" to emptyList<Any>()))
            Response.json(obj(
                "header" to table.header.map { it.of(req.lang) },
                "name" to table.name.of(req.lang),
                "sizeTable" to table.rows.map { mapOf(it[0] to it) },
            ))
        }
    }
}
