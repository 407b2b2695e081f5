/*
 * Keeps an in-memory record of orders and used certificate serials for each ShopState, created on
 * first use and held in a WeakHashMap, so each server state has its own book while it lives.
 * register reads checkout.json and stores it in settings; the private helpers read it through
 * cfg(), which falls back to the defaults if register has not run. Handlers turn a body's products
 * into one SkuRef per unit through items, price them through sums and bonusLimit, and read or
 * change the book only inside synchronized(ctx.state). A checkout answers the same order again for
 * a repeated order_uuid of the same buyer. Otherwise it checks, in order, the buyer, products,
 * delivery method and city, address, payment, bonuses and certificates. It then appends the order,
 * marks its certificates used and removes its SKUs from the member's cart.
 */
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.WeakHashMap

/**
 * Checkout, loyalty bonuses, the orders the server records, and their pay page. Settings come from
 * stubs/server/checkout.json (next to seed.json): the card payment id, the bonuses every member
 * starts with, the share of a sum bonuses may pay, gift certificates.
 *
 * Sums: nominal = the products at their full (old) price; discount = old minus current prices
 * (none when bought without discount); delivery costs its method's price below its free-from sum;
 * total = nominal - discount - bonuses - certificates + delivery. A member's bonuses are the
 * welcome bonuses less those spent on orders; bonuses may pay up to bonusMaxPercent of the products
 * not on sale (of all products at full price when bought without discount).
 * "products" in a body is [{quantity, skuId}].
 *
 * POST v1/checkout-validation/user {first_name, last_name, middle_name, email, phone}
 *                          -> 204, or 422 [{field, message}] (names required and letters only,
 *                             e-mail well formed when given, a Ukrainian mobile phone)
 * POST v1/checkout {first_name, ..., phone, email, products, delivery {deliveryId, cityId (city
 *      ref), warehouseId, warehouse, streetId, street, buildingNumber, apartment, comment},
 *      paymentId, bonuses, certificates, isPurchaseWithoutDiscount, order_uuid, delivery_city_map_id}
 *                          -> {orderId, orderIdsList}: the order is recorded (a repeated order_uuid
 *                             answers the same order) and its units leave the member's basket;
 *                             422 {field, message} for a buyer error, an unknown or unavailable
 *                             product, a method not serving the city, no warehouse / street and
 *                             house for its type, a payment not for the method, too many bonuses,
 *                             an unknown or used certificate
 * POST v1/checkout/check-for-presence-of-0th-cost {products}
 *                          -> 200 {status}, or 422 {excludeSkuIds, numberOfProductsForPurchase,
 *                             position, status}: the SKUs not for sale online
 * POST v1/cart-v2/processing {bonuses, deliveryId, products, certificates,
 *      isPurchaseWithoutDiscount, paymentType}
 *                          -> FinalSumBasketBpmResponse: the sums, bonuses capped at what may be used
 * POST v2/checkout/certificate {certificate, products}
 *                          -> 200 {serialNumber, amount, label}; 422 {message} unknown or used
 * POST v2/checkout/products/additional {items: [skuId]}
 *                          -> {title, products}: products of the basket's brands not in it, in stock
 * GET  v1/address/for-order
 *                          -> [UserAddressResponse]: the addresses of the member's orders, newest
 *                             first, once each (a guest: [])
 * POST v1/checkout-v2/can-use-bonuses {products} -> {canUseBonuses: 1 for a member with bonuses and
 *                             a non-empty basket, else 0}
 * POST v1/checkout-v2/available-bonuses {products, isPurchaseWithoutDiscount}
 *                          -> {availableBonuses, bonusesThatYouCanUse, loyalty_program_available
 *                             (the basket has products on sale: buying without discount is offered),
 *                             isPurchaseWithoutDiscount}; 401 guest
 * POST v1/checkout-v2/apply-bonuses {bonuses, deliveryId, products, isPurchaseWithoutDiscount}
 *                          -> {clubCardDiscountAmount, discountAmount, nominalCost, totalCost};
 *                             422 {message} for more than may be used or an unknown delivery
 * GET  v1/order?page       -> [UserHistoryResponse]: the member's orders, newest first, 10 a page
 * GET  v1/order/{id}       -> UserDetailedHistoryResponse; 404 not the member's
 * GET  v1/order/payment-message -> {message}: names the member's card orders awaiting payment
 * GET  payment/{id}, payment/repaid/{id} -> the pay page (HTML) of an order; 404 unknown
 */
