package stubserver

/**
 * The signed-in user's delivery addresses (UserAdressPresenter, AddUserAddressPresenter,
 * EditUserAddressPresenter) and the look-ups their screens make on the delivery host that v1/config
 * names (this server's <base>delivery, see AppArea). 401 without a valid token. Texts follow the
 * request language.
 *
 * GET    v1/address (?isDs2&showAll)   [UserAddressResponse], the main address first
 * POST   v1/address AddUserAddressRequest {apartment, buildingNumber, city, cityId: city ref,
 *        delivery, deliveryId, main, street, streetId, warehouse, warehouseId, cityMapId: city id}
 *        201 the stored UserAddressResponse; 422 [{field, message}] for an unknown city or
 *        delivery method (or pick-up, which has no address), a courier address without street or
 *        building number, a post address without warehouse. main 1 (or the first address) makes
 *        it the main one.
 * PUT    v1/address/{id} (the same body)  200 the changed address; 404 not the user's; 422 as above
 * DELETE v1/address/{id}                  204 (the first remaining becomes main); 404
 * GET    delivery/v1/delivery/types?city_id (a city id)
 *        DeliveryTypeResponse {data: [{uuid, title, type, cityRefId, status, hasIndex, needPayment,
 *        info, costString}]}: the seed's methods that deliver to an address in that city
 * (city and street search: DeliveryArea)
 */
object AddressArea : Area {
    private const val PER_PAGE = 20
    private val NO_CITY = text("Оберіть місто.", "Выберите город.")
    private val NO_DELIVERY = text("Оберіть спосіб доставки.", "Выберите способ доставки.")
    private val STREET_REQUIRED = text("Необхідно заповнити «Вулиця».", "Необходимо заполнить «Улица».")
    private val HOUSE_REQUIRED = text("Необхідно заповнити «Будинок».", "Необходимо заполнить «Дом».")
    private val WAREHOUSE_REQUIRED = text("Оберіть відділення.", "Выберите отделение.")
    private val NOT_FOUND = text("Адресу не знайдено.", "Адрес не найден.")
    private val UAH = text("грн", "грн")

    private class Address(val id: Int, val userId: Int) {
        var fields: Map<String, String?> = emptyMap()
        var main = 0
    }

    override fun register(router: Router, ctx: ServerContext) {
        val st = ctx.state
        val shop = ctx.shop
        // this server's own, guarded by ctx.state
        val book = ArrayList<Address>()
        var nextId = 1
        fun mine(u: User) = book.filter { it.userId == u.id }.sortedByDescending { it.main }
        fun json(a: Address, lang: String): Map<String, Any?> {
            val f = a.fields
            val method = shop.seed.deliveryMethods.first { it.id == f["deliveryId"] }
            val city = shop.citiesById.getValue(f["cityMapId"]!!.toInt())
            return obj("id" to a.id, "userId" to a.userId, "main" to a.main, "delivery" to method.title.of(lang), "deliveryId" to method.id,
                "city" to city.name.of(lang), "cityId" to city.ref, "cityMapId" to city.id.toString(),
                "street" to f["street"].orEmpty(), "streetId" to f["streetId"].orEmpty(), "buildingNumber" to f["buildingNumber"].orEmpty(),
                "apartment" to f["apartment"].orEmpty(), "warehouse" to f["warehouse"].orEmpty(), "warehouseId" to f["warehouseId"].orEmpty(),
                "warehouseName" to f["warehouse"].orEmpty().substringAfter(": "), "warehouseUid" to f["warehouse"].orEmpty().substringBefore(":").filter(Char::isDigit))
        }
        /** The body's fields, checked; the city is given by cityMapId (its id) or cityId (its ref). */
        fun valid(req: Request): Map<String, String?> {
            val f = req.fields.toMutableMap()
            val city = f["cityMapId"]?.toIntOrNull()?.let { shop.citiesById[it] } ?: f["cityId"]?.let { shop.citiesByRef[it] } ?: fail(req, "city", NO_CITY)
            f["cityMapId"] = city.id.toString()
            val method = shop.seed.deliveryMethods.firstOrNull { it.id == f["deliveryId"] && it.type != "store" } ?: fail(req, "deliveryId", NO_DELIVERY)
            if (method.type == "post") {
                if (req.field("warehouse") == null) fail(req, "warehouse", WAREHOUSE_REQUIRED)
            } else {
                if (req.field("street") == null) fail(req, "street", STREET_REQUIRED)
                if (req.field("buildingNumber") == null) fail(req, "buildingNumber", HOUSE_REQUIRED)
            }
            return f
        }
        fun makeMain(u: User, a: Address?) = book.filter { it.userId == u.id }.forEach { it.main = if (it === a) 1 else 0 }

        router.get("v1/address") { req ->
            val u = req.requireMember().user
            Response.json(synchronized(st) { mine(u).map { json(it, req.lang) } })
        }
        router.post("v1/address") { req ->
            val u = req.requireMember().user
            val f = valid(req)
            Response.json(synchronized(st) {
                val a = Address(nextId++, u.id).apply { fields = f }
                val first = mine(u).isEmpty()
                book += a
                if (f["main"] == "1" || first) makeMain(u, a)
                json(a, req.lang)
            }, 201)
        }
        router.put("v1/address/{id}") { req ->
            val u = req.requireMember().user
            val f = valid(req)
            Response.json(synchronized(st) {
                val a = book.firstOrNull { it.id.toString() == req.param("id") && it.userId == u.id } ?: throw HttpError.notFound(NOT_FOUND.of(req.lang))
                a.fields = f
                if (f["main"] == "1") makeMain(u, a)
                json(a, req.lang)
            })
        }
        router.delete("v1/address/{id}") { req ->
            val u = req.requireMember().user
            synchronized(st) {
                val a = book.firstOrNull { it.id.toString() == req.param("id") && it.userId == u.id } ?: throw HttpError.notFound(NOT_FOUND.of(req.lang))
                book -= a
                if (a.main == 1) makeMain(u, book.firstOrNull { it.userId == u.id })
            }
            Response.empty()
        }

        router.get("delivery/v1/delivery/types") { req ->
            val city = req.q("city_id")?.toIntOrNull()?.let { shop.citiesById[it] }
            val methods = shop.seed.deliveryMethods.filter { city != null && it.type != "store" && (it.cities.isEmpty() || city.id in it.cities) }
            Response.json(obj("data" to methods.map { m ->
                obj("uuid" to m.id, "title" to m.title.of(req.lang), "type" to m.type, "cityRefId" to city!!.ref, "status" to 1,
                    "hasIndex" to m.hasIndex, "needPayment" to m.needPayment, "info" to m.info.map { it.of(req.lang) },
                    "costString" to "${m.cost} ${UAH.of(req.lang)}")
            }, "_links" to obj(), "_meta" to meta(methods.size, 1)))
        }
    }

    private fun meta(total: Int, page: Int) =
        obj("currentPage" to page, "pageCount" to maxOf(1, (total + PER_PAGE - 1) / PER_PAGE), "perPage" to PER_PAGE, "totalCount" to total)

    private fun fail(req: Request, field: String, message: Text): Nothing =
        throw HttpError(Response.json(listOf(obj("field" to field, "message" to message.of(req.lang))), 422))
}
