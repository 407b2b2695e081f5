package stubserver

import java.util.WeakHashMap

/**
 * Reserving products in a store (StoreReservationPresenter, OrderPaymentStoreReservationPresenter).
 * A reserved unit is held in the store: a SKU can be reserved there while the seed's units in that
 * store outnumber the units reserved so far. Texts follow the request language.
 *
 * POST v1/order-reserve/create {customer_first_name, customer_last_name, customer_phone,
 *                               purchasable_data: [{id: SKU id, quantity}], source_id, store_id,
 *                               can_call_user_after_order}
 *      201 StoreReservationResponse {orderId, storeTitle, address, mall_name, storePhone,
 *          storeSchedule, joinToLoyaltyMessage, notRegisteredUser {name, phone} for a guest};
 *      422 [{field, message}]: customer_first_name / customer_last_name / customer_phone for a
 *          missing value or a malformed phone; source_id when the store does not reserve, or lacks
 *          a unit of a SKU, or a SKU is unknown.
 */
object ReservationArea : Area {
    private val REQUIRED = text("Необхідно заповнити це поле.", "Необходимо заполнить это поле.")
    private val BAD_PHONE = text("Невірний номер телефону.", "Неверный номер телефона.")
    private val NO_STORE = text("Цей магазин не приймає резервування.", "Этот магазин не принимает резервирование.")
    private val NOT_IN_STORE = text("Товару «{name}» розміру {size} немає в цьому магазині.", "Товара «{name}» размера {size} нет в этом магазине.")
    private val JOIN_LOYALTY = text("Зареєструйтеся в клубі, щоб отримувати бонуси.", "Зарегистрируйтесь в клубе, чтобы получать бонусы.")

    /** A reservation the server recorded. */
    class Reservation(val id: Int, val storeId: Int, val skuIds: List<Int>, val phone: String, val firstName: String, val lastName: String, val userId: Int?)

    private class Reservations {
        var nextId = 500001
        val list = ArrayList<Reservation>()
    }

    private val all = WeakHashMap<ShopState, Reservations>()
    private fun of(st: ShopState): Reservations = synchronized(all) { all.getOrPut(st) { Reservations() } }

    /** The reservations recorded so far, oldest first. */
    fun reservations(server: StubServer): List<Reservation> = synchronized(server.state) { of(server.state).list.toList() }

    override fun register(router: Router, ctx: ServerContext) {
        router.post("v1/order-reserve/create") { req ->
            val me = req.member()
            val first = req.field("customer_first_name") ?: fail(req, "customer_first_name", REQUIRED)
            val last = req.field("customer_last_name") ?: fail(req, "customer_last_name", REQUIRED)
            val phone = req.field("customer_phone")?.let { Phones.normalize(it) ?: fail(req, "customer_phone", BAD_PHONE) }
                ?: fail(req, "customer_phone", REQUIRED)
            val store = req.field("store_id")?.toIntOrNull()?.let { ctx.shop.storesById[it] }?.takeIf { it.canReserve }
                ?: fail(req, "source_id", NO_STORE)
            val items = (req.json?.asJsonObject?.getAsJsonArray("purchasable_data") ?: com.google.gson.JsonArray()).flatMap { e ->
                val o = e.asJsonObject
                val s = ctx.shop.skusById[o.get("id").asInt] ?: fail(req, "source_id", NOT_IN_STORE)
                List(o.get("quantity")?.asInt ?: 1) { s }
            }
            if (items.isEmpty()) fail(req, "source_id", REQUIRED)
            val r = synchronized(ctx.state) {
                val res = of(ctx.state)
                val held = res.list.filter { it.storeId == store.id }.flatMap { it.skuIds }
                for ((i, s) in items.withIndex()) {
                    val wanted = held.count { it == s.sku.id } + items.take(i + 1).count { it.sku.id == s.sku.id }
                    if ((s.sku.stores[store.id.toString()] ?: 0) < wanted)
                        fail(req, "source_id", NOT_IN_STORE, s.product.name.of(req.lang), s.sku.size)
                }
                Reservation(res.nextId++, store.id, items.map { it.sku.id }, phone, first, last, me?.user?.id).also { res.list += it }
            }
            ctx.log("Reservation ${r.id} in store ${store.id}: ${r.skuIds}")
            Response.json(obj(
                "orderId" to r.id,
                "storeTitle" to store.title.of(req.lang),
                "address" to store.address.of(req.lang),
                "mall_name" to store.mall?.of(req.lang),
                "storePhone" to store.phone,
                "storeSchedule" to store.schedule?.of(req.lang),
                "joinToLoyaltyMessage" to if (me == null) JOIN_LOYALTY.of(req.lang) else null,
                "notRegisteredUser" to if (me == null) obj("name" to first, "phone" to phone) else null,
            ), 201)
        }
    }

    private fun fail(req: Request, field: String, message: Text, name: String = "", size: String = ""): Nothing =
        throw HttpError(Response.json(listOf(obj("field" to field, "message" to message.of(req.lang).replace("{name}", name).replace("{size}", size))), 422))
}