object OrderArea : Area {
    class CertificateSeed(val serial: String = "", val amount: Int = 0)

    class CheckoutSeed(
        val cardPaymentId: Int = 3,
        val welcomeBonuses: Int = 500,
        val bonusMaxPercent: Int = 30,
        val ordersPerPage: Int = 10,
        val additionalProducts: Int = 4,
        val certificates: List<CertificateSeed> = emptyList(),
    )

    class Order(
        val id: Int,
        val uuid: String,
        val userId: Int?,
        val createdAt: LocalDateTime,
        val skus: List<Shop.SkuRef>,
        val delivery: DeliveryMethodSeed,
        val city: CitySeed,
        /** the warehouse line, or the street, house and apartment */
        val address: String,
        val warehouseId: String,
        val streetId: String,
        val street: String,
        val building: String,
        val apartment: String,
        val comment: String,
        val payment: PaymentMethodSeed,
        val firstName: String,
        val lastName: String,
        val middleName: String,
        val phone: String,
        val email: String,
        val bonuses: Int,
        val certificates: Int,
        val withoutDiscount: Boolean,
        val sums: Sums,
    ) {
        var paid = false
    }

    class Sums(val nominal: Int, val discount: Int, val bonuses: Int, val certificates: Int, val deliveryCost: Int) {
        val products get() = nominal - discount
        val total get() = products - bonuses - certificates + deliveryCost
    }

    private class Book {
        val orders = ArrayList<Order>()
        var nextId = 100001
        val usedCertificates = HashSet<String>()
    }

    private val books = WeakHashMap<ShopState, Book>()
    private fun book(ctx: ServerContext): Book = synchronized(books) { books.getOrPut(ctx.state) { Book() } }

    /** The orders the server has recorded, oldest first (for tests). */
    fun orders(server: StubServer): List<Order> = synchronized(server.state) { book(server.ctx).orders.toList() }

    private var settings: CheckoutSeed? = null

    private val REQUIRED = text("Необхідно заповнити «{f}».", "Необходимо заполнить «{f}».")
    private val LETTERS = text("«{f}» може містити лише літери.", "«{f}» может содержать только буквы.")
    private val FIELD_NAMES = mapOf(
        "first_name" to text("Ім'я", "Имя"), "last_name" to text("Прізвище", "Фамилия"), "middle_name" to text("По батькові", "Отчество"),
    )
    private val BAD_EMAIL = text("Значення «Email» не є правильною email адресою.", "Значение «Email» не является правильным email адресом.")
    private val BAD_PHONE = text("Невірний номер телефону.", "Неверный номер телефона.")
    private val NO_PRODUCTS = text("Кошик порожній.", "Корзина пуста.")
    private val NO_SKU = text("Товар не знайдено.", "Товар не найден.")
    private val UNAVAILABLE = text("Товару «{name}» розміру {size} немає в наявності онлайн.", "Товара «{name}» размера {size} нет в наличии онлайн.")
    private val NO_DELIVERY = text("Оберіть спосіб доставки.", "Выберите способ доставки.")
    private val NOT_IN_CITY = text("Цей спосіб доставки недоступний у місті {city}.", "Этот способ доставки недоступен в городе {city}.")
    private val NO_WAREHOUSE = text("Оберіть відділення.", "Выберите отделение.")
    private val NO_STREET = text("Вкажіть вулицю і будинок.", "Укажите улицу и дом.")
    private val NO_PAYMENT = text("Оберіть спосіб оплати.", "Выберите способ оплаты.")
    private val TOO_MANY_BONUSES = text("Можна використати не більше {n} бонусів.", "Можно использовать не больше {n} бонусов.")
    private val BAD_CERTIFICATE = text("Сертифікат не знайдено або його вже використано.", "Сертификат не найден или уже использован.")
    private val CERTIFICATE = text("Сертифікат на {n} грн", "Сертификат на {n} грн")
    private val CERTIFICATE_INFO = text("Сертифікат зараховується в суму замовлення.", "Сертификат засчитывается в сумму заказа.")
    private val CARD_PAYMENT = text("Після оформлення відкриється сторінка оплати карткою.", "После оформления откроется страница оплаты картой.")
    private val ADDITIONAL = text("Додайте до замовлення", "Добавьте к заказу")
    private val STATUS_NEW = text("Прийнято", "Принят")
    private val STATUS_PAY = text("Очікує оплати", "Ожидает оплаты")
    private val AWAITS_PAYMENT = text("Замовлення очікує оплати.", "Заказ ожидает оплаты.")
    private val UNPAID = text("Очікують оплати замовлення: {ids}.", "Ожидают оплаты заказы: {ids}.")
    private val NOT_FOUND = text("Замовлення не знайдено.", "Заказ не найден.")
    private val DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy")

