package stubserver


/**
 * The home tab: product widgets, selections, looks, discount events and promo pages of a menu
 * gender ({key}/{type}: a GenderSeed id; 404 for an unknown one). Looks, discount events,
 * selections, item widgets and promo pages are this area's own seed, stubs/server/home.json
 * (product ids of seed.json); the product widgets are computed from seed.json's products.
 * Product lists hold at most 10 products and name the first SKU for sale online (skuId).
 *
 * GET v2/selections/{key}          -> [SelectionResponse {title, image, products}]
 * GET v2/item-widgets/{key}        -> [ItemWidgetResponse {position, image, description, url, products}]
 * GET v2/products/popular/{key}    -> WidgetResponse {more{label, link}, products}: most popular first
 * GET v2/products/sale/{key}       -> WidgetResponse: products with an old price, biggest discount first
 * GET v1/products/novelty/{key}    -> WidgetResponse: new products, latest added first
 * GET v2/looks/{key}?page=<n>      -> [LooksResponse {id, title, image, productsCount}], 10 a page
 * GET v2/looks/view/{lookId}       -> LookDetailsResponse {title, description, url, images, products:
 *                                     [ProductCardResponse]}; 404 unknown look
 * GET v1/categories/discount-news-by-gender/{type}?limitBrands=<n>
 *                                  -> {brands: [{id, imageUrl, name, route}] (the gender's top
 *                                     brands, at most n), discountNews: [DiscountsResponse]}
 * GET v1/discounts/{type}          -> [DiscountsResponse {eventId, title, description, imageUrl, products}]
 * GET v1/promo-page/{slug}         -> GiftsResponse {headline, banner, compilation, gifts}; 404 unknown
 * GET v2/favorites/low-price?page=<n>
 *                                  -> [LowPriceResponse]: the caller's favourites (AccountArea)
 *                                     whose product sells below its old price; 401 for a guest
 * Discount events are also catalog pages: v3/route of /discounts/product/<eventId> (RouteArea)
 * has v3Url "v3/catalog?event=<eventId>", which lists the event's products (CatalogArea).
 */
object HomeArea : Area {
    private const val LIMIT = 10
    private val MORE = text("Дивитися всі", "Смотреть все")

    class LookSeed(val id: Int = 0, val gender: String = "", val title: Text = emptyMap(), val description: Text = emptyMap(), val products: List<Int> = emptyList())
    class EventSeed(val id: String = "", val gender: String = "", val title: Text = emptyMap(), val description: Text = emptyMap(), val products: List<Int> = emptyList())
    class ListSeed(val gender: String = "", val position: String = "", val title: Text = emptyMap(), val description: Text = emptyMap(), val url: String = "", val products: List<Int> = emptyList())
    class LinkSeed(val href: String = "", val title: Text = emptyMap())
    class GiftSeed(val headline: Text = emptyMap(), val links: List<LinkSeed> = emptyList())
    class PromoSeed(val slug: String = "", val headline: Text = emptyMap(), val compilation: String = "", val gifts: List<GiftSeed> = emptyList())
    class HomeSeed(
        val looks: List<LookSeed> = emptyList(),
        val discountEvents: List<EventSeed> = emptyList(),
        val selections: List<ListSeed> = emptyList(),
        val itemWidgets: List<ListSeed> = emptyList(),
        val promoPages: List<PromoSeed> = emptyList(),
    )

    /** home.json beside the seed file. */
    val seed: HomeSeed by lazy {
        Seed.beside("home.json", HomeSeed::class.java)!!
    }

    /** The products of a discount event, or null for an unknown event. */
    fun eventProducts(eventId: String): Set<Int>? = seed.discountEvents.firstOrNull { it.id == eventId }?.products?.toSet()

