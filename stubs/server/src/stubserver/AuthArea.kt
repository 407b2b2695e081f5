package stubserver

/**
 * Signing in and confirming a phone number. A number gets a 4-digit code that the server "sends"
 * by SMS (or, for the call variants, as the last four digits of the number that calls): it is
 * written to the log and kept in the outbox (StubServer.lastSmsCode). A code lasts
 * config.codeTtlSeconds and config.codeAttempts wrong tries; a newer one replaces it.
 *
 * Phones are accepted as +380XXXXXXXXX, 380XXXXXXXXX, 0XXXXXXXXX or XXXXXXXXX (spaces, brackets
 * and dashes ignored). Body fields may be JSON or form-encoded. Texts follow the request language.
 *
 * Sign-in (PhonePresenter, SmsPresenter, CallPresenter):
 *   POST v2/auth/phone {phone}                 202 {autoSignup, code}: sends a code. autoSignup is
 *                                              true for a number without an account; code is
 *                                              then the signup session for validate-sms-for-signup
 *   POST v1/auth/phone-call {phone}            the same, by call
 *   POST v1/auth/validate-phone-code {phone, code}
 *                                              200 "<token>" (a JSON string; a number without an
 *                                              account gets one); 422 [{field, message}]
 *   POST v1/auth/validate-phone-call {phone, code}
 *                                              200 "<token>"; 422 {field, message}
 * Registration (RegistrationPhoneBpmPresenter, RegistrationPhoneSmsBpmPresenter):
 *   POST v1/crm/validate-contact-for-signup {phone}
 *                                              200 {code: session, message, completionOfRegistration};
 *                                              422 {field, message} ("... прив’язаний до іншого
 *                                              облікового запису" when a registered account has it)
 *   POST v1/auth/call-for-sign-up {phone}      the same, by call
 *   POST v1/crm/validate-sms-for-signup {phone, smsCode, code: session}
 *   POST v1/auth/validate-call-for-signup (same fields)
 *                                              201 ValidateSmsBpmResponse (what the account
 *                                              already holds: first_name, email, ...,
 *                                              isNotActivated); 422 {field, message}
 * Change of phone, signed in (ChangePhoneBpmPresenter, ChangePhoneBpmSmsPresenter):
 *   POST v1/crm/validate-contact-for-account {phone, sign}
 *                                              200 {code: session, message}; 422 {field, message}
 *   POST v1/crm/validate-sms-for-account {phone, smsCode, code: session}
 *                                              200 {message}, the account's phone is changed;
 *                                              422 {field, message}
 */
object AuthArea : Area {
    private val PHONE_REQUIRED = text("Необхідно заповнити «Телефон».", "Необходимо заполнить «Телефон».")
    private val BAD_PHONE = text("Невірний формат номера телефону.", "Неверный формат номера телефона.")
    private val CODE_REQUIRED = text("Необхідно заповнити «Код».", "Необходимо заполнить «Код».")
    private val WRONG_CODE = text("Невірний код.", "Неверный код.")
    private val EXPIRED_CODE = text("Код застарів або не запитувався. Запросіть новий код.", "Код устарел или не запрашивался. Запросите новый код.")
    private val TOO_MANY = text("Забагато невдалих спроб. Запросіть новий код.", "Слишком много неудачных попыток. Запросите новый код.")
    private val PHONE_TAKEN = text("Номер телефону прив’язаний до іншого облікового запису.", "Номер телефона привязан к другой учетной записи.")
    private val SAME_PHONE = text("Це ваш поточний номер телефону.", "Это ваш текущий номер телефона.")
    private val PHONE_CONFIRMED = text("Номер телефону підтверджено.", "Номер телефона подтверждён.")
    private val PHONE_CHANGED = text("Номер телефону змінено.", "Номер телефона изменён.")
    private val SMS_SENT = text("Код підтвердження надіслано на номер {phone}.", "Код подтверждения отправлен на номер {phone}.")
    private val CALL_SENT = text("Очікуйте дзвінок на номер {phone}: введіть останні 4 цифри номера, з якого телефонують.",
        "Ожидайте звонок на номер {phone}: введите последние 4 цифры номера, с которого звонят.")

