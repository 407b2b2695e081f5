package stubserver

import java.util.WeakHashMap

/**
 * Accounts by e-mail: the club registration form, the confirmation e-mail, sign-in by e-mail and
 * password and by a social account, and the favourites a signed-in user keeps on the server.
 * Signing out is the app's own affair (it forgets its token); the server keeps nothing to end.
 *
 * The confirmation "e-mail" carries a token: it is written to the log and kept in the mail
 * outbox (AccountArea.lastMailToken). Texts follow the request language.
 *
 * Registration (RegistrationUserInfoBpmPresenter, RegistrationUpdateEmailPresenter, LoginPresenter):
 *   POST v1/user-v2 {firstName, lastName, middleName, phone, email, birthday, city, gender,
 *                    password, subscribeSignup, cityId}
 *        The signed-in caller's account, else the account of phone, whose signup code must have
 *        been confirmed (validate-sms-for-signup) just before; one is made for a new number.
 *        201 {message}: the form is stored, the e-mail awaits confirmation and a mail is sent;
 *        422 [{field, message}] for an unconfirmed phone, a missing first name or e-mail, a malformed e-mail, an e-mail
 *        of another account, a password shorter than 6 characters.
 *   POST v2/user/send-registration-message {email, phone}
 *        202 {message}: the confirmation mail is sent again; 422 {message} for no such account or
 *        an e-mail confirmed already
 *   POST v2/user/update-registration-email {email, phone}
 *        200 {message}: the not yet confirmed e-mail of phone's account is replaced and a mail
 *        sent; 422 {field, message}
 *   POST v1/confirm/registration {token}  (ActivateAndSubscriptionUserConfirmPresenter)
 *        200 "<auth token>": the e-mail is confirmed and the user signed in;
 *        200 {message} for an unknown or used token (the app reads errors from a 200 here)
 * Sign-in:
 *   POST v1/auth/login {email, password}
 *        200 "<auth token>"; 422 [{field, message}]: field email / password for a missing value or
 *        a wrong pair, activation while the e-mail is not confirmed
 *   POST v1/auth/social (form) {type: google, firstName, lastName, email} or
 *                               {type: facebook, firstName, lastName, fbId}
 *        The app hands over what the provider gave it, no provider token. Google signs in the
 *        account with that confirmed e-mail; Facebook the account that fbId was linked to (by
 *        linkFacebook, as a test links it). 200 "<auth token>"; 422 [{field: registration,
 *        message}] when no account matches, so the app opens the registration form.
 * Favourites of the signed-in user (401 without a token):
 *   GET v1/favorites/add/{skuIds}    skuIds: one SKU id or several joined by commas (the guest's
 *                                    favourites moved at sign-in); 200 {count}; 404 unknown SKU
 *   GET v1/favorites/remove/{skuId}  200 {count}
 *   GET v1/favorites/ids             [{id: product id, skuId}]
 *   GET v1/favorites/count           {count}
 */
object AccountArea : Area {
    private val FIRST_NAME_REQUIRED = text("Необхідно заповнити «Ім’я».", "Необходимо заполнить «Имя».")
    private val EMAIL_REQUIRED = text("Необхідно заповнити «Email».", "Необходимо заполнить «Email».")
    private val BAD_EMAIL = text("Значення «Email» не є правильною email адресою.", "Значение «Email» не является правильным email адресом.")
    private val EMAIL_TAKEN = text("Цей email вже зайнятий.", "Этот email уже занят.")
    private val PASSWORD_REQUIRED = text("Необхідно заповнити «Пароль».", "Необходимо заполнить «Пароль».")
    private val SHORT_PASSWORD = text("Пароль має містити щонайменше 6 символів.", "Пароль должен содержать минимум 6 символов.")
    private val WRONG_LOGIN = text("Невірний email або пароль.", "Неверный email или пароль.")
    private val NOT_ACTIVATED = text("Email не підтверджено. Перейдіть за посиланням з листа.", "Email не подтверждён. Перейдите по ссылке из письма.")
    private val NO_ACCOUNT = text("Обліковий запис не знайдено. Зареєструйтеся.", "Учетная запись не найдена. Зарегистрируйтесь.")
    private val ALREADY_ACTIVE = text("Email вже підтверджено.", "Email уже подтверждён.")
    private val BAD_TOKEN = text("Посилання недійсне або вже використане.", "Ссылка недействительна или уже использована.")
    private val MAIL_SENT = text("Лист для підтвердження надіслано на {email}.", "Письмо для подтверждения отправлено на {email}.")
    private val REGISTERED = text("Реєстрацію завершено. Підтвердіть email.", "Регистрация завершена. Подтвердите email.")
    private val PHONE_UNCONFIRMED = text("Спершу підтвердьте номер телефону кодом.", "Сначала подтвердите номер телефона кодом.")
    private val NO_SKU = text("Товар не знайдено.", "Товар не найден.")

