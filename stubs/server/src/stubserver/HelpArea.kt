package stubserver

import java.util.WeakHashMap

/**
 * Help and contact: the ways to reach the shop, call-back requests, messages to the shop (bug
 * reports) and gift hints to a friend. The contact details are this area's own seed,
 * stubs/server/help.json, with the first of seed.json's config.supportPhoneNumbers as the call
 * centre. What the app sends is kept per server (HelpArea.callBacks, messages, hints). A member
 * starts with help.json's giftHints hints; each one sent lowers what ProfileArea's v1/profile-v2
 * tells (availableNumberOfHints).
 *
 * GET  v2/communication/info     -> CommunicationInfoResponse {callCenterPhoneNumber, workingHours,
 *                                   facebookUrl, instagramUrl, telegramUrl}
 * GET  v2/communication/channels -> [ChatItemResponse {name, iconUrl, type (Messenger, CallBack),
 *                                   extra {licenseId} for Messenger}]
 * POST v2/communication/oki-toki {phone}
 *                                -> 200 {message}: the call back is booked; 422 {field: phone,
 *                                   message} for a phone that is no Ukrainian mobile number
 * POST v1/contact-us/save {name, email, message}
 *                                -> 201 {id, message}; 422 [{field, message}] for a blank name or
 *                                   message, a blank or malformed e-mail
 * POST v1/gift-hints {sku_id, sender_name, receiver_name, receiver_email}
 *                                -> 201 {id}, a member's hints left one fewer; 422 [{field,
 *                                   message}] for an unknown SKU, a blank name, a blank or
 *                                   malformed e-mail
 */
object HelpArea : Area {
    private val BOOKED = text("Ми передзвонимо вам найближчим часом.", "Мы перезвоним вам в ближайшее время.")
    private val BAD_PHONE = text("Невірний номер телефону.", "Неверный номер телефона.")
    private val REQUIRED = text("Необхідно заповнити це поле.", "Необходимо заполнить это поле.")
    private val BAD_EMAIL = text("Невірна адреса email.", "Неверный адрес email.")
    private val NO_SKU = text("Товар не знайдено.", "Товар не найден.")
    private val SAVED = text("Дякуємо! Ваше повідомлення надіслано.", "Спасибо! Ваше сообщение отправлено.")
    private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")

    class ChannelSeed(val type: String = "", val name: Text = emptyMap())
    class HelpSeed(
        val workingHours: Text = emptyMap(),
        val facebookUrl: String = "",
        val instagramUrl: String = "",
        val telegramUrl: String = "",
        val liveChatLicence: String = "",
        val channels: List<ChannelSeed> = emptyList(),
        val giftHints: Int = 0,
    )

    private val seed: HelpSeed by lazy {
        Seed.beside("help.json", HelpSeed::class.java)!!
    }

    /** What the app sent to one server, oldest first. */
    class Inbox {
        /** normalized phones that asked for a call back */
        val callBacks = ArrayList<String>()
        /** {name, email, message} */
        val messages = ArrayList<Map<String, String>>()
        /** {sku_id, sender_name, receiver_name, receiver_email} */
        val hints = ArrayList<Map<String, String>>()
        /** user id -> hints that member sent */
        val hintsSent = HashMap<Int, Int>()
    }

    private val inboxes = WeakHashMap<ShopState, Inbox>()

    /** What the app sent to [server] so far. */
    fun inbox(server: StubServer): Inbox = inbox(server.state)
    private fun inbox(st: ShopState): Inbox = synchronized(inboxes) { inboxes.getOrPut(st) { Inbox() } }

    /** The hints the member [userId] has left; callers hold st. */
    fun hintsLeft(st: ShopState, userId: Int): Int = (seed.giftHints - (inbox(st).hintsSent[userId] ?: 0)).coerceAtLeast(0)

    override fun register(router: Router, ctx: ServerContext) {
        router.get("v2/communication/info") { req ->
            Response.json(obj(
                "callCenterPhoneNumber" to ctx.config.supportPhoneNumbers.firstOrNull(), "workingHours" to seed.workingHours.of(req.lang),
                "facebookUrl" to seed.facebookUrl, "instagramUrl" to seed.instagramUrl, "telegramUrl" to seed.telegramUrl,
            ))
        }

        router.get("v2/communication/channels") { req ->
            Response.json(seed.channels.map {
                obj("name" to it.name.of(req.lang), "iconUrl" to ctx.image("channel-${it.type.lowercase()}"), "type" to it.type,
                    "extra" to if (it.type == "Messenger") obj("licenseId" to seed.liveChatLicence) else null)
            })
        }

        router.post("v2/communication/oki-toki") { req ->
            val phone = req.field("phone")?.let { Phones.normalize(it) } ?: throw HttpError.unprocessable("phone", BAD_PHONE.of(req.lang))
            synchronized(ctx.state) { inbox(ctx.state).callBacks += phone }
            Response.json(obj("message" to BOOKED.of(req.lang)))
        }

        router.post("v1/contact-us/save") { req ->
            val form = listOf("name", "email", "message").associateWith { req.field(it)?.trim().orEmpty() }
            fail(req, form.mapNotNull { (k, v) ->
                when {
                    v.isEmpty() -> k to REQUIRED
                    k == "email" && !EMAIL.matches(v) -> k to BAD_EMAIL
                    else -> null
                }
            })
            val id = synchronized(ctx.state) { inbox(ctx.state).run { messages += form; messages.size } }
            Response.json(obj("id" to id, "message" to SAVED.of(req.lang)), 201)
        }

        router.post("v1/gift-hints") { req ->
            val form = listOf("sku_id", "sender_name", "receiver_name", "receiver_email").associateWith { req.field(it)?.trim().orEmpty() }
            fail(req, form.mapNotNull { (k, v) ->
                when {
                    k == "sku_id" && v.toIntOrNull()?.let { ctx.shop.skusById[it] } == null -> k to NO_SKU
                    v.isEmpty() -> k to REQUIRED
                    k == "receiver_email" && !EMAIL.matches(v) -> k to BAD_EMAIL
                    else -> null
                }
            })
            val member = req.member()
            val id = synchronized(ctx.state) {
                inbox(ctx.state).run { member?.let { hintsSent.merge(it.user.id, 1, Int::plus) }; hints += form; hints.size }
            }
            Response.json(obj("id" to id), 201)
        }
    }

    private fun fail(req: Request, errors: List<Pair<String, Text>>) {
        if (errors.isNotEmpty()) throw HttpError(Response.json(errors.map { (f, m) -> obj("field" to f, "message" to m.of(req.lang)) }, 422))
    }
}