    override fun register(router: Router, ctx: ServerContext) {
        // sign-in
        router.post("v2/auth/phone") { req -> sendForSignIn(req, "sms") }
        router.post("v1/auth/phone-call") { req -> sendForSignIn(req, "call") }
        router.post("v1/auth/validate-phone-code") { req -> signIn(req, errorsAsList = true) }
        router.post("v1/auth/validate-phone-call") { req -> signIn(req, errorsAsList = false) }

        // registration
        router.post("v1/crm/validate-contact-for-signup") { req -> sendForSignup(req, "sms") }
        router.post("v1/auth/call-for-sign-up") { req -> sendForSignup(req, "call") }
        router.post("v1/crm/validate-sms-for-signup") { req -> confirmSignup(req) }
        router.post("v1/auth/validate-call-for-signup") { req -> confirmSignup(req) }

        // change of phone
        router.post("v1/crm/validate-contact-for-account") { req ->
            val me = req.requireMember()
            val phone = phoneField(req)
            val st = ctx.state
            val c = synchronized(st) {
                val holder = st.userByPhone(phone)
                if (holder != null && holder.id != me.user.id) throw HttpError.unprocessable("phone", PHONE_TAKEN.of(req.lang))
                if (holder != null) throw HttpError.unprocessable("phone", SAME_PHONE.of(req.lang))
                send(ctx, phone, "sms", "account", me.user.id)
            }
            Response.json(obj("code" to c.session, "message" to SMS_SENT.of(req.lang).replace("{phone}", phone)))
        }
        router.post("v1/crm/validate-sms-for-account") { req ->
            val me = req.requireMember()
            val phone = phoneField(req)
            val (digits, session) = codeAndSession(req)
            val st = ctx.state
            synchronized(st) {
                val c = check(req, phone, listOf("account"), digits, session, forUser = me.user.id, field = "smsCode", asList = false)
                st.dropChallenge(c)
                val holder = st.userByPhone(phone)
                if (holder != null && holder.id != me.user.id) throw HttpError.unprocessable("phone", PHONE_TAKEN.of(req.lang))
                me.user.phone = phone
            }
            ctx.log("user ${me.user.id}: phone changed to $phone")
            Response.json(obj("message" to PHONE_CHANGED.of(req.lang)))
        }
    }

    private fun sendForSignIn(req: Request, channel: String): Response {
        val phone = phoneField(req, asList = false)
        val st = req.ctx.state
        val (known, c) = synchronized(st) {
            val known = st.userByPhone(phone) != null
            known to send(req.ctx, phone, channel, if (known) "login" else "signup")
        }
        return Response.json(obj("autoSignup" to !known, "code" to if (known) null else c.session), 202)
    }

    private fun signIn(req: Request, errorsAsList: Boolean): Response {
        val phone = phoneField(req, errorsAsList)
        val code = req.field("code", "smsCode", "sms", "callCode") ?: fail(req, errorsAsList, "code", CODE_REQUIRED)
        val st = req.ctx.state
        val token = synchronized(st) {
            val c = check(req, phone, listOf("login", "signup"), code, null, field = "code", asList = errorsAsList)
            st.dropChallenge(c)
            val user = st.userByPhone(phone) ?: st.createUser(phone).also { req.ctx.log("user ${it.id} created for $phone") }
            st.issueToken(user)
        }
        req.ctx.log("$phone signed in")
        return Response.json(token)
    }

