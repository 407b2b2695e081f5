package stubserver

import java.net.URI

/**
 * Turning links of the shop's web site into screens of the app.
 *
 * GET v1/url-transformer/web-to-api-v5?url=<percent-encoded link>
 *     -> RoteTypeWebToApiResponse {route, routeType, extra.urlGender}: which screen a web link
 *        opens (see WebLinks.resolve for the link forms); a link the app cannot show itself
 *        (another host, an unknown page) is "cannot_be_processed" with the link as route.
 * GET v3/route?url=<catalog link or path>
 *     -> CatalogInfoResponse {h1, categoryPath, catalog.v3Url, pageUrl{uk-UA, ru-RU}} for a
 *        catalog page (/catalog/<gender>/[<category>/], /brand/<brand>/[<gender>/],
 *        /search?searchString=<text> with "s=<text>" in v3Url, a discount event
 *        /discounts/product/<eventId> with "event=<eventId>" in v3Url); 404 for
 *        anything else. v3Url is the product list's API address:
 *        "v3/catalog?gender=<menu id>&category=<id>&brand=<id>" with the parameters that apply.
 */
object RouteArea : Area {
    override fun register(router: Router, ctx: ServerContext) {
        router.get("v1/url-transformer/web-to-api-v5") { req ->
            val raw = req.rawQueryValue("url") ?: throw HttpError.badRequest("url is required")
            val url = WebLinks.decodeParam(raw)
            val r = WebLinks.resolve(ctx.shop, url)
            Response.json(obj(
                "route" to r.route,
                "routeType" to r.routeType,
                "extra" to obj("urlGender" to r.genderAttributes),
            ))
        }

        router.get("v3/route") { req ->
            val url = req.q("url")?.trim()?.ifEmpty { null } ?: throw HttpError.badRequest("url is required")
            val link = WebLinks.parse(ctx.shop, url) ?: throw HttpError.notFound("Page not found.")
            val page = WebLinks.catalogPage(ctx.shop, link) ?: throw HttpError.notFound("Page not found.")
            val lang = req.lang
            val web = ctx.shop.seed.shop.webBase.trimEnd('/')
            Response.json(obj(
                "h1" to page.title(lang),
                "categoryPath" to page.path(lang),
                "catalog" to obj("v3Url" to page.v3Url()),
                "pageUrl" to obj("ru-RU" to "$web/ru${page.webPath()}", "uk-UA" to "$web${page.webPath()}"),
            ))
        }
    }
}

/** A catalog page: a gender's catalog, optionally narrowed to a category or a brand. */
class CatalogPage(val gender: GenderSeed?, val category: CategorySeed?, val brand: BrandSeed?, private val shop: Shop, val search: String? = null, val event: HomeArea.EventSeed? = null) {
    fun title(lang: String): String = event?.title?.of(lang) ?: search ?: category?.name?.of(lang) ?: brand?.name ?: gender?.name.of(lang)

    fun path(lang: String): String =
        (listOfNotNull(gender?.name?.of(lang), brand?.name) + (category?.let { shop.lineage(it) } ?: emptyList()).map { it.name.of(lang) })
            .joinToString(" / ")

    fun v3Url(): String = "v3/catalog?" + listOfNotNull(
        event?.let { "event=${it.id}" } ?: gender?.let { "gender=${it.id}" }, category?.let { "category=${it.id}" }, brand?.let { "brand=${it.id}" },
        search?.let { "s=${java.net.URLEncoder.encode(it, Charsets.UTF_8)}" },
    ).joinToString("&")

    fun webPath(): String = when {
        event != null -> "/discounts/product/${event.id}"
        search != null -> "/search?searchString=${java.net.URLEncoder.encode(search, Charsets.UTF_8)}"
        brand != null -> "/brand/${brand.slug}/" + (gender?.let { "${it.id}/" } ?: "")
        category != null -> "/catalog/${gender!!.id}/${category.slug}/"
        else -> "/catalog/${gender!!.id}/"
    }
}

/**
 * Links of the shop's web site (ShopSeed.webBase / webHosts). A path may start with /ru/ (Russian
 * pages) or /ua/; the rest is one of:
 *
 *   /catalog/<gender>/                    catalog    route: the path
 *   /catalog/<gender>/<category>/          catalog    route: the path
 *   /brand/<brand>/[<gender>/]            catalog    route: the path
 *   /product/<slug>/                      product    route: v1/product/<id>
 *   /promo/<slug>/                        promo_page route: the slug
 *   /looks/  /looks/<id>/                 looks / look-details (route v2/looks/view/<id>)
 *   /stores/                              our-stores
 *   /favorites/low-price/                 favorite_low_price
 *   /account/orders/<id>/                 order_info route: the order id
 *   /confirm/registration/?token=<t>      activate_user        route: t
 *   /confirm/subscription/?token=<t>      subscription_confirm route: t
 *   /password-reset/?token=<t>            recovery_password    route: t
 */
