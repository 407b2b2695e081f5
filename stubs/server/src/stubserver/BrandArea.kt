package stubserver

/**
 * Brands of a menu gender ({type}: a GenderSeed id such as "woman"; 404 for an unknown one). A
 * gender's brands are those with at least one product of that gender, by name. A brand's route is
 * its catalog page for the gender ("/brand/<slug>/<gender>/", see RouteArea). isFavorite is the
 * caller's mark (always false for a guest).
 *
 * GET    v2/brands/{type}                   -> [AllBrandResponse {id, name, imageUrl, logoUrl,
 *                                               route, isFavorite, event{gender, name}}]
 * GET    v2/brands/{type}/top               -> [TopBrandResponse {name, imageUrl, route}]: the
 *                                               seed's top brands
 * GET    v2/brands/{type}/popular           -> [PopularBrandResponse]: the seed's popular brands
 * GET    v2/brands/{type}/favorites         -> [AllBrandResponse]: the caller's favourites; 401
 *                                               without a token
 * GET    v2/brands/{type}/segment           -> [BrandSegmentResponse {name, slug}]: the segments
 *                                               the gender's brands fall in (premium, middle, mass)
 * GET    v2/brands/{type}/segment/{segment} -> [AllBrandResponse] of that segment; 404 unknown one
 * POST   v2/brands/add-favorite/{id}        -> 201 the brand marked; 401 guest, 404 unknown brand
 * DELETE v2/brands/delete-favorite/{id}     -> 204 the mark removed; 401 guest, 404 unknown brand
 */
object BrandArea : Area {
    private val SEGMENTS = linkedMapOf(
        "premium" to text("Преміум", "Премиум"),
        "middle" to text("Середній сегмент", "Средний сегмент"),
        "mass" to text("Мас-маркет", "Масс-маркет"),
    )
    private val NO_BRAND = text("Бренд не знайдено.", "Бренд не найден.")

    override fun register(router: Router, ctx: ServerContext) {
        // Favourite brand ids per user id; this server's own state.
        val favorites = HashMap<Int, MutableSet<Int>>()
        fun marks(req: Request): Set<Int> =
            req.member()?.let { m -> synchronized(ctx.state) { favorites[m.user.id]?.toSet() } } ?: emptySet()

        fun gender(req: Request): GenderSeed =
            ctx.shop.gendersById[req.param("type")] ?: throw HttpError.notFound("Gender not found.")

        fun brandsOf(g: GenderSeed): List<BrandSeed> {
            val ids = ctx.shop.productsOfGender(g).map { it.brand }.toSet()
            return ctx.shop.seed.brands.filter { it.id in ids }.sortedBy { it.name }
        }

        fun route(b: BrandSeed, g: GenderSeed) = "/brand/${b.slug}/${g.id}/"

        fun full(b: BrandSeed, g: GenderSeed, marks: Set<Int>) = obj(
            "id" to b.id, "name" to b.name,
            "imageUrl" to ctx.image("brand-${b.slug}"), "logoUrl" to ctx.image("logo-${b.slug}"),
            "route" to route(b, g), "isFavorite" to (b.id in marks),
            "event" to obj("gender" to g.id, "name" to b.name),
        )

        fun brand(req: Request): BrandSeed =
            req.param("id").toIntOrNull()?.let { ctx.shop.brandsById[it] } ?: throw HttpError.notFound(NO_BRAND.of(req.lang))

        router.get("v2/brands/{type}") { req ->
            val g = gender(req)
            val m = marks(req)
            Response.json(brandsOf(g).map { full(it, g, m) })
        }

        router.get("v2/brands/{type}/top") { req ->
            val g = gender(req)
            Response.json(brandsOf(g).filter { it.top }.map {
                obj("name" to it.name, "imageUrl" to ctx.image("brand-${it.slug}"), "route" to route(it, g))
            })
        }

        router.get("v2/brands/{type}/popular") { req ->
            val g = gender(req)
            val m = marks(req)
            Response.json(brandsOf(g).filter { it.popular }.map { full(it, g, m) - "logoUrl" })
        }

        router.get("v2/brands/{type}/favorites") { req ->
            req.requireMember()
            val g = gender(req)
            val m = marks(req)
            Response.json(brandsOf(g).filter { it.id in m }.map { full(it, g, m) })
        }

        router.get("v2/brands/{type}/segment") { req ->
            val present = brandsOf(gender(req)).map { it.segment }.toSet()
            Response.json(SEGMENTS.filterKeys { it in present }.map { (slug, name) -> obj("name" to name.of(req.lang), "slug" to slug) })
        }

        router.get("v2/brands/{type}/segment/{segment}") { req ->
            val g = gender(req)
            val segment = req.param("segment")
            if (segment !in SEGMENTS) throw HttpError.notFound("Segment not found.")
            val m = marks(req)
            Response.json(brandsOf(g).filter { it.segment == segment }.map { full(it, g, m) })
        }

        router.post("v2/brands/add-favorite/{id}") { req ->
            val user = req.requireMember().user
            val b = brand(req)
            synchronized(ctx.state) { favorites.getOrPut(user.id) { linkedSetOf() } += b.id }
            Response.json(obj("id" to b.id, "name" to b.name, "isFavorite" to true), 201)
        }

        router.delete("v2/brands/delete-favorite/{id}") { req ->
            val user = req.requireMember().user
            val b = brand(req)
            synchronized(ctx.state) { favorites[user.id]?.remove(b.id) }
            Response.empty(204)
        }
    }
}