    override fun register(router: Router, ctx: ServerContext) {
        val shop = ctx.shop
        fun gender(req: Request, name: String): GenderSeed = shop.gendersById[req.param(name)] ?: throw HttpError.notFound("Gender not found.")
        fun products(ids: List<Int>) = ids.map { shop.productsById.getValue(it) }
        fun onlineSku(p: ProductSeed) = p.skus.firstOrNull { it.online > 0 && !p.offlineOnly }
        fun discount(p: ProductSeed) = p.oldPrice?.let { 100 - p.price * 100 / it }
        val web = shop.seed.shop.webBase.trimEnd('/')

        fun widget(p: ProductSeed, lang: String) = obj(
            "id" to p.id.toString(), "name" to p.name.of(lang), "shortName" to p.name.of(lang),
            "brand" to shop.brandsById.getValue(p.brand).name, "firstPrice" to (p.oldPrice ?: p.price), "salePrice" to p.price,
            "skuId" to onlineSku(p)?.id, "imageUrl" to ctx.image(shop.productImage(p, 1)), "url" to "$web/product/${p.slug}/",
            "skus" to p.skus.filter { it.online > 0 }.map { it.size },
            "wobblers" to obj("isNew" to p.isNew, "isHit" to p.isHit, "isSale" to (p.oldPrice != null), "discountValue" to discount(p),
                "isOfflineOnly" to p.offlineOnly, "isOnlineOnly" to p.onlineOnly, "isOutOfStock" to p.skus.none { it.online > 0 }),
        )

        fun widgetList(req: Request, found: List<ProductSeed>, link: String) =
            Response.json(obj("more" to obj("label" to MORE.of(req.lang), "link" to link), "products" to found.take(LIMIT).map { widget(it, req.lang) }))

        fun card(p: ProductSeed, lang: String) = obj(
            "id" to p.id.toString(), "name" to p.name.of(lang), "shortName" to p.name.of(lang), "article" to p.article,
            "brand" to obj("id" to p.brand, "name" to shop.brandsById.getValue(p.brand).name), "categoryId" to p.category,
            "gender" to p.gender, "firstPrice" to (p.oldPrice ?: p.price), "salePrice" to p.price, "url" to "$web/product/${p.slug}/",
            "imagesUrl" to (1..p.images).map { ctx.image(shop.productImage(p, it)) },
            "imagesBigUrl" to (1..p.images).map { ctx.image(shop.productImage(p, it)) },
            "skus" to p.skus.map {
                obj("size" to it.size, "skuId" to it.id, "firstPrice" to (p.oldPrice ?: p.price), "salePrice" to p.price,
                    "discountValue" to discount(p), "isOnline" to if (it.online > 0 && !p.offlineOnly) 1 else 0)
            },
            "vendor_id" to p.vendorId, "isOutOfStock" to if (p.skus.none { it.online > 0 }) 1 else 0,
            "isOfflineOnly" to if (p.offlineOnly) 1 else 0, "isOnlineOnly" to p.onlineOnly,
            "wobblers" to obj("isNew" to p.isNew, "isHit" to p.isHit, "isSale" to (p.oldPrice != null), "discountValue" to discount(p)),
        )

        fun event(e: EventSeed, lang: String) = obj(
            "eventId" to e.id, "title" to e.title.of(lang), "description" to e.description.of(lang),
            "imageUrl" to ctx.image("event-${e.id}"), "products" to products(e.products).map { widget(it, lang) },
        )

        router.get("v2/selections/{key}") { req ->
            val g = gender(req, "key")
            Response.json(seed.selections.filter { it.gender == g.id }.map {
                obj("title" to it.title.of(req.lang), "image" to ctx.image("selection-${it.gender}"), "products" to products(it.products).map { p -> widget(p, req.lang) })
            })
        }

        router.get("v2/item-widgets/{key}") { req ->
            val g = gender(req, "key")
            Response.json(seed.itemWidgets.filter { it.gender == g.id }.map {
                obj("position" to it.position, "image" to ctx.image("widget-${it.gender}-${it.position}"), "description" to it.description.of(req.lang),
                    "url" to it.url, "products" to products(it.products).map { p -> widget(p, req.lang) })
            })
        }

        router.get("v2/products/popular/{key}") { req ->
            val g = gender(req, "key")
            widgetList(req, shop.productsOfGender(g).sortedByDescending { it.popularity }, "/catalog/${g.id}/")
        }

        router.get("v2/products/sale/{key}") { req ->
            val g = gender(req, "key")
            widgetList(req, shop.productsOfGender(g).filter { it.oldPrice != null }.sortedByDescending { discount(it) }, "/catalog/${g.id}/")
        }

        router.get("v1/products/novelty/{key}") { req ->
            val g = gender(req, "key")
            widgetList(req, shop.productsOfGender(g).filter { it.isNew }.sortedByDescending { it.added }, "/catalog/${g.id}/")
        }

        router.get("v2/looks/{key}") { req ->
            val g = gender(req, "key")
            val page = (req.q("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
            Response.json(seed.looks.filter { it.gender == g.id }.drop((page - 1) * LIMIT).take(LIMIT).map {
                obj("id" to it.id, "title" to it.title.of(req.lang), "image" to ctx.image("look-${it.id}"), "productsCount" to it.products.size)
            })
        }

        router.get("v2/looks/view/{lookId}") { req ->
            val look = seed.looks.firstOrNull { it.id.toString() == req.param("lookId") } ?: throw HttpError.notFound("Look not found.")
            Response.json(obj(
                "title" to look.title.of(req.lang), "description" to look.description.of(req.lang), "url" to "$web/looks/${look.id}/",
                "images" to listOf(ctx.image("look-${look.id}")), "products" to products(look.products).map { card(it, req.lang) },
            ))
        }

        router.get("v1/categories/discount-news-by-gender/{type}") { req ->
            val g = gender(req, "type")
            val limit = req.q("limitBrands")?.toIntOrNull() ?: 18
            val brandIds = shop.productsOfGender(g).map { it.brand }.toSet()
            Response.json(obj(
                "brands" to shop.seed.brands.filter { it.top && it.id in brandIds }.take(limit)
                    .map { obj("id" to it.id, "imageUrl" to ctx.image("brand-${it.slug}"), "name" to it.name, "route" to "/brand/${it.slug}/${g.id}/") },
                "discountNews" to seed.discountEvents.filter { it.gender == g.id }.map { event(it, req.lang) },
            ))
        }

        router.get("v1/discounts/{type}") { req ->
            val g = gender(req, "type")
            Response.json(seed.discountEvents.filter { it.gender == g.id }.map { event(it, req.lang) })
        }

        router.get("v1/promo-page/{slug}") { req ->
            val page = seed.promoPages.firstOrNull { it.slug == req.param("slug") } ?: throw HttpError.notFound("Page not found.")
            fun links(l: List<LinkSeed>) = l.map { obj("href" to it.href, "title" to it.title.of(req.lang)) }
            Response.json(obj(
                "headline" to page.headline.of(req.lang), "compilation" to page.compilation,
                "banner" to obj("banner" to ctx.image("promo-${page.slug}"), "headline" to page.headline.of(req.lang), "links" to emptyList<Any>()),
                "gifts" to page.gifts.map { obj("banner" to ctx.image("promo-${page.slug}"), "headline" to it.headline.of(req.lang), "links" to links(it.links)) },
            ))
        }

        router.get("v2/favorites/low-price") { req ->
            val me = req.requireMember()
            val page = (req.q("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
            val skus = synchronized(ctx.state) { AccountArea.favouriteSkus(ctx, me) }
            Response.json(skus.map { shop.skusById.getValue(it) }.filter { it.product.oldPrice != null }
                .drop((page - 1) * 20).take(20).map { s ->
                    val p = s.product
                    obj(
                        "id" to p.id, "name" to p.name.of(req.lang), "brand" to shop.brandsById.getValue(p.brand).name, "brandId" to p.brand,
                        "article" to p.article, "categoryId" to p.category, "gender" to p.gender, "firstPrice" to p.oldPrice, "salePrice" to p.price,
                        "imageUrl" to ctx.image(shop.productImage(p, 1)), "skuId" to s.sku.id, "vendor_id" to p.vendorId,
                        "isAvailable" to if (s.sku.online > 0) 1 else 0, "isOnline" to if (s.sku.online > 0 && !p.offlineOnly) 1 else 0,
                        "skus" to p.skus.map { obj("size" to it.size, "skuId" to it.id, "firstPrice" to p.oldPrice, "salePrice" to p.price, "isOnline" to if (it.online > 0) 1 else 0) },
                        "wobblers" to obj("isSale" to true, "discountValue" to discount(p)),
                    )
                })
        }
    }
}