    /** What this area keeps per server, beside ShopState's users. */
    private class Accounts {
        val passwords = HashMap<Int, String>()
        val facebook = HashMap<String, Int>()
        /** confirmation token -> user id */
        val mailTokens = HashMap<String, Int>()
        /** (email, token), oldest first */
        val mailOutbox = ArrayList<Pair<String, String>>()
        /** user id -> SKU ids in the order added */
        val favourites = HashMap<Int, LinkedHashSet<Int>>()
    }

    private val accounts = WeakHashMap<ShopState, Accounts>()
    private fun acc(st: ShopState): Accounts = synchronized(accounts) { accounts.getOrPut(st) { Accounts() } }

    /** The token of the last confirmation mail sent to [email], or null. */
    fun lastMailToken(server: StubServer, email: String): String? =
        synchronized(server.state) { acc(server.state).mailOutbox.lastOrNull { it.first.equals(email, true) }?.second }

    /** Links a Facebook id to the account of [phone], as a sign-in through Facebook would. */
    fun linkFacebook(server: StubServer, phone: String, fbId: String) = synchronized(server.state) {
        acc(server.state).facebook[fbId] = server.state.userByPhone(Phones.normalize(phone) ?: phone)!!.id
    }

    override fun register(router: Router, ctx: ServerContext) {
        router.post("v1/user-v2") { req -> registerUserInfo(req) }
        router.post("v2/user/send-registration-message") { req ->
            val st = ctx.state
            val email = synchronized(st) {
                val u = userOf(req) ?: throw HttpError(Response.json(obj("message" to NO_ACCOUNT.of(req.lang)), 422))
                if (u.activated || u.email == null) throw HttpError(Response.json(obj("message" to ALREADY_ACTIVE.of(req.lang)), 422))
                sendMail(ctx, u)
            }
            Response.json(obj("message" to MAIL_SENT.of(req.lang).replace("{email}", email)), 202)
        }
        router.post("v2/user/update-registration-email") { req ->
            val email = emailField(req, asList = false)
            val st = ctx.state
            synchronized(st) {
                val u = userOf(req) ?: throw HttpError.unprocessable("email", NO_ACCOUNT.of(req.lang))
                if (u.activated && u.email != null) throw HttpError.unprocessable("email", ALREADY_ACTIVE.of(req.lang))
                if (st.users.values.any { it.id != u.id && it.email.equals(email, true) }) throw HttpError.unprocessable("email", EMAIL_TAKEN.of(req.lang))
                u.email = email
                sendMail(ctx, u)
            }
            Response.json(obj("message" to MAIL_SENT.of(req.lang).replace("{email}", email)))
        }
        router.post("v1/confirm/registration") { req ->
            val st = ctx.state
            val token = synchronized(st) {
                val id = req.field("token")?.let { acc(st).mailTokens.remove(it) }
                    ?: return@post Response.json(obj("message" to BAD_TOKEN.of(req.lang)))
                val u = st.users.getValue(id)
                u.activated = true
                st.issueToken(u)
            }
            Response.json(token)
        }

        router.post("v1/auth/login") { req ->
            val email = req.field("email") ?: failList(req, "email", EMAIL_REQUIRED)
            val password = req.field("password") ?: failList(req, "password", PASSWORD_REQUIRED)
            val st = ctx.state
            val token = synchronized(st) {
                val u = st.users.values.firstOrNull { it.email.equals(email.trim(), true) }
                if (u == null || acc(st).passwords[u.id] != password) failList(req, "password", WRONG_LOGIN)
                if (!u.activated) failList(req, "activation", NOT_ACTIVATED)
                st.issueToken(u)
            }
            ctx.log("$email signed in")
            Response.json(token)
        }
        router.post("v1/auth/social") { req ->
            val st = ctx.state
            val token = synchronized(st) {
                val u = when (req.field("type")) {
                    "google" -> req.field("email")?.let { e -> st.users.values.firstOrNull { it.activated && it.email.equals(e, true) } }
                    "facebook" -> req.field("fbId")?.let { acc(st).facebook[it] }?.let { st.users[it] }
                    else -> null
                } ?: failList(req, "registration", NO_ACCOUNT)
                st.issueToken(u)
            }
            Response.json(token)
        }

        router.get("v1/favorites/add/{ids}") { req ->
            val me = req.requireMember()
            val ids = req.param("ids").split(',').map { it.trim() }.filter { it.isNotEmpty() }.map { s ->
                s.toIntOrNull()?.takeIf { it in ctx.shop.skusById } ?: throw HttpError.notFound(NO_SKU.of(req.lang))
            }
            val n = synchronized(ctx.state) { favourites(ctx, me).apply { addAll(ids) }.size }
            Response.json(obj("count" to n))
        }
        router.get("v1/favorites/remove/{id}") { req ->
            val me = req.requireMember()
            val n = synchronized(ctx.state) { favourites(ctx, me).apply { remove(req.param("id").toIntOrNull()) }.size }
            Response.json(obj("count" to n))
        }
        router.get("v1/favorites/ids") { req ->
            val me = req.requireMember()
            val ids = synchronized(ctx.state) { favourites(ctx, me).toList() }
            Response.json(ids.map { obj("id" to ctx.shop.skusById.getValue(it).product.id.toString(), "skuId" to it) })
        }
        router.get("v1/favorites/count") { req ->
            val me = req.requireMember()
            Response.json(obj("count" to synchronized(ctx.state) { favourites(ctx, me).size }))
        }
    }

