package stubserver

/**
 * The basket kept on the server: a list of SKU ids, one entry per unit, in the order added. It
 * belongs to the signed-in user (Authorization token) or to a guest named by X-Guest-Id (see
 * Auth.kt); a request with neither reads an empty basket and may not change one (401).
 *
 * GET    v2/cart/items         -> [BasketItemResponse {itemId: SKU id, size, productId, vendorId}]
 * POST   v2/cart/{skuId}       -> 201 the added item; 404 unknown SKU; 422 {message} when the
 *                                 basket holds config.maxQuantity units already, or the SKU has
 *                                 no more units for sale online
 * PUT    v2/cart/{id}/{newId}  -> 200 the new item, which takes the place of one unit of id
 *                                 (another size); 404 when id is not in the basket
 * DELETE v2/cart/{skuId}       -> 204, one unit less; 404 when it is not in the basket
 * DELETE v2/cart/clean         -> 204, basket emptied
 * GET    v2/cart/costs?skuIds[]=<id>...
 *                              -> BasketResponse {nominalCost, discountAmount, totalCost} of those
 *                                 SKUs, one unit each (unknown ids count nothing)
 * PUT    v2/cart/sync {items: [skuId, ...]}
 *                              -> [BasketItemResponse]: the units of a phone's local basket
 *                                 added to the server's (those over the limits are left out)
 */
object CartArea : Area {
    private val NO_SKU = text("Товар не знайдено.", "Товар не найден.")
    private val NOT_IN_CART = text("Цього товару немає в кошику.", "Этого товара нет в корзине.")
    private val OUT_OF_STOCK = text("Товару «{name}» розміру {size} більше немає в наявності.", "Товара «{name}» размера {size} больше нет в наличии.")
    private val OFFLINE_ONLY = text("Товар «{name}» можна придбати лише в магазинах.", "Товар «{name}» можно купить только в магазинах.")
    private val MAX_DEFAULT = text("У кошику може бути не більше {max} товарів.", "В корзине может быть не больше {max} товаров.")

    override fun register(router: Router, ctx: ServerContext) {
        router.get("v2/cart/items") { req ->
            val owner = req.owner() ?: return@get Response.json(emptyList<Any>())
            val items = synchronized(ctx.state) { ctx.state.cart(owner).toList() }
            Response.json(items.map { item(ctx, it) })
        }

        router.post("v2/cart/{id}") { req ->
            val owner = req.owner() ?: throw HttpError.unauthorized()
            val sku = sku(req, req.param("id"))
            synchronized(ctx.state) {
                val cart = ctx.state.cart(owner)
                refusal(req, cart, sku, cart.size)?.let { throw HttpError.unprocessable(null, it) }
                cart += sku.sku.id
            }
            Response.json(item(ctx, sku.sku.id), 201)
        }

        router.put("v2/cart/{id}/{newId}") { req ->
            val owner = req.owner() ?: throw HttpError.unauthorized()
            val old = sku(req, req.param("id"))
            val new = sku(req, req.param("newId"))
            synchronized(ctx.state) {
                val cart = ctx.state.cart(owner)
                val at = cart.indexOf(old.sku.id)
                if (at < 0) throw HttpError(Response.error(404, NOT_IN_CART.of(req.lang)))
                if (new.sku.id != old.sku.id) {
                    refusal(req, cart, new, cart.size - 1)?.let { throw HttpError.unprocessable(null, it) }
                    cart[at] = new.sku.id
                }
            }
            Response.json(item(ctx, new.sku.id))
        }

        router.delete("v2/cart/{id}") { req ->
            val owner = req.owner() ?: throw HttpError.unauthorized()
            val id = req.param("id").toIntOrNull() ?: throw HttpError.notFound(NO_SKU.of(req.lang))
            synchronized(ctx.state) {
                val cart = ctx.state.cart(owner)
                val at = cart.lastIndexOf(id)
                if (at < 0) throw HttpError(Response.error(404, NOT_IN_CART.of(req.lang)))
                cart.removeAt(at)
            }
            Response.empty(204)
        }

        router.delete("v2/cart/clean") { req ->
            val owner = req.owner() ?: throw HttpError.unauthorized()
            synchronized(ctx.state) { ctx.state.cart(owner).clear() }
            Response.empty(204)
        }

        router.get("v2/cart/costs") { req ->
            val products = req.qList("skuIds").mapNotNull { it.toIntOrNull()?.let { id -> ctx.shop.skusById[id]?.product } }
            val nominal = products.sumOf { it.oldPrice ?: it.price }
            val total = products.sumOf { it.price }
            Response.json(obj("nominalCost" to nominal, "discountAmount" to nominal - total, "totalCost" to total))
        }

        router.put("v2/cart/sync") { req ->
            val owner = req.owner() ?: throw HttpError.unauthorized()
            val ids = (req.json as? com.google.gson.JsonObject)?.getAsJsonArray("items")
                ?.map { it.asInt } ?: throw HttpError.badRequest("items is required")
            val items = synchronized(ctx.state) {
                val cart = ctx.state.cart(owner)
                for (id in ids) {
                    val s = ctx.shop.skusById[id] ?: continue
                    if (refusal(req, cart, s, cart.size) == null) cart += id
                }
                cart.toList()
            }
            Response.json(items.map { item(ctx, it) })
        }
    }

    fun item(ctx: ServerContext, skuId: Int): Map<String, Any?> {
        val s = ctx.shop.skusById.getValue(skuId)
        return obj("itemId" to skuId, "size" to s.sku.size, "productId" to s.product.id.toString(), "vendorId" to s.product.vendorId)
    }

    private fun sku(req: Request, id: String): Shop.SkuRef =
        id.toIntOrNull()?.let { req.ctx.shop.skusById[it] } ?: throw HttpError.notFound(NO_SKU.of(req.lang))

    /** Why [s] cannot join a basket holding [others] other units (null: it can). */
    private fun refusal(req: Request, cart: List<Int>, s: Shop.SkuRef, others: Int): String? {
        val cfg = req.ctx.config
        val name = s.product.name.of(req.lang)
        return when {
            others >= cfg.maxQuantity ->
                (cfg.maxQuantityErrorMessage ?: MAX_DEFAULT).of(req.lang).replace("{max}", cfg.maxQuantity.toString())
            s.product.offlineOnly -> OFFLINE_ONLY.of(req.lang).replace("{name}", name)
            cart.count { it == s.sku.id } >= s.sku.online ->
                OUT_OF_STOCK.of(req.lang).replace("{name}", name).replace("{size}", s.sku.size)
            else -> null
        }
    }
}
