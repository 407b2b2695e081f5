package stubserver

/**
 * The catalog: the category tree of a menu gender and the product lists with their filters.
 *
 * Filter values are attribute value ids: a gender's GenderSeed.attributeIds, a category's
 * 10000 + id, a brand's 20000 + id, a size's 30000 + its place among the seed's sizes (sorted).
 *
 * GET v2/categories/by-gender/{type}
 *     -> [CategoriesResponse {root{id, name, url /catalog/<gender>/<slug>/, imageUrl, parentId},
 *        children [{root, event}], event{gender, name}}]: the gender's top categories; 404 for
 *        an unknown gender.
 * GET v3/catalog?[gender=<menu id>][&category=<id>][&brand=<id>][&s=<text>][&event=<id>]
 *                [&attributeValueIds[]=<id>...][&price[]=<min>&price[]=<max>][&sort=<value>]
 *                [&page=<n>][&expand=<parts>]
 *     -> CatalogResponse {products, count, pagination, filters, sorting}: the products in all
 *        the given genders, categories (the deepest given, with everything below), brands and
 *        sizes (any of a kind, every kind), of the discount event (HomeArea), within the price range, whose name or brand contains
 *        the text; sorted by sort (popular, the default, price, -price, new), 6 a page. expand
 *        names the parts given (all without it; count is always given). filters: reset (hidden:
 *        attributeValueIds = the genders and top-most categories asked for, searchString = the
 *        text), categoryId (the category tree), brandId, sizeCode (sizes grouped by top
 *        category), price (available = the range without the price filter, requested = the one
 *        asked); each value's count is what the list would hold with it, other kinds kept. An
 *        unknown id, sort or menu id answers 404, a malformed page or price 400.
 */
object CatalogArea : Area {
    private const val PER_PAGE = 6
    private const val CATEGORY = 10000
    private const val BRAND = 20000
    private const val SIZE = 30000
    private val SORTS = linkedMapOf(
        "popular" to text("Популярні", "Популярные"), "price" to text("Спочатку дешевші", "Сначала дешевле"),
        "-price" to text("Спочатку дорожчі", "Сначала дороже"), "new" to text("Новинки", "Новинки"),
    )