    private fun favourites(ctx: ServerContext, me: Owner.Member) = acc(ctx.state).favourites.getOrPut(me.user.id) { LinkedHashSet() }

    /** The caller's favourite SKU ids, oldest first (call within synchronized(ctx.state)). */
    fun favouriteSkus(ctx: ServerContext, me: Owner.Member): List<Int> = favourites(ctx, me).toList()

    private fun registerUserInfo(req: Request): Response {
        val first = req.field("firstName") ?: failList(req, "firstName", FIRST_NAME_REQUIRED)
        val email = emailField(req, asList = true)
        val password = req.field("password")
        if (password != null && password.length < 6) failList(req, "password", SHORT_PASSWORD)
        val st = req.ctx.state
        synchronized(st) {
            val u = req.member()?.user ?: run {
                val phone = req.field("phone")?.let { Phones.normalize(it) }
                val c = phone?.let { st.challenge(it, "signup") }?.takeIf { it.verified } ?: failList(req, "phone", PHONE_UNCONFIRMED)
                st.dropChallenge(c)
                st.userByPhone(c.phone) ?: st.createUser(c.phone)
            }
            if (st.users.values.any { it.id != u.id && it.email.equals(email, true) }) failList(req, "email", EMAIL_TAKEN)
            u.firstName = first
            u.lastName = req.field("lastName")
            u.middleName = req.field("middleName")
            u.birthday = req.field("birthday")
            u.city = req.field("city")
            u.gender = req.field("gender")?.toIntOrNull()
            u.email = email
            u.registrationComplete = true
            u.activated = false
            if (password != null) acc(st).passwords[u.id] = password
            sendMail(req.ctx, u)
        }
        return Response.json(obj("message" to REGISTERED.of(req.lang)), 201)
    }

    /** The account of the body's phone, or null. Call inside synchronized(state). */
    private fun userOf(req: Request): User? = req.field("phone")?.let { Phones.normalize(it) }?.let { req.ctx.state.userByPhone(it) }

    private fun emailField(req: Request, asList: Boolean): String {
        val e = req.field("email")?.trim()
        val problem = when {
            e == null -> EMAIL_REQUIRED
            !e.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) -> BAD_EMAIL
            else -> return e
        }
        if (asList) failList(req, "email", problem) else throw HttpError.unprocessable("email", problem.of(req.lang))
    }

    /** Makes and "sends" a confirmation mail to the user's e-mail; call inside synchronized(state). */
    private fun sendMail(ctx: ServerContext, u: User): String {
        val a = acc(ctx.state)
        a.mailTokens.values.removeIf { it == u.id }
        val token = java.util.UUID.randomUUID().toString().replace("-", "")
        val email = u.email!!
        a.mailTokens[token] = u.id
        a.mailOutbox += email to token
        ctx.log("Mail to $email: confirm with ${ctx.baseUrl}v1/confirm/registration token $token")
        return email
    }

    private fun failList(req: Request, field: String, message: Text): Nothing =
        throw HttpError(Response.json(listOf(obj("field" to field, "message" to message.of(req.lang))), 422))
}
