package stubserver

/**
 * Search while typing. A text matches what contains it, ignoring case, in the request's language
 * (product names, brand names, category names of the seed).
 *
 * GET v1/search/{type}/auto-complete?searchString=<text>
 *     -> SearchResponse {suggest, categories, brands, items} within the gender menu {type}
 *        (404 for another id): suggest the names (lower case) of the matching products,
 *        categories {name, url /catalog/<gender>/<slug>/} of the gender whose name matches,
 *        brands {id, name, url /brand/<slug>/<gender>/, imageUrl} that sell in the gender and
 *        whose name matches, items {id, brandName, name, fullName, firstPrice, salePrice,
 *        imageUrl, url} the gender's products whose name or brand matches (at most 10 each).
 *        A blank text matches nothing.
 * GET v1/search/get-auto-fill-phrases?count=<n>&searchString=<text>
 *     -> [phrase]: up to n phrases (brand names, category names, product names in lower case)
 *        that share a word with the text, all of them for a blank text; popular products first.
 *
 * GET v3/catalog?[gender=<menu id>][&category=<id>][&brand=<id>][&s=<text>][&event=<id>][&page=<n>]
 *     -> CatalogResponse {products, count, pagination, filters: [], sorting: []}: the seed's
 *        products in the gender (by its attributes), the category and everything below it, of
 *        the brand, of the discount event (HomeArea), whose name or brand contains the text; most popular first, 20 a page. The
 *        results screen of a search opens v3/route?url=/search?searchString=<text>, whose
 *        v3Url is v3/catalog?s=<text> (RouteArea).
 */
object SearchArea : Area {
    private const val LIMIT = 10
    private const val PER_PAGE = 20

    override fun register(router: Router, ctx: ServerContext) {
        router.get("v1/search/{type}/auto-complete") { req ->
            val shop = ctx.shop
            val gender = shop.gendersById[req.param("type")] ?: throw HttpError.notFound("Page not found.")
            val text = req.q("searchString")?.trim().orEmpty()
            val lang = req.lang
            fun has(s: String) = text.isNotEmpty() && s.contains(text, ignoreCase = true)
            val products = shop.productsOfGender(gender).sortedByDescending { it.popularity }
            val items = products.filter { has(it.name.of(lang)) || has(shop.brandsById.getValue(it.brand).name) }
            val brands = products.map { shop.brandsById.getValue(it.brand) }.distinct().filter { has(it.name) }
            val web = shop.seed.shop.webBase.trimEnd('/')
            Response.json(obj(
                "suggest" to items.map { it.name.of(lang).lowercase() }.filter { has(it) }.distinct().take(LIMIT),
                "categories" to shop.seed.categories.filter { gender.id in it.genders && has(it.name.of(lang)) }.take(LIMIT)
                    .map { obj("name" to it.name.of(lang), "url" to "/catalog/${gender.id}/${it.slug}/") },
                "brands" to brands.take(LIMIT).map {
                    obj("id" to it.id, "name" to it.name, "url" to "/brand/${it.slug}/${gender.id}/", "imageUrl" to ctx.image("brand-${it.slug}"))
                },
                "items" to items.take(LIMIT).map {
                    val brand = shop.brandsById.getValue(it.brand).name
                    obj(
                        "id" to it.id, "brandName" to brand, "name" to it.name.of(lang),
                        "fullName" to "$brand ${it.name.of(lang)}", "firstPrice" to (it.oldPrice ?: it.price),
                        "salePrice" to it.price, "imageUrl" to ctx.image(shop.productImage(it, 1)),
                        "url" to "$web/product/${it.slug}/",
                    )
                },
            ))
        }

        router.get("v1/search/get-auto-fill-phrases") { req ->
            val shop = ctx.shop
            val count = req.q("count")?.toIntOrNull() ?: throw HttpError.badRequest("count is required")
            val words = req.q("searchString").orEmpty().lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.length > 1 }
            val phrases = (shop.seed.brands.map { it.name } +
                shop.seed.categories.map { it.name.of(req.lang) } +
                shop.seed.products.sortedByDescending { it.popularity }.map { it.name.of(req.lang).lowercase() }).distinct()
            Response.json(phrases.filter { p -> words.isEmpty() || words.any { p.contains(it, ignoreCase = true) } }
                .take(count.coerceAtLeast(0)))
        }

        router.get("v3/catalog") { req ->
            val shop = ctx.shop
            val lang = req.lang
            val gender = req.q("gender")?.let { shop.gendersById[it] ?: throw HttpError.notFound("Page not found.") }
            val category = req.q("category")?.let { shop.categoriesById[it.toIntOrNull()] ?: throw HttpError.notFound("Page not found.") }
            val brand = req.q("brand")?.let { shop.brandsById[it.toIntOrNull()] ?: throw HttpError.notFound("Page not found.") }
            val text = req.q("s")?.trim().orEmpty()
            val event = req.q("event")?.let { HomeArea.eventProducts(it) ?: throw HttpError.notFound("Page not found.") }
            val inCategory = category?.let { shop.subtreeIds(it) }
            val found = shop.seed.products.filter { p ->
                val brandName = shop.brandsById.getValue(p.brand).name
                (gender == null || p.gender in gender.attributeIds) && (inCategory == null || p.category in inCategory) &&
                    (brand == null || p.brand == brand.id) && (event == null || p.id in event) &&
                    (text.isEmpty() || p.name.of(lang).contains(text, true) || brandName.contains(text, true))
            }.sortedByDescending { it.popularity }
            val pages = (found.size + PER_PAGE - 1) / PER_PAGE
            val page = (req.q("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
            Response.json(obj(
                "products" to found.drop((page - 1) * PER_PAGE).take(PER_PAGE).map { p ->
                    val image = ctx.image(shop.productImage(p, 1))
                    obj(
                        "id" to p.id, "title" to p.name.of(lang), "firstPrice" to (p.oldPrice ?: p.price), "salePrice" to p.price,
                        "discountPercentage" to p.oldPrice?.let { 100 - p.price * 100 / it }, "vendorId" to p.vendorId,
                        "isAvailable" to p.skus.any { it.online > 0 }, "isOutOfStock" to p.skus.none { it.online > 0 },
                        "catalogImages" to obj("mainImage" to obj("1x" to image, "2x" to image)),
                        "skusList" to p.skus.map { obj("id" to it.id.toString(), "available" to if (it.online > 0) "1" else "0",
                            "isAvailable" to (it.online > 0), "sizeValue" to it.size, "canBeSoldOnline" to !p.offlineOnly) },
                        "specifications" to obj("brand" to obj("title" to shop.brandsById.getValue(p.brand).name)),
                    )
                },
                "count" to found.size,
                "pagination" to obj("totalCount" to found.size, "pageCount" to pages, "currentPage" to page, "perPage" to PER_PAGE),
                "filters" to emptyList<Any>(),
                "sorting" to emptyList<Any>(),
            ))
        }
    }
}
