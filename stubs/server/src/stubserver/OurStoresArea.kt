package stubserver

/**
 * The shop's stores (seed.json "stores"), for the stores screen's list, city choice and map.
 *
 * GET v1/our-stores/get-data -> OurStoresResponse {brands: {brand id: name} of the brands the
 *                               stores sell, cities: {city id: name} of the cities with a store,
 *                               shops: [{name, shop (the mall), address, phone, time (opening
 *                               hours), cityId, brandId: [id], location {lat, lng} as text}]},
 *                               texts in the request's language
 */
object OurStoresArea : Area {
    override fun register(router: Router, ctx: ServerContext) {
        router.get("v1/our-stores/get-data") { req ->
            val shop = ctx.shop
            val lang = req.lang
            val stores = shop.seed.stores
            val brandIds = stores.flatMap { it.brands }.toSet()
            val cityIds = stores.map { it.city }.toSet()
            Response.json(obj(
                "brands" to shop.seed.brands.filter { it.id in brandIds }.associate { it.id.toString() to it.name },
                "cities" to shop.seed.cities.filter { it.id in cityIds }.associate { it.id.toString() to it.name.of(lang) },
                "shops" to stores.map { s ->
                    obj(
                        "name" to s.title.of(lang), "shop" to s.mall?.of(lang), "address" to s.address.of(lang), "phone" to s.phone,
                        "time" to s.schedule?.of(lang), "cityId" to s.city, "brandId" to s.brands,
                        "location" to obj("lat" to s.lat.toString(), "lng" to s.lng.toString()),
                    )
                },
            ))
        }
    }
}
