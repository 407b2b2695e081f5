package stubserver

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/**
 * A signed-in user's mailing choices (SubscriptionPresenter): the news letter, the collections of
 * the seed's genders (man, woman, kids as the DTO's man, woman, children; id is the gender's first
 * attribute id, title its name in the request language), and "unsubscribed" (no mail at all). A
 * new account has everything off. Kept per user in memory.
 *
 * GET v2/subscription  -> SubscriptionResponse {newsSubscriber, unsubscribed, man, woman, children:
 *                         {id, title, isActive}}; 401 without a valid token
 * PUT v2/subscription {newsSubscriber, unsubscribed, man, woman, children} (booleans; a missing
 *                      one stays as it is)
 *                      -> 200 the new SubscriptionResponse; 401 without a valid token;
 *                         422 {field, message} for a value that is not a boolean, or for
 *                         "unsubscribed" together with anything subscribed (nothing is changed)
 */
object SubscriptionArea : Area {
    private val NOT_BOOLEAN = text("Значення «{field}» має бути так або ні.", "Значение «{field}» должно быть да или нет.")
    private val CONFLICT = text("Не можна відписатися від усього й водночас підписатися на розсилку.",
        "Нельзя отписаться от всего и одновременно подписаться на рассылку.")

    /** The request's names of the flags; the last three are the groups, by seed gender id. */
    private val GROUPS = linkedMapOf("man" to "man", "woman" to "woman", "children" to "kids")
    private val FLAGS = listOf("newsSubscriber", "unsubscribed") + GROUPS.keys

    override fun register(router: Router, ctx: ServerContext) {
        // user id -> flag name -> value; this server's own, guarded by ctx.state like the rest
        val choices = HashMap<Int, MutableMap<String, Boolean>>()
        fun of(user: User) = choices.getOrPut(user.id) { FLAGS.associateWith { false }.toMutableMap() }

        router.get("v2/subscription") { req ->
            val me = req.requireMember()
            Response.json(answer(req, synchronized(ctx.state) { of(me.user).toMap() }))
        }

        router.put("v2/subscription") { req ->
            val me = req.requireMember()
            val body = req.json as? JsonObject ?: JsonObject()
            val asked = FLAGS.mapNotNull { f ->
                val v = body.get(f)?.takeUnless { it.isJsonNull } ?: return@mapNotNull null
                if (v !is JsonPrimitive || !v.isBoolean) throw HttpError.unprocessable(f, NOT_BOOLEAN.of(req.lang).replace("{field}", f))
                f to v.asBoolean
            }.toMap()
            val saved = synchronized(ctx.state) {
                val next = of(me.user) + asked
                if (next.getValue("unsubscribed") && next.any { it.key != "unsubscribed" && it.value }) {
                    throw HttpError.unprocessable("unsubscribed", CONFLICT.of(req.lang))
                }
                of(me.user).putAll(next)
                next
            }
            Response.json(answer(req, saved))
        }
    }

    private fun answer(req: Request, flags: Map<String, Boolean>): Map<String, Any?> {
        val genders = req.ctx.shop.gendersById
        return obj("newsSubscriber" to flags["newsSubscriber"], "unsubscribed" to flags["unsubscribed"]) +
            GROUPS.mapValues { (name, gender) ->
                val g = genders.getValue(gender)
                obj("id" to g.attributeIds.first(), "title" to g.name.of(req.lang), "isActive" to flags[name])
            }
    }
}
