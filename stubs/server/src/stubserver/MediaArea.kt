package stubserver

/**
 * Pictures and the connectivity probe.
 *
 * GET generate_204        -> 204, no body (the app's "is there internet" check)
 * GET img/{name}.png      -> a solid-colour PNG: the colour the seed gives that picture (a
 *                            product's colour, lighter for its further pictures; a banner's
 *                            colour), else one derived from the name. ?w= and ?h= set the size
 *                            (default 300 x 400, at most 2000).
 */
object MediaArea : Area {
    override fun register(router: Router, ctx: ServerContext) {
        router.get("generate_204") { Response.empty(204) }

        router.get("img/{name}.png") { req ->
            val name = req.param("name")
            if (!name.matches(Regex("[A-Za-z0-9_.-]+"))) throw HttpError.notFound("No such picture.")
            val w = size(req.q("w"), 300)
            val h = size(req.q("h"), 400)
            val color = ctx.shop.imageColors[name] ?: Png.colorFor(name)
            Response.bytes(Png.solid(color, w, h), "image/png")
                .let { Response(it.status, it.body, it.contentType, mapOf("Cache-Control" to "max-age=86400")) }
        }
    }

    private fun size(v: String?, default: Int): Int {
        val n = v?.toIntOrNull() ?: return default
        if (n < 1 || n > 2000) throw HttpError.badRequest("picture size must be 1..2000")
        return n
    }
}