object WebLinks {
    class Link(val segments: List<String>, val query: Map<String, List<String>>)

    class Resolved(val routeType: String, val route: String, val genderAttributes: List<Int>)

    /** The url query value as the app sends it: percent-encoded once (twice is undone too). */
    fun decodeParam(raw: String): String {
        var s = Request.decode(raw)
        if (Regex("^https?%3A", RegexOption.IGNORE_CASE).containsMatchIn(s)) s = Request.decode(s)
        return s.trim()
    }

    /** The link's path segments (language prefix dropped), or null when it is not the shop's. */
    fun parse(shop: Shop, url: String): Link? {
        val withScheme = when {
            url.startsWith("/") -> shop.seed.shop.webBase.trimEnd('/') + url
            Regex("^[a-zA-Z][a-zA-Z0-9+.-]*://").containsMatchIn(url) -> url
            else -> "https://$url"
        }
        val uri = try { URI(withScheme.replace(" ", "%20")) } catch (e: Exception) { return null }
        val host = uri.host?.lowercase() ?: return null
        if (host !in shop.seed.shop.webHosts.map { it.lowercase() }) return null
        var segs = (uri.rawPath ?: "").split('/').filter { it.isNotEmpty() }.map { Request.decodePathSegment(it) }
        if (segs.firstOrNull() in setOf("ru", "ua", "uk")) segs = segs.drop(1)
        return Link(segs, Request.parseForm(uri.rawQuery))
    }

    fun catalogPage(shop: Shop, link: Link): CatalogPage? {
        val s = link.segments
        return when {
            s.size in 2..3 && s[0] == "catalog" -> {
                val g = shop.gendersById[s[1]] ?: return null
                val c = s.getOrNull(2)?.let { shop.categoriesBySlug[it] ?: return null }
                if (c != null && g.id !in c.genders) return null
                CatalogPage(g, c, null, shop)
            }
            s.size in 2..3 && s[0] == "brand" -> {
                val b = shop.brandsBySlug[s[1]] ?: return null
                val g = s.getOrNull(2)?.let { shop.gendersById[it] ?: return null }
                CatalogPage(g, null, b, shop)
            }
            s == listOf("search") -> link.query["searchString"]?.firstOrNull()?.trim()?.ifEmpty { null }
                ?.let { CatalogPage(null, null, null, shop, it) }
            s.size == 3 && s[0] == "discounts" && s[1] == "product" -> HomeArea.seed.discountEvents.firstOrNull { it.id == s[2] }
                ?.let { CatalogPage(shop.gendersById[it.gender], null, null, shop, event = it) }
            else -> null
        }
    }

    fun resolve(shop: Shop, url: String): Resolved {
        val other = Resolved("cannot_be_processed", url, emptyList())
        val link = parse(shop, url) ?: return other
        val s = link.segments
        val token = link.query["token"]?.firstOrNull()?.takeIf { it.isNotBlank() }
        catalogPage(shop, link)?.let { return Resolved("catalog", it.webPath(), it.gender?.attributeIds ?: emptyList()) }
        return when {
            s.size == 2 && s[0] == "product" -> shop.productsBySlug[s[1]]
                ?.let { Resolved("product", "v1/product/${it.id}", listOf(it.gender)) } ?: other
            s.size == 2 && s[0] == "promo" -> Resolved("promo_page", s[1], emptyList())
            s == listOf("looks") -> Resolved("looks", "/looks/", emptyList())
            s.size == 2 && s[0] == "looks" && s[1].all(Char::isDigit) -> Resolved("look-details", "v2/looks/view/${s[1]}", emptyList())
            s == listOf("stores") -> Resolved("our-stores", "/stores/", emptyList())
            s == listOf("favorites", "low-price") -> Resolved("favorite_low_price", "/favorites/low-price/", emptyList())
            s.size == 3 && s[0] == "account" && s[1] == "orders" -> Resolved("order_info", s[2], emptyList())
            s == listOf("confirm", "registration") && token != null -> Resolved("activate_user", token, emptyList())
            s == listOf("confirm", "subscription") && token != null -> Resolved("subscription_confirm", token, emptyList())
            s == listOf("password-reset") && token != null -> Resolved("recovery_password", token, emptyList())
            else -> other
        }
    }
}
