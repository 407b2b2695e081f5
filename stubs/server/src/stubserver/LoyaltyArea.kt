package stubserver

/**
 * The loyalty club. A signed-in user has a club card once the club form is filled
 * (User.registrationComplete, see AccountArea's v1/user-v2). Its bonus is the member's balance that
 * checkout offers (OrderArea.balance: checkout.json's welcome bonuses less those spent on orders).
 * Its number is 13 digits: "2900" and the user id.
 *
 * GET v1/crm/club-card-info -> UserBonusResponse {foundCard 1, cardNumber, cardStatus, cardType,
 *                              numberOfActiveBonuses (the sum of the active bonuses),
 *                              bonusesInfo [{bonusAmount, bonusName, bonusStatusCode,
 *                              bonusTypeCode}], phoneNumber, rawPhoneNumber, userName};
 *                              {foundCard 0, bonusesInfo []} before the club form is filled;
 *                              401 for a guest
 * GET v1/crm/notification-about-need-to-replenish-user-info
 *                           -> {headline, message} asking a member without the club form to fill
 *                              it; {} once it is filled; 401 for a guest
 */
object LoyaltyArea : Area {
    private val WELCOME = text("Вітальний бонус", "Приветственный бонус")
    private val ACTIVE = text("Активна", "Активна")
    private val FILL_HEADLINE = text("Станьте учасником клубу", "Станьте участником клуба")
    private val FILL_MESSAGE = text("Заповніть анкету, щоб отримати картку клубу і бонуси.", "Заполните анкету, чтобы получить карту клуба и бонусы.")

    class Bonus(val amount: Int, val name: Text, val status: String, val type: String)

    override fun register(router: Router, ctx: ServerContext) {
        router.get("v1/crm/club-card-info") { req ->
            val m = req.requireMember()
            val u = m.user
            val lang = req.lang
            val bonuses = synchronized(ctx.state) {
                if (!u.registrationComplete) null else listOf(Bonus(OrderArea.balance(ctx, m), WELCOME, "Active", "Welcome"))
            } ?: return@get Response.json(obj("foundCard" to 0, "bonusesInfo" to emptyList<Any>()))
            Response.json(obj(
                "foundCard" to 1, "cardNumber" to cardNumber(u), "cardStatus" to ACTIVE.of(lang), "cardType" to "club",
                "numberOfActiveBonuses" to bonuses.filter { it.status == "Active" }.sumOf { it.amount }.toString(),
                "bonusesInfo" to bonuses.map {
                    obj("bonusAmount" to it.amount.toString(), "bonusName" to it.name.of(lang), "bonusStatusCode" to it.status, "bonusTypeCode" to it.type)
                },
                "phoneNumber" to u.phone, "rawPhoneNumber" to u.phone.removePrefix("+"),
                "userName" to listOfNotNull(u.firstName, u.lastName).joinToString(" "),
            ))
        }

        router.get("v1/crm/notification-about-need-to-replenish-user-info") { req ->
            val u = req.requireMember().user
            Response.json(if (synchronized(ctx.state) { u.registrationComplete }) obj()
                else obj("headline" to FILL_HEADLINE.of(req.lang), "message" to FILL_MESSAGE.of(req.lang)))
        }
    }

    fun cardNumber(u: User) = "2900" + u.id.toString().padStart(9, '0')
}