    private fun sendForSignup(req: Request, channel: String): Response {
        val phone = phoneField(req)
        val st = req.ctx.state
        val (user, c) = synchronized(st) {
            val user = st.userByPhone(phone)
            if (user != null && user.registrationComplete) throw HttpError.unprocessable("phone", PHONE_TAKEN.of(req.lang))
            user to send(req.ctx, phone, channel, "signup")
        }
        val msg = (if (channel == "call") CALL_SENT else SMS_SENT).of(req.lang).replace("{phone}", phone)
        return Response.json(obj("code" to c.session, "message" to msg, "completionOfRegistration" to (user != null)))
    }

    private fun confirmSignup(req: Request): Response {
        val phone = phoneField(req)
        val (digits, session) = codeAndSession(req)
        val st = req.ctx.state
        val user = synchronized(st) {
            check(req, phone, listOf("signup"), digits, session, field = "smsCode", asList = false)
            st.userByPhone(phone)
        }
        return Response.json(obj(
            "birthday" to user?.birthday,
            "city" to user?.city,
            "email" to user?.email,
            "first_name" to user?.firstName,
            "gender" to user?.gender,
            "last_name" to user?.lastName,
            "middle_name" to user?.middleName,
            "message" to PHONE_CONFIRMED.of(req.lang),
            "isNotActivated" to (user != null && !user.activated),
        ), 201)
    }

    /** The code typed in (smsCode, else code) and the session it belongs to (code, when smsCode is there). */
    private fun codeAndSession(req: Request): Pair<String, String?> {
        val typed = req.field("smsCode", "callCode", "sms")
        return if (typed != null) typed to req.field("code")
        else (req.field("code") ?: throw HttpError.unprocessable("smsCode", CODE_REQUIRED.of(req.lang))) to null
    }

    private fun phoneField(req: Request, asList: Boolean = false): String {
        val raw = req.field("phone") ?: fail(req, asList, "phone", PHONE_REQUIRED)
        return Phones.normalize(raw) ?: fail(req, asList, "phone", BAD_PHONE)
    }

    /** Answers 422 with {field, message}, or with [{field, message}] when [asList]. */
    private fun fail(req: Request, asList: Boolean, field: String, message: Text): Nothing {
        val m = message.of(req.lang)
        throw if (asList) HttpError(Response.json(listOf(obj("field" to field, "message" to m)), 422))
        else HttpError.unprocessable(field, m)
    }

    /** Makes and "sends" a code; call inside synchronized(state). */
    private fun send(ctx: ServerContext, phone: String, channel: String, purpose: String, forUser: Int? = null): Challenge {
        val cfg = ctx.config
        val c = ctx.state.newChallenge(phone, channel, purpose, cfg.codeTtlSeconds, cfg.codeAttempts, forUser)
        val how = if (channel == "call") "Call to $phone: the calling number ends in ${c.code}" else "SMS to $phone: code ${c.code}"
        ctx.log("$how ($purpose, valid ${cfg.codeTtlSeconds} s)")
        return c
    }

    /**
     * The live challenge for [phone] (the first of [purposes] that has one) when [code] is its code;
     * otherwise answers 422 naming [field]. Call inside synchronized(state).
     */
    private fun check(
        req: Request, phone: String, purposes: List<String>, code: String, session: String?,
        forUser: Int? = null, field: String, asList: Boolean,
    ): Challenge {
        val st = req.ctx.state
        val c = purposes.firstNotNullOfOrNull { st.challenge(phone, it) }
            ?.takeIf { (session == null || it.session == session) && (forUser == null || it.forUser == forUser) }
            ?: fail(req, asList, field, EXPIRED_CODE)
        if (st.now().isAfter(c.expiresAt) || c.attemptsLeft <= 0) {
            st.dropChallenge(c)
            fail(req, asList, field, EXPIRED_CODE)
        }
        if (code.trim() != c.code) {
            c.attemptsLeft--
            if (c.attemptsLeft <= 0) {
                st.dropChallenge(c)
                fail(req, asList, field, TOO_MANY)
            }
            fail(req, asList, field, WRONG_CODE)
        }
        c.verified = true
        return c
    }
}
