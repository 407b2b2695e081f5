package stubserver

import com.google.gson.JsonObject

/**
 * What the basket screen (BasketPresenter, AdditionalBasketProductPresenter) reads beside the
 * cart itself (CartArea): the cards of the products in it, the sums, promo codes and additional
 * products. Promo codes come from stubs/server/basket.json (next to seed.json). Texts follow the
 * request language.
 *
 * Sums of a list of SKUs, one unit per entry: nominal = full (old) prices; discount = old minus
 * current prices; promo = per valid code its percent of the current prices or its amount;
 * total = nominal - discount - promo. A code is valid when known (any case) and the current
 * prices reach its minTotal. Delivery is free from the lowest freeFrom of the delivery methods.
 *
 * GET  v1/products/available/{ids}  ids: product ids joined by commas
 *      -> [ProductCardResponse], unknown ids left out; skus with isOnline 1 while units are for
 *         sale online; orderInCart: the product's first place in the caller's server basket
 * GET  v2/cart?items[]=skuId...&promoCodes[]=code...
 *      -> BasketResponse {nominalCost, discountAmount, promoCodeDiscountAmount, totalCost,
 *         orderCount, showDiscountCodeInput, showOrderSeparationDialog, shipping}; invalid codes
 *         count nothing
 * POST v2/cart/validate/promo-code {items: [skuId], promoCodes: code, appliedPromoCodes: [code]}
 *      -> 200 {promoCode, promoCodeDiscountAmount}; 422 {message} for an unknown code, one applied
 *         already, or a basket below its minTotal
 * POST v2/cart/products/additional {items: [skuId]}
 *      -> [AdditionalProductResponse]: products of the basket's brands not in it, with units for
 *         sale online, at most additionalProducts
 */
object BasketArea : Area {
    class PromoSeed(val code: String = "", val percent: Int = 0, val amount: Int = 0, val minTotal: Int = 0)
    class BasketSeed(val promoCodes: List<PromoSeed> = emptyList(), val additionalProducts: Int = 4)

    private val UNKNOWN_CODE = text("Промокод «{code}» не знайдено.", "Промокод «{code}» не найден.")
    private val APPLIED = text("Промокод «{code}» вже застосовано.", "Промокод «{code}» уже применён.")
    private val MIN_TOTAL = text("Промокод «{code}» діє для замовлень від {min} грн.", "Промокод «{code}» действует для заказов от {min} грн.")
    private val FREE_FROM = text("Безкоштовна доставка від {sum} грн.", "Бесплатная доставка от {sum} грн.")
    private val FREE = text("Доставка безкоштовна.", "Доставка бесплатная.")

    private var settings = BasketSeed()

    override fun register(router: Router, ctx: ServerContext) {
        settings = Seed.beside("basket.json", BasketSeed::class.java) ?: BasketSeed()

        router.get("v1/products/available/{ids}") { req ->
            val cart = req.owner()?.let { o -> synchronized(ctx.state) { ctx.state.cart(o).toList() } } ?: emptyList()
            val products = req.param("ids").split(',').mapNotNull { it.trim().toIntOrNull()?.let { id -> ctx.shop.productsById[id] } }.distinct()
            Response.json(products.map { card(req, it, cart) })
        }

        router.get("v2/cart") { req ->
            val skus = skus(ctx, req.qList("items"))
            val sale = skus.sumOf { it.product.price }
            val promo = req.qList("promoCodes").distinct().mapNotNull { promo(it) }.filter { sale >= it.minTotal }.sumOf { off(it, sale) }
            val nominal = skus.sumOf { it.product.oldPrice ?: it.product.price }
            val total = (sale - promo).coerceAtLeast(0)
            val freeFrom = ctx.shop.seed.deliveryMethods.mapNotNull { it.freeFrom }.minOrNull()
            val free = freeFrom == null || total >= freeFrom
            Response.json(obj(
                "nominalCost" to nominal,
                "discountAmount" to nominal - sale,
                "promoCodeDiscountAmount" to sale - total,
                "totalCost" to total,
                "orderCount" to 1,
                "showDiscountCodeInput" to true,
                "showOrderSeparationDialog" to false,
                "shipping" to obj(
                    "freeShippingFrom" to freeFrom,
                    "deliveryForFree" to free,
                    "message" to (if (free) FREE else FREE_FROM).of(req.lang).replace("{sum}", freeFrom.toString()),
                ),
            ))
        }

        router.post("v2/cart/validate/promo-code") { req ->
            val body = req.json as? JsonObject ?: JsonObject()
            val code = req.field("promoCodes")?.trim() ?: fail(req, UNKNOWN_CODE, "")
            val applied = body.getAsJsonArray("appliedPromoCodes")?.map { it.asString.lowercase() } ?: emptyList()
            val sale = skus(ctx, body.getAsJsonArray("items")?.map { it.asString } ?: emptyList()).sumOf { it.product.price }
            val p = promo(code) ?: fail(req, UNKNOWN_CODE, code)
            if (p.code.lowercase() in applied) fail(req, APPLIED, code)
            if (sale < p.minTotal) fail(req, MIN_TOTAL, code, p.minTotal)
            Response.json(obj("promoCode" to p.code, "promoCodeDiscountAmount" to off(p, sale)))
        }

        router.post("v2/cart/products/additional") { req ->
            val skus = skus(ctx, (req.json as? JsonObject)?.getAsJsonArray("items")?.map { it.asString } ?: emptyList())
            val brands = skus.map { it.product.brand }.toSet()
            val inBasket = skus.map { it.product.id }.toSet()
            val offer = ctx.shop.seed.products.filter { p ->
                p.brand in brands && p.id !in inBasket && !p.offlineOnly && p.skus.any { it.online > 0 }
            }.take(settings.additionalProducts)
            Response.json(offer.map { additional(req, it) })
        }
    }

