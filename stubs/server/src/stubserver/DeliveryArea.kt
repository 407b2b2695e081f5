package stubserver

/**
 * Delivery look-ups of the checkout, from the seed's cities, streets, warehouses, delivery and
 * payment methods. The city, street and warehouse searches go to the delivery host that v1/config
 * names (this server's <base>delivery, see AppArea), so their paths start with "delivery/".
 * Searches match the start of any word of the name, ignoring case; 20 results a page.
 *
 * GET delivery/v1/cities?title&lang&page          -> CityDeliveryResponse {data: [{id, title, type,
 *                                                    region, district}], _links, _meta}
 * GET delivery/v1/streets?city_ref_id&title&page  -> StreetDeliveryResponse {data: [{ref, title,
 *                                                    type}]} of that city
 * GET delivery/v1/warehouses?city_ref_id&title&page
 *                                                 -> WarehousesResponse {data: [{number, ref, title,
 *                                                    branch, address, numberAsString}]}: the city's
 *                                                    branches and parcel lockers; title matches the
 *                                                    number or the address
 * GET v1/delivery/types?city_id&sku_id[]&orderTotalAmount
 *                                                 -> DeliveryTypeResponse {data: [{uuid, title, type,
 *                                                    cityRefId, hasIndex, needPayment, info,
 *                                                    costString}]}: the methods serving the city (id,
 *                                                    as the city search gives it); post delivery only
 *                                                    where the city has a warehouse. The cost is for
 *                                                    the SKUs' prices (else orderTotalAmount).
 * GET v1/delivery/payment/{deliveryId}?sku_id[]   -> [PaymentMethodResponse {id, label,
 *                                                    attributedLabel}] usable with that delivery;
 *                                                    404 for an unknown one
 * GET v1/delivery/stores?sku_id[]&city_id&lang    -> OrderStoreResponse {data: [{id, name, mall_name,
 *                                                    address, phone, schedule}]}: the stores of the
 *                                                    city (id) that take reservations and hold (in
 *                                                    the seed) a unit of every SKU asked for
 */
object DeliveryArea : Area {
    private const val PER_PAGE = 20
    private val FREE = text("Безкоштовно", "Бесплатно")
    private val UAH = text("грн", "грн")
    private val BRANCH = text("Відділення №{n}", "Отделение №{n}")
    private val LOCKER = text("Поштомат №{n}", "Почтомат №{n}")
    private val NO_DELIVERY = text("Спосіб доставки не знайдено.", "Способ доставки не найден.")

