package stubserver

/**
 * The favourites screens' product lists (FavoritesApiPresenter for a signed-in user, whose
 * favourites AccountArea keeps; FavoritesPresenter for a guest, whose favourites stay on the phone
 * and are sent as SKU ids). 20 a page. Texts follow the request language.
 *
 * GET  v2/favorites?page&group-by-category&active-product&only-sale      (401 without a token)
 * POST v2/favorites?page&group-by-category&active-product&only-sale  body: ["skuId", ...]
 *      -> [FavoritesResponse]: one entry per favourite SKU, newest first (GET) or in the body's
 *         order (POST); group-by-category=1 orders them by category label (keeping that order
 *         within a category), active-product=1 keeps those with units for sale online,
 *         only-sale=1 those with a former price. Unknown SKUs are left out.
 */
object FavoritesArea : Area {
    private const val PER_PAGE = 20

    override fun register(router: Router, ctx: ServerContext) {
        router.get("v2/favorites") { req ->
            val me = req.requireMember()
            val skus = synchronized(ctx.state) { AccountArea.favouriteSkus(ctx, me) }.reversed()
            Response.json(list(req, skus))
        }
        router.post("v2/favorites") { req ->
            val skus = req.json?.takeIf { it.isJsonArray }?.asJsonArray?.mapNotNull { it.asString.trim().toIntOrNull() }
                ?: throw HttpError.badRequest("a list of SKU ids is required")
            Response.json(list(req, skus))
        }
    }

    private fun list(req: Request, skuIds: List<Int>): List<Map<String, Any?>> {
        val shop = req.ctx.shop
        var refs = skuIds.mapNotNull { shop.skusById[it] }
        if (req.q("active-product") == "1") refs = refs.filter { r -> r.product.skus.any { it.online > 0 } }
        if (req.q("only-sale") == "1") refs = refs.filter { it.product.oldPrice != null }
        if (req.q("group-by-category") == "1") refs = refs.sortedBy { shop.categoriesById.getValue(it.product.category).name.of(req.lang) }
        val page = req.q("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        return refs.drop((page - 1) * PER_PAGE).take(PER_PAGE).map { item(req, it) }
    }

    private fun item(req: Request, r: Shop.SkuRef): Map<String, Any?> {
        val ctx = req.ctx
        val p = r.product
        val first = p.oldPrice ?: p.price
        val online = p.skus.any { it.online > 0 }
        return obj(
            "id" to p.id,
            "skuId" to r.sku.id,
            "name" to p.name.of(req.lang),
            "brand" to ctx.shop.brandsById.getValue(p.brand).name,
            "brandId" to p.brand,
            "article" to p.article,
            "categoryId" to p.category,
            "categoryLabel" to ctx.shop.categoriesById.getValue(p.category).name.of(req.lang),
            "colorLabel" to ctx.shop.colorsById.getValue(p.color).name.of(req.lang),
            "gender" to p.gender,
            "firstPrice" to first,
            "salePrice" to p.price,
            "imageUrl" to ctx.image(ctx.shop.productImage(p, 1)),
            "isAvailable" to if (online) 1 else 0,
            "isOnline" to if (r.sku.online > 0) 1 else 0,
            "vendor_id" to p.vendorId,
            "skus" to p.skus.map { s ->
                obj("size" to s.size, "skuId" to s.id, "firstPrice" to first, "salePrice" to p.price, "isOnline" to if (s.online > 0) 1 else 0,
                    "sizeTranslations" to listOf(obj("language" to req.lang, "value" to s.size)))
            },
            "wobblers" to obj("discountValue" to (first - p.price).takeIf { it > 0 }, "isHit" to p.isHit, "isNew" to p.isNew,
                "isOutOfStock" to !online, "isSale" to (p.oldPrice != null)),
        )
    }
}