    override fun register(router: Router, ctx: ServerContext) {
        val shop = ctx.shop
        val sizes = shop.seed.products.flatMap { p -> p.skus.map { it.size } }.distinct().sorted()

        router.get("v2/categories/by-gender/{type}") { req ->
            val g = shop.gendersById[req.param("type")] ?: throw HttpError.notFound("Gender not found.")
            fun root(c: CategorySeed) = obj(
                "id" to c.id, "name" to c.name.of(req.lang), "url" to "/catalog/${g.id}/${c.slug}/",
                "imageUrl" to ctx.image("category-${c.slug}"), "parentId" to (c.parent ?: 0),
            )
            fun event(c: CategorySeed) = obj("gender" to g.id, "name" to c.name.of(req.lang))
            Response.json(shop.children(null).filter { g.id in it.genders }.map { c ->
                obj("root" to root(c), "children" to shop.children(c.id).filter { g.id in it.genders }
                    .map { obj("root" to root(it), "event" to event(it)) }, "event" to event(c))
            })
        }

        router.get("v3/catalog") { req ->
            val lang = req.lang
            val ids = req.qList("attributeValueIds").map { it.toIntOrNull() ?: throw HttpError.notFound("Page not found.") }.toMutableList()
            req.q("gender")?.let { ids += (shop.gendersById[it] ?: throw HttpError.notFound("Page not found.")).attributeIds }
            req.q("category")?.let { ids += CATEGORY + (it.toIntOrNull() ?: -1) }
            req.q("brand")?.let { ids += BRAND + (it.toIntOrNull() ?: -1) }
            val genders = ids.filter { it < CATEGORY }.toSet()
            val categories = ids.filter { it in CATEGORY until BRAND }.map { shop.categoriesById[it - CATEGORY] }
            val brands = ids.filter { it in BRAND until SIZE }.map { it - BRAND }.toSet()
            val sized = ids.filter { it >= SIZE }.map { sizes.getOrNull(it - SIZE) }.toSet()
            if (categories.any { it == null } || null in sized || genders.any { shop.genderOfAttribute(it) == null } ||
                brands.any { it !in shop.brandsById }) throw HttpError.notFound("Page not found.")
            val cats = categories.filterNotNull().distinct()
            val top = cats.filter { c -> cats.none { it != c && it in shop.lineage(c) } }
            val deepest = cats.filter { c -> cats.none { it != c && c in shop.lineage(it) } }
            val inCategory = deepest.flatMap { shop.subtreeIds(it) }.toSet()
            val price = req.qList("price").takeIf { it.isNotEmpty() }
                ?.map { it.toIntOrNull() ?: throw HttpError.badRequest("price must be a number") }
                ?.let { if (it.size != 2) throw HttpError.badRequest("price takes a min and a max") else it[0]..it[1] }
            val sort = req.q("sort") ?: "popular"
            if (sort !in SORTS) throw HttpError.notFound("Page not found.")
            val text = req.q("s")?.trim().orEmpty()
            val event = req.q("event")?.let { HomeArea.eventProducts(it) ?: throw HttpError.notFound("Page not found.") }

            /** The products that match every condition but those of kind [skip]. */
            fun matching(skip: String? = null) = shop.seed.products.filter { p ->
                (genders.isEmpty() || p.gender in genders) && (skip == "category" || inCategory.isEmpty() || p.category in inCategory) &&
                    (skip == "brand" || brands.isEmpty() || p.brand in brands) &&
                    (skip == "size" || sized.isEmpty() || p.skus.any { it.size in sized }) &&
                    (skip == "price" || price == null || p.price in price) && (event == null || p.id in event) &&
                    (text.isEmpty() || p.name.of(lang).contains(text, true) || shop.brandsById.getValue(p.brand).name.contains(text, true))
            }

            val found = matching().let { list ->
                when (sort) {
                    "price" -> list.sortedBy { it.price }
                    "-price" -> list.sortedByDescending { it.price }
                    "new" -> list.sortedByDescending { it.added }
                    else -> list.sortedByDescending { it.popularity }
                }
            }
            val page = req.q("page")?.let { it.toIntOrNull() ?: throw HttpError.badRequest("page must be a number") }?.coerceAtLeast(1) ?: 1
            val expand = req.q("expand")?.split(',')?.map { it.trim() }
            fun wants(part: String) = expand == null || part in expand

            val inGender = shop.seed.categories.filter { c -> genders.isEmpty() || c.genders.any { shop.gendersById.getValue(it).attributeIds.any { a -> a in genders } } }
            fun categoryValue(c: CategorySeed, level: Int, forCount: List<ProductSeed>): Map<String, Any?> {
                val children = inGender.filter { it.parent == c.id }.map { categoryValue(it, level + 1, forCount) }
                val subtree = shop.subtreeIds(c)
                return obj("slug" to c.slug, "title" to c.name.of(lang), "selected" to (c in cats), "count" to forCount.count { it.category in subtree },
                    "nested" to children.isNotEmpty(), "children" to children, "extra" to obj("level" to level), "value" to listOf("${CATEGORY + c.id}"))
            }
            fun filters(): List<Any> {
                val byCategory = matching("category")
                val byBrand = matching("brand")
                val bySize = matching("size")
                val byPrice = matching("price")
                val brandsShown = shop.seed.brands.filter { b -> shop.seed.products.any { it.brand == b.id && (genders.isEmpty() || it.gender in genders) } }
                val groups = inGender.filter { it.parent == null }.mapNotNull { root ->
                    val subtree = shop.subtreeIds(root)
                    val inGroup = shop.seed.products.filter { it.category in subtree && (genders.isEmpty() || it.gender in genders) }
                    val names = sizes.filter { s -> inGroup.any { p -> p.skus.any { it.size == s } } }
                    if (names.isEmpty()) null else obj("slug" to root.slug, "title" to root.name.of(lang), "selected" to names.any { it in sized },
                        "nested" to true, "extra" to obj("level" to 1), "children" to names.map { s ->
                            obj("slug" to s, "title" to s, "selected" to (s in sized), "count" to bySize.count { p -> p.category in subtree && p.skus.any { it.size == s } },
                                "extra" to obj("level" to 2), "value" to listOf("${SIZE + sizes.indexOf(s)}"))
                        })
                }
                val prices = byPrice.map { it.price }
                val available = listOf(prices.minOrNull() ?: 0, prices.maxOrNull() ?: 0)
                return listOf(
                    obj("type" to "reset", "slug" to "reset", "title" to "", "selected" to false, "hidden" to true, "values" to listOf(
                        obj("slug" to "attributeValueIds", "value" to (genders.sorted() + top.map { CATEGORY + it.id }).map { "$it" }),
                        obj("slug" to "searchString", "value" to listOfNotNull(text.ifEmpty { null })),
                    )),
                    obj("type" to "list", "slug" to "categoryId", "title" to text("Категорія", "Категория").of(lang), "selected" to cats.isNotEmpty(),
                        "hidden" to false, "values" to inGender.filter { it.parent == null }.map { categoryValue(it, 1, byCategory) }),
                    obj("type" to "list", "slug" to "brandId", "title" to text("Бренд", "Бренд").of(lang), "selected" to brands.isNotEmpty(),
                        "hidden" to false, "values" to brandsShown.sortedBy { it.name }.map { b ->
                            obj("slug" to b.slug, "title" to b.name, "selected" to (b.id in brands), "count" to byBrand.count { it.brand == b.id },
                                "value" to listOf("${BRAND + b.id}"))
                        }),
                    obj("type" to "list", "slug" to "sizeCode", "title" to text("Розмір", "Размер").of(lang), "selected" to sized.isNotEmpty(),
                        "hidden" to false, "values" to groups),
                    obj("type" to "range", "slug" to "price", "title" to text("Ціна", "Цена").of(lang), "selected" to (price != null),
                        "hidden" to false, "values" to listOfNotNull(
                            obj("slug" to "available", "value" to available.map { "$it" }),
                            price?.let { obj("slug" to "requested", "selected" to true, "value" to listOf("${it.first}", "${it.last}")) },
                        )),
                )
            }

            Response.json(obj(
                "products" to if (wants("products")) found.drop((page - 1) * PER_PAGE).take(PER_PAGE).map { product(ctx, it, lang) } else null,
                "count" to found.size,
                "pagination" to if (wants("pagination")) obj("totalCount" to found.size, "pageCount" to (found.size + PER_PAGE - 1) / PER_PAGE,
                    "currentPage" to page, "perPage" to PER_PAGE) else null,
                "filters" to if (wants("filters")) filters() else null,
                "sorting" to if (wants("sorting")) SORTS.map { (value, title) -> obj("title" to title.of(lang), "value" to value, "selected" to (value == sort)) } else null,
            ))
        }
    }

    private fun product(ctx: ServerContext, p: ProductSeed, lang: String): Map<String, Any?> {
        val shop = ctx.shop
        val image = ctx.image(shop.productImage(p, 1))
        return obj(
            "id" to p.id, "title" to p.name.of(lang), "firstPrice" to (p.oldPrice ?: p.price), "salePrice" to p.price,
            "firstPriceLabel" to "${p.oldPrice ?: p.price} грн", "salePriceLabel" to "${p.price} грн",
            "discountPercentage" to p.oldPrice?.let { 100 - p.price * 100 / it }, "vendorId" to p.vendorId,
            "isAvailable" to p.skus.any { it.online > 0 }, "isOutOfStock" to p.skus.none { it.online > 0 },
            "catalogImages" to obj("mainImage" to obj("1x" to image, "2x" to image)),
            "skusList" to p.skus.map { obj("id" to it.id.toString(), "available" to if (it.online > 0) "1" else "0",
                "isAvailable" to (it.online > 0), "sizeValue" to it.size, "canBeSoldOnline" to !p.offlineOnly) },
            "specifications" to obj("brand" to obj("title" to shop.brandsById.getValue(p.brand).name)),
        )
    }
}
