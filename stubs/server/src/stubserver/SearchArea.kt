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
 * The results screen of a search opens v3/route?url=/search?searchString=<text>, whose v3Url is
 * v3/catalog?s=<text> (RouteArea), answered by CatalogArea.
 */
object SearchArea : Area {
    private const val LIMIT = 10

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
    }
}
