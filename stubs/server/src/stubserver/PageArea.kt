package stubserver

/**
 * Static pages of the seed (seed.json "pages"), as the app's info screens read them.
 *
 * GET v1/static-page/{slug} -> [StaticInfoResponse {type, headline, body, blocks}]: for each seed
 *                              page the slug stands for (GROUPS maps the app's slugs onto seed
 *                              pages; any other slug is the seed page of that slug) a
 *                              "pageHeadline", its body as "textHeadline" and its blocks in one
 *                              "blocksGroupWithHeadline" (questions as "collapsibleBlock", other
 *                              blocks as "textBlock"), in the request's language; 404 when there
 *                              is none
 */
object PageArea : Area {
    /** The app's slugs whose pages the seed keeps under other names. */
    private val GROUPS = mapOf(
        "about_loyalty" to listOf("club-program"),
        "payment_delivery" to listOf("payment", "delivery"),
    )

    override fun register(router: Router, ctx: ServerContext) {
        router.get("v1/static-page/{slug}") { req ->
            val slug = req.param("slug")
            val pages = (GROUPS[slug] ?: listOf(slug)).mapNotNull { s -> ctx.shop.seed.pages.firstOrNull { it.slug == s } }
            if (pages.isEmpty()) throw HttpError.notFound("Page not found.")
            val lang = req.lang
            Response.json(pages.flatMap { p ->
                listOfNotNull(
                    obj("type" to "pageHeadline", "headline" to p.headline.of(lang)),
                    p.body.of(lang).takeIf { it.isNotEmpty() }?.let { obj("type" to "textHeadline", "body" to it) },
                    p.blocks.takeIf { it.isNotEmpty() }?.let { blocks ->
                        obj("type" to "blocksGroupWithHeadline", "headline" to p.headline.of(lang), "blocks" to blocks.map {
                            obj("type" to if (it.type == "question") "collapsibleBlock" else "textBlock", "headline" to it.headline.of(lang), "body" to it.body.of(lang))
                        })
                    },
                )
            })
        }
    }
}