    override fun register(router: Router, ctx: ServerContext) {
        val cfg = Seed.beside("checkout.json", CheckoutSeed::class.java) ?: CheckoutSeed()
        settings = cfg

        router.post("v1/checkout-validation/user") { req ->
            val errors = buyerErrors(req)
            if (errors.isEmpty()) Response.empty(204)
            else Response.json(errors.map { (f, m) -> obj("field" to f, "message" to m) }, 422)
        }

        router.post("v1/checkout") { req ->
            val member = req.member()
            buyerErrors(req).firstOrNull()?.let { (f, m) -> throw HttpError.unprocessable(f, m) }
            val body = req.json as? JsonObject ?: throw HttpError.badRequest("JSON body expected")
            val uuid = req.field("order_uuid").orEmpty()
            val d = body.getAsJsonObject("delivery") ?: JsonObject()
            fun dv(k: String) = d.get(k)?.takeIf { it.isJsonPrimitive }?.asString?.trim().orEmpty()
            synchronized(ctx.state) {
                val book = book(ctx)
                book.orders.firstOrNull { uuid.isNotEmpty() && it.uuid == uuid && it.userId == member?.user?.id }
                    ?.let { return@post Response.json(obj("orderId" to it.id, "orderIdsList" to listOf(it.id))) }
                val skus = items(req, body)
                val method = ctx.shop.seed.deliveryMethods.firstOrNull { it.id == dv("deliveryId") }
                    ?: throw HttpError.unprocessable("delivery", NO_DELIVERY.of(req.lang))
                val city = ctx.shop.citiesByRef[dv("cityId")] ?: req.field("delivery_city_map_id")?.toIntOrNull()?.let { ctx.shop.citiesById[it] }
                    ?: throw HttpError.unprocessable("delivery", NO_DELIVERY.of(req.lang))
                if (method !in DeliveryArea.methodsFor(ctx, city))
                    throw HttpError.unprocessable("delivery", NOT_IN_CITY.of(req.lang).replace("{city}", city.name.of(req.lang)))
                val address = when (method.type) {
                    "post" -> {
                        val w = ctx.shop.seed.warehouses.firstOrNull { it.ref == dv("warehouseId") && it.city == city.ref }
                            ?: throw HttpError.unprocessable("warehouse", NO_WAREHOUSE.of(req.lang))
                        DeliveryArea.warehouseTitle(w, req.lang)
                    }
                    "store" -> dv("warehouse")
                    else -> {
                        val street = ctx.shop.seed.streets.firstOrNull { it.ref == dv("streetId") && it.city == city.ref }
                        if (street == null || dv("buildingNumber").isEmpty()) throw HttpError.unprocessable("street", NO_STREET.of(req.lang))
                        dv("street") + ", " + dv("buildingNumber") + (if (dv("apartment").isNotEmpty()) ", кв. ${dv("apartment")}" else "")
                    }
                }
                val payment = DeliveryArea.payments(ctx, method.id).firstOrNull { it.id.toString() == req.field("paymentId") }
                    ?: throw HttpError.unprocessable("paymentId", NO_PAYMENT.of(req.lang))
                val withoutDiscount = req.field("isPurchaseWithoutDiscount") == "true"
                val bonuses = req.field("bonuses")?.toIntOrNull() ?: 0
                if (bonuses != 0) {
                    val limit = if (member == null) 0 else bonusLimit(ctx, member, skus, withoutDiscount)
                    if (bonuses < 0 || bonuses > limit) throw HttpError.unprocessable("bonuses", TOO_MANY_BONUSES.of(req.lang).replace("{n}", limit.toString()))
                }
                val certs = certificates(ctx, body.getAsJsonArray("certificates"))
                if (certs.size != (body.getAsJsonArray("certificates")?.size() ?: 0))
                    throw HttpError.unprocessable("certificate", BAD_CERTIFICATE.of(req.lang))
                val sums = sums(skus, withoutDiscount, method, bonuses, certs.sumOf { it.amount })
                val order = Order(book.nextId++, uuid, member?.user?.id, LocalDateTime.ofInstant(ctx.state.now(), AppArea.SHOP_ZONE), skus,
                    method, city, address, dv("warehouseId"), dv("streetId"), dv("street"), dv("buildingNumber"), dv("apartment"), dv("comment"),
                    payment, req.field("first_name").orEmpty(), req.field("last_name").orEmpty(), req.field("middle_name").orEmpty(),
                    Phones.normalize(req.field("phone").orEmpty())!!, req.field("email").orEmpty(), bonuses, sums.certificates, withoutDiscount, sums)
                book.orders += order
                certs.forEach { book.usedCertificates += it.serial }
                member?.let { m -> val cart = ctx.state.cart(m); skus.forEach { cart.remove(it.sku.id) } }
                Response.json(obj("orderId" to order.id, "orderIdsList" to listOf(order.id)))
            }
        }

        router.post("v1/checkout/check-for-presence-of-0th-cost") { req ->
            val skus = items(req, req.json as? JsonObject, check = false)
            val out = skus.filter { it.sku.online == 0 || it.product.offlineOnly }
            if (out.isEmpty()) Response.json(obj("status" to "ok"))
            else Response.json(obj(
                "excludeSkuIds" to out.map { it.sku.id }.distinct(),
                "numberOfProductsForPurchase" to skus.size - out.size,
                "position" to out.map { s ->
                    obj("brand" to obj("name" to ctx.shop.brandsById.getValue(s.product.brand).name),
                        "color" to ctx.shop.colorsById.getValue(s.product.color).name.of(req.lang), "id" to s.sku.id,
                        "inClubProgram" to (s.product.oldPrice == null), "size" to s.sku.size,
                        "product" to obj("id" to s.product.id.toString(), "name" to s.product.name.of(req.lang),
                            "firstPrice" to (s.product.oldPrice ?: s.product.price), "firstPriceLabel" to "${s.product.oldPrice ?: s.product.price} грн",
                            "salePrice" to s.product.price, "salePriceLabel" to "${s.product.price} грн",
                            "mainPhoto" to obj("href" to ctx.image(ctx.shop.productImage(s.product, 1)))))
                },
                "status" to "error",
            ), 422)
        }

        router.post("v1/cart-v2/processing") { req ->
            val body = req.json as? JsonObject ?: JsonObject()
            val member = req.member()
            synchronized(ctx.state) {
                val skus = items(req, body, check = false)
                val withoutDiscount = req.field("isPurchaseWithoutDiscount") == "true"
                val method = ctx.shop.seed.deliveryMethods.firstOrNull { it.id == req.field("deliveryId") }
                val limit = if (member == null) 0 else bonusLimit(ctx, member, skus, withoutDiscount)
                val bonuses = (req.field("bonuses")?.toIntOrNull() ?: 0).coerceIn(0, limit)
                val certs = certificates(ctx, body.getAsJsonArray("certificates"))
                val sums = sums(skus, withoutDiscount, method, bonuses, certs.sumOf { it.amount })
                Response.json(obj(
                    "clubCardDiscountAmount" to sums.bonuses,
                    "deliveryNotification" to DeliveryArea.costText(method, sums.deliveryCost, req.lang),
                    "discountAmount" to sums.discount,
                    "nominalCost" to sums.nominal,
                    "totalCost" to sums.total,
                    "promoCodeDiscountAmount" to 0,
                    "paymentMessage" to if (req.field("paymentType") == cfg.cardPaymentId.toString()) CARD_PAYMENT.of(req.lang) else "",
                    "show_discount_code_input" to true,
                    "showCertificateInput" to true,
                    "certificates" to certs.map { certificate(it, req.lang) },
                    "certificateMessage" to CERTIFICATE_INFO.of(req.lang),
                ))
            }
        }

        router.post("v2/checkout/certificate") { req ->
            val serial = req.field("certificate").orEmpty().trim()
            val c = synchronized(ctx.state) { certificates(ctx, JsonArray().apply { add(serial) }).firstOrNull() }
                ?: throw HttpError.unprocessable("certificate", BAD_CERTIFICATE.of(req.lang))
            Response.json(certificate(c, req.lang))
        }

        router.post("v2/checkout/products/additional") { req ->
            val ids = (req.json as? JsonObject)?.getAsJsonArray("items")?.mapNotNull { it.asString.toIntOrNull() } ?: emptyList()
            val inBasket = ids.mapNotNull { ctx.shop.skusById[it]?.product }
            val brands = inBasket.map { it.brand }.toSet()
            val offer = ctx.shop.seed.products.filter { p ->
                p.brand in brands && p !in inBasket && !p.offlineOnly && p.skus.any { it.online > 0 }
            }.take(cfg.additionalProducts)
            Response.json(obj("title" to ADDITIONAL.of(req.lang), "products" to offer.map { p ->
                obj("id" to p.id, "name" to p.name.of(req.lang), "shortName" to p.name.of(req.lang), "article" to p.article,
                    "brand" to obj("id" to p.brand, "name" to ctx.shop.brandsById.getValue(p.brand).name),
                    "color" to obj("id" to p.color, "name" to ctx.shop.colorsById.getValue(p.color).name.of(req.lang)),
                    "gender" to p.gender, "firstPrice" to (p.oldPrice ?: p.price), "salePrice" to p.price,
                    "discount" to (p.oldPrice?.let { (it - p.price) * 100 / it } ?: 0), "categoryId" to p.category,
                    "imageUrl" to ctx.image(ctx.shop.productImage(p, 1)), "isAvailable" to 1, "vendorId" to p.vendorId,
                    "skus" to p.skus.map { s -> obj("size" to s.size, "skuId" to s.id, "firstPrice" to (p.oldPrice ?: p.price),
                        "salePrice" to p.price, "discount" to 0, "isOnline" to if (s.online > 0) 1 else 0) },
                    "wobblers" to obj("isNew" to p.isNew, "isSale" to (p.oldPrice != null)))
            }))
        }

        router.get("v1/address/for-order") { req ->
            val member = req.member() ?: return@get Response.json(emptyList<Any>())
            val mine = synchronized(ctx.state) { book(ctx).orders.filter { it.userId == member.user.id } }.reversed()
            Response.json(mine.distinctBy { listOf(it.delivery.id, it.city.id, it.address) }.mapIndexed { i, o ->
                obj("id" to o.id, "userId" to member.user.id, "main" to if (i == 0) 1 else 0,
                    "delivery" to o.delivery.title.of(req.lang), "deliveryId" to o.delivery.id,
                    "city" to o.city.name.of(req.lang), "cityId" to o.city.ref, "cityMapId" to o.city.id.toString(),
                    "street" to o.street, "streetId" to o.streetId, "buildingNumber" to o.building, "apartment" to o.apartment,
                    "warehouse" to if (o.delivery.type == "post") o.address else "", "warehouseId" to o.warehouseId,
                    "warehouseName" to if (o.delivery.type == "post") o.address.substringAfter(": ") else "",
                    "warehouseUid" to if (o.delivery.type == "post") o.address.substringBefore(":").filter(Char::isDigit) else "")
            })
        }

        router.post("v1/checkout-v2/can-use-bonuses") { req ->
            val member = req.member()
            val skus = items(req, req.json as? JsonObject, check = false)
            val can = member != null && skus.isNotEmpty() && synchronized(ctx.state) { balance(ctx, member) } > 0
            Response.json(obj("canUseBonuses" to if (can) 1 else 0))
        }

        router.post("v1/checkout-v2/available-bonuses") { req ->
            val member = req.requireMember()
            val skus = items(req, req.json as? JsonObject, check = false)
            val withoutDiscount = req.field("isPurchaseWithoutDiscount") == "true"
            synchronized(ctx.state) {
                Response.json(obj(
                    "availableBonuses" to balance(ctx, member),
                    "bonusesThatYouCanUse" to bonusLimit(ctx, member, skus, withoutDiscount),
                    "loyalty_program_available" to skus.any { it.product.oldPrice != null },
                    "isPurchaseWithoutDiscount" to withoutDiscount,
                ))
            }
        }

        router.post("v1/checkout-v2/apply-bonuses") { req ->
            val member = req.requireMember()
            val skus = items(req, req.json as? JsonObject)
            val withoutDiscount = req.field("isPurchaseWithoutDiscount") == "true"
            val method = ctx.shop.seed.deliveryMethods.firstOrNull { it.id == req.field("deliveryId") }
                ?: throw HttpError.unprocessable("deliveryId", NO_DELIVERY.of(req.lang))
            val bonuses = req.field("bonuses")?.toIntOrNull() ?: 0
            synchronized(ctx.state) {
                val limit = bonusLimit(ctx, member, skus, withoutDiscount)
                if (bonuses < 0 || bonuses > limit) throw HttpError.unprocessable("bonuses", TOO_MANY_BONUSES.of(req.lang).replace("{n}", limit.toString()))
                val sums = sums(skus, withoutDiscount, method, bonuses, 0)
                Response.json(obj("clubCardDiscountAmount" to sums.bonuses, "discountAmount" to sums.discount,
                    "nominalCost" to sums.nominal, "totalCost" to sums.total))
            }
        }

        router.get("v1/order") { req ->
            val member = req.requireMember()
            val page = (req.q("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
            val mine = synchronized(ctx.state) { book(ctx).orders.filter { it.userId == member.user.id } }
                .sortedByDescending { it.id }.drop((page - 1) * cfg.ordersPerPage).take(cfg.ordersPerPage)
            Response.json(mine.map { o ->
                obj("orderId" to o.id, "date" to o.createdAt.format(DATE), "status" to status(o).of(req.lang), "statusId" to if (awaitsPayment(o)) 2 else 1,
                    "delivery" to "${o.delivery.title.of(req.lang)}: ${o.city.name.of(req.lang)}, ${o.address}", "deliveryPrice" to o.sums.deliveryCost,
                    "email" to o.email, "fullName" to fullName(o), "payment" to o.payment.label.of(req.lang), "comment" to o.comment,
                    "promoCode" to 0, "sum" to o.sums.total, "products" to products(ctx, o, req.lang, detailed = false))
            })
        }

        router.get("v1/order/{id}") { req ->
            val member = req.requireMember()
            val o = synchronized(ctx.state) { book(ctx).orders.firstOrNull { it.id.toString() == req.param("id") && it.userId == member.user.id } }
                ?: throw HttpError.notFound(NOT_FOUND.of(req.lang))
            Response.json(obj(
                "orderId" to o.id, "delivery" to "${o.city.name.of(req.lang)}, ${o.address}", "deliveryType" to o.delivery.title.of(req.lang),
                "deliveryPrice" to o.sums.deliveryCost, "deliveryPriceLabel" to DeliveryArea.costText(o.delivery, o.sums.deliveryCost, req.lang),
                "email" to o.email, "fullName" to fullName(o), "payment" to o.payment.label.of(req.lang), "joinToLoyaltyMessage" to "",
                "phone" to o.phone, "phoneFormatted" to o.phone.replace(Regex("^(\\+38)(\\d{3})(\\d{3})(\\d{2})(\\d{2})$"), "$1 ($2) $3 $4 $5"),
                "products" to products(ctx, o, req.lang, detailed = true), "productsPrice" to o.sums.products,
                "paymentMessage" to obj("text" to if (awaitsPayment(o)) AWAITS_PAYMENT.of(req.lang) else "", "showPaymentButton" to awaitsPayment(o)),
                "promoCode" to 0, "sum" to o.sums.total, "isSeparatePackages" to 0, "labelForSeparatePackages" to "", "bonusAmountPaid" to o.bonuses,
            ))
        }

        router.get("v1/order/payment-message") { req ->
            val member = req.requireMember()
            val unpaid = synchronized(ctx.state) { book(ctx).orders.filter { it.userId == member.user.id && awaitsPayment(it) } }
            Response.json(obj("message" to if (unpaid.isEmpty()) null else UNPAID.of(req.lang).replace("{ids}", unpaid.joinToString { "№${it.id}" })))
        }

        val payPage: Handler = { req ->
            val o = synchronized(ctx.state) { book(ctx).orders.firstOrNull { it.id.toString() == req.param("id") } }
                ?: throw HttpError.notFound(NOT_FOUND.of(req.lang))
            Response.bytes(("<html><body><h1>Оплата замовлення №${o.id}</h1><p>${o.sums.total} грн</p>" +
                    "<form method=\"post\"><button>Сплатити</button></form></body></html>").toByteArray(), "text/html; charset=UTF-8")
        }
        router.get("payment/{id}", payPage)
        router.get("payment/repaid/{id}", payPage)
    }

    private fun cfg() = settings ?: CheckoutSeed()

    private fun awaitsPayment(o: Order) = o.payment.id == cfg().cardPaymentId && !o.paid

    private fun status(o: Order) = if (awaitsPayment(o)) STATUS_PAY else STATUS_NEW

    private fun fullName(o: Order) = listOf(o.lastName, o.firstName, o.middleName).filter { it.isNotEmpty() }.joinToString(" ")

    private fun products(ctx: ServerContext, o: Order, lang: String, detailed: Boolean) = o.skus.map { s ->
        obj("orderId" to o.id, "name" to s.product.name.of(lang), "size" to s.sku.size,
            "color" to ctx.shop.colorsById.getValue(s.product.color).name.of(lang),
            "firstPrice" to if (o.withoutDiscount) (s.product.oldPrice ?: s.product.price) else s.product.price, "salePrice" to
                    if (o.withoutDiscount) (s.product.oldPrice ?: s.product.price) else s.product.price,
            "imageUrl" to ctx.image(ctx.shop.productImage(s.product, 1)),
            "productId" to if (detailed) s.product.id.toString() else null,
            "brand" to if (detailed) ctx.shop.brandsById.getValue(s.product.brand).name else null)
    }

    /** The buyer errors of a checkout body, as (field, message). */
    private fun buyerErrors(req: Request): List<Pair<String, String>> {
        val out = ArrayList<Pair<String, String>>()
        for ((field, name) in FIELD_NAMES) {
            val v = req.fields[field]?.trim().orEmpty()
            when {
                v.isEmpty() && field != "middle_name" -> out += field to REQUIRED.of(req.lang).replace("{f}", name.of(req.lang))
                v.isNotEmpty() && !v.matches(Regex("[\\p{L}'’ -]+")) -> out += field to LETTERS.of(req.lang).replace("{f}", name.of(req.lang))
            }
        }
        val email = req.fields["email"]?.trim().orEmpty()
        if (email.isNotEmpty() && !email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) out += "email" to BAD_EMAIL.of(req.lang)
        if (Phones.normalize(req.fields["phone"].orEmpty()) == null) out += "phone" to BAD_PHONE.of(req.lang)
        return out
    }

    /** The units of a body's products; with [check], an empty list, an unknown SKU or one not for sale online answers 422. */
    private fun items(req: Request, body: JsonObject?, check: Boolean = true): List<Shop.SkuRef> {
        val out = ArrayList<Shop.SkuRef>()
        body?.getAsJsonArray("products")?.forEach { e ->
            val p = e.asJsonObject
            val s = p.get("skuId")?.asString?.toIntOrNull()?.let { req.ctx.shop.skusById[it] }
            if (s == null) { if (check) throw HttpError.unprocessable("products", NO_SKU.of(req.lang)) else return@forEach }
            repeat(p.get("quantity")?.asString?.toIntOrNull() ?: 1) { out += s }
        }
        if (check) {
            if (out.isEmpty()) throw HttpError.unprocessable("products", NO_PRODUCTS.of(req.lang))
            out.groupBy { it.sku.id }.values.firstOrNull { it.size > it[0].sku.online || it[0].product.offlineOnly }?.let {
                throw HttpError.unprocessable("products", UNAVAILABLE.of(req.lang).replace("{name}", it[0].product.name.of(req.lang)).replace("{size}", it[0].sku.size))
            }
        }
        return out
    }

    private fun sums(skus: List<Shop.SkuRef>, withoutDiscount: Boolean, method: DeliveryMethodSeed?, bonuses: Int, certificates: Int): Sums {
        val nominal = skus.sumOf { it.product.oldPrice ?: it.product.price }
        val discount = if (withoutDiscount) 0 else skus.sumOf { (it.product.oldPrice ?: it.product.price) - it.product.price }
        val delivery = method?.let { DeliveryArea.cost(it, nominal - discount) } ?: 0
        return Sums(nominal, discount, bonuses, certificates.coerceAtMost(nominal - discount - bonuses).coerceAtLeast(0), delivery)
    }

    /** The bonuses [m] has: the welcome bonuses less those spent on orders (the club card shows it too). */
    internal fun balance(ctx: ServerContext, m: Owner.Member): Int =
        cfg().welcomeBonuses - book(ctx).orders.filter { it.userId == m.user.id }.sumOf { it.bonuses }

    /** The bonuses [m] may spend on [skus]. */
    private fun bonusLimit(ctx: ServerContext, m: Owner.Member, skus: List<Shop.SkuRef>, withoutDiscount: Boolean): Int {
        val eligible = skus.sumOf { s -> if (withoutDiscount) s.product.oldPrice ?: s.product.price else if (s.product.oldPrice == null) s.product.price else 0 }
        return minOf(balance(ctx, m), eligible * cfg().bonusMaxPercent / 100).coerceAtLeast(0)
    }

    /** The known, unused certificates among [serials]. */
    private fun certificates(ctx: ServerContext, serials: JsonArray?): List<CertificateSeed> {
        val used = book(ctx).usedCertificates
        return serials?.mapNotNull { e -> cfg().certificates.firstOrNull { it.serial == e.asString.trim() && it.serial !in used } }?.distinct() ?: emptyList()
    }

    private fun certificate(c: CertificateSeed, lang: String) =
        obj("serialNumber" to c.serial, "amount" to c.amount, "label" to CERTIFICATE.of(lang).replace("{n}", c.amount.toString()))
}