    private fun promo(code: String) = settings.promoCodes.firstOrNull { it.code.equals(code.trim(), ignoreCase = true) }

    private fun off(p: PromoSeed, sale: Int) = minOf(sale, if (p.percent > 0) sale * p.percent / 100 else p.amount)

    private fun skus(ctx: ServerContext, ids: List<String>) = ids.mapNotNull { it.trim().toIntOrNull()?.let { id -> ctx.shop.skusById[id] } }

    private fun card(req: Request, p: ProductSeed, cart: List<Int>): Map<String, Any?> {
        val ctx = req.ctx
        val brand = ctx.shop.brandsById.getValue(p.brand)
        val first = p.oldPrice ?: p.price
        val place = cart.indexOfFirst { ctx.shop.skusById.getValue(it).product.id == p.id }
        return obj(
            "id" to p.id.toString(),
            "article" to p.article,
            "name" to p.name.of(req.lang),
            "shortName" to p.name.of(req.lang),
            "brand" to obj("id" to brand.id, "name" to brand.name),
            "categoryId" to p.category,
            "gender" to p.gender,
            "colors" to listOf(obj("name" to ctx.shop.colorsById.getValue(p.color).name.of(req.lang), "productId" to p.id.toString(), "selected" to true)),
            "firstPrice" to first,
            "salePrice" to p.price,
            "imagesUrl" to (1..p.images).map { ctx.image(ctx.shop.productImage(p, it)) },
            "url" to "/product/${p.slug}/",
            "skus" to p.skus.map { s ->
                obj("size" to s.size, "skuId" to s.id, "firstPrice" to first, "salePrice" to p.price,
                    "discountValue" to (first - p.price), "isOnline" to if (s.online > 0) 1 else 0,
                    "sizeTranslations" to listOf(obj("language" to req.lang, "value" to s.size)))
            },
            "isOutOfStock" to if (p.skus.all { it.online == 0 }) 1 else 0,
            "isOfflineOnly" to if (p.offlineOnly) 1 else 0,
            "isOnlineOnly" to p.onlineOnly,
            "vendor_id" to p.vendorId,
            "orderInCart" to if (place >= 0) place + 1 else null,
        )
    }

    private fun additional(req: Request, p: ProductSeed): Map<String, Any?> {
        val ctx = req.ctx
        val brand = ctx.shop.brandsById.getValue(p.brand)
        val first = p.oldPrice ?: p.price
        val online = p.skus.filter { it.online > 0 }
        val percent = (first - p.price) * 100 / first
        return obj(
            "id" to p.id,
            "name" to p.name.of(req.lang),
            "shortName" to p.name.of(req.lang),
            "article" to p.article,
            "brand" to obj("id" to brand.id, "name" to brand.name),
            "color" to obj("id" to p.color, "name" to ctx.shop.colorsById.getValue(p.color).name.of(req.lang)),
            "gender" to p.gender,
            "firstPrice" to first,
            "salePrice" to p.price,
            "discount" to percent,
            "categoryId" to p.category,
            "imageUrl" to ctx.image(ctx.shop.productImage(p, 1)),
            "skus" to online.map { s -> obj("size" to s.size, "skuId" to s.id, "firstPrice" to first, "salePrice" to p.price, "discount" to percent, "isOnline" to 1) },
            "wobblers" to obj("isNew" to p.isNew, "isSale" to (p.oldPrice != null)),
            "isAvailable" to 1,
            "vendorId" to p.vendorId,
            "skuId" to online.firstOrNull()?.id,
        )
    }

    private fun fail(req: Request, message: Text, code: String, min: Int = 0): Nothing =
        throw HttpError(Response.json(obj("message" to message.of(req.lang).replace("{code}", code).replace("{min}", min.toString())), 422))
}