    override fun register(router: Router, ctx: ServerContext) {
        router.get("delivery/v1/cities") { req ->
            val found = ctx.shop.seed.cities.filter { matches(it.name.of(req.lang), req.q("title")) }
            paged(req, found) { c ->
                obj("id" to c.id, "title" to c.name.of(req.lang), "type" to c.type?.of(req.lang),
                    "region" to c.region?.of(req.lang), "district" to c.district?.of(req.lang))
            }
        }

        router.get("delivery/v1/streets") { req ->
            val city = req.q("city_ref_id").orEmpty()
            val found = ctx.shop.seed.streets.filter { it.city == city && matches(it.name.of(req.lang), req.q("title")) }
            paged(req, found) { s -> obj("ref" to s.ref, "title" to s.name.of(req.lang), "type" to s.type.of(req.lang)) }
        }

        router.get("delivery/v1/warehouses") { req ->
            val city = req.q("city_ref_id").orEmpty()
            val title = req.q("title").orEmpty().trim()
            val found = ctx.shop.seed.warehouses.filter {
                it.city == city && (it.number.toString().startsWith(title) || matches(it.address.of(req.lang), title))
            }
            paged(req, found) { w ->
                obj("number" to w.number, "ref" to w.ref, "title" to warehouseTitle(w, req.lang), "branch" to warehouseName(w, req.lang),
                    "address" to w.address.of(req.lang), "numberAsString" to w.number.toString())
            }
        }

        router.get("v1/delivery/types") { req ->
            val city = req.q("city_id")?.toIntOrNull()?.let { ctx.shop.citiesById[it] }
            val skus = req.qList("sku_id[]").mapNotNull { it.toIntOrNull()?.let { id -> ctx.shop.skusById[id] } }
            val sum = if (skus.isNotEmpty()) skus.sumOf { it.product.price } else req.q("orderTotalAmount")?.toIntOrNull() ?: 0
            val methods = if (city == null) emptyList() else methodsFor(ctx, city)
            Response.json(obj(
                "data" to methods.map { d ->
                    val cost = cost(d, sum)
                    obj("cityRefId" to city!!.ref, "status" to 1, "title" to d.title.of(req.lang), "type" to d.type, "uuid" to d.id,
                        "hasIndex" to d.hasIndex, "needPayment" to d.needPayment, "info" to d.info.map { it.of(req.lang) },
                        "costString" to if (cost == 0) FREE.of(req.lang) else "$cost ${UAH.of(req.lang)}")
                },
                "_links" to obj("self" to obj("href" to "${ctx.baseUrl}${req.path}")),
                "_meta" to obj("currentPage" to 1, "pageCount" to 1, "perPage" to methods.size, "totalCount" to methods.size),
            ))
        }

        router.get("v1/delivery/payment/{deliveryId}") { req ->
            val id = req.param("deliveryId")
            if (ctx.shop.seed.deliveryMethods.none { it.id == id }) throw HttpError.notFound(NO_DELIVERY.of(req.lang))
            Response.json(payments(ctx, id).map { p ->
                val promo = p.promoLabel?.of(req.lang)
                obj("id" to p.id, "label" to p.label.of(req.lang),
                    "attributedLabel" to if (promo != null && req.q("withPromoLabel") == "true") "${p.label.of(req.lang)} <b>$promo</b>" else p.label.of(req.lang))
            })
        }

        router.get("v1/delivery/stores") { req ->
            val city = req.q("city_id")?.toIntOrNull()
            val skus = req.qList("sku_id[]").map { it.toIntOrNull()?.let { id -> ctx.shop.skusById[id] } }
            val stores = ctx.shop.seed.stores.filter { st ->
                st.city == city && st.canReserve && skus.all { (it?.sku?.stores?.get(st.id.toString()) ?: 0) > 0 }
            }
            Response.json(obj("data" to stores.map { st ->
                obj("id" to st.id, "name" to st.title.of(req.lang), "mall_name" to st.mall?.of(req.lang), "address" to st.address.of(req.lang),
                    "phone" to st.phone, "schedule" to st.schedule?.of(req.lang))
            }))
        }
    }

    /** The methods serving [city]: those limited to other cities and post without a warehouse there are left out. */
    fun methodsFor(ctx: ServerContext, city: CitySeed): List<DeliveryMethodSeed> =
        ctx.shop.seed.deliveryMethods.filter { d ->
            (d.cities.isEmpty() || city.id in d.cities) && (d.type != "post" || ctx.shop.seed.warehouses.any { it.city == city.ref })
        }

    fun payments(ctx: ServerContext, deliveryId: String): List<PaymentMethodSeed> =
        ctx.shop.seed.paymentMethods.filter { deliveryId in it.deliveries }

    /** What [d] costs for goods worth [sum]. */
    fun cost(d: DeliveryMethodSeed, sum: Int): Int = if (d.freeFrom != null && sum >= d.freeFrom) 0 else d.cost

    fun costText(d: DeliveryMethodSeed?, cost: Int, lang: String): String =
        if (d == null) "" else if (cost == 0) FREE.of(lang) else "$cost ${UAH.of(lang)}"

    fun warehouseName(w: WarehouseSeed, lang: String): String =
        (if (w.kind == "postomat") LOCKER else BRANCH).of(lang).replace("{n}", w.number.toString())

    fun warehouseTitle(w: WarehouseSeed, lang: String): String = "${warehouseName(w, lang)}: ${w.address.of(lang)}"

    private fun matches(name: String, title: String?): Boolean {
        val t = title.orEmpty().trim().lowercase()
        return t.isEmpty() || name.lowercase().split(' ', '-', '.').any { it.startsWith(t) } || name.lowercase().startsWith(t)
    }

    private fun <T> paged(req: Request, items: List<T>, row: (T) -> Any): Response {
        val pages = maxOf(1, (items.size + PER_PAGE - 1) / PER_PAGE)
        val page = (req.q("page")?.toIntOrNull() ?: 1).coerceIn(1, pages)
        fun link(p: Int) = obj("href" to "${req.ctx.baseUrl}${req.path}?page=$p")
        return Response.json(obj(
            "data" to items.drop((page - 1) * PER_PAGE).take(PER_PAGE).map(row),
            "_links" to obj("self" to link(page), "next" to link(minOf(page + 1, pages)), "last" to link(pages)),
            "_meta" to obj("currentPage" to page, "pageCount" to pages, "perPage" to PER_PAGE, "totalCount" to items.size),
        ))
    }
}
