package stubserver

/**
 * The signed-in user's profile (AccountPresenter, AccountInfoPresenter, ChangePasswordPresenter,
 * DeleteAccountPresenter); 401 without a valid token. Texts follow the request language.
 *
 * GET   v1/profile       UserProdfileResponse {first_name, last_name, middle_name, email, phone}
 * GET   v1/profile-v2    UserProfBpmResponse {first_name, last_name, middle_name, email, phone, city,
 *                        city_id, gender, birthday, hasCard: 0, phoneWarning: "", availableNumberOfHints
 *                        (HelpArea.hintsLeft)}
 * PATCH v1/profile-v2 {firstName, lastName, middleName, email, city, cityId, gender, birthday}
 *                        200 {data: []}, the profile changed; 422 [{field, message}] for a missing
 *                        first name, a missing or malformed e-mail or one of another account,
 *                        a birthday that is not yyyy-MM-dd (nothing is changed)
 * POST  v1/profile/change-password {current, new}
 *                        204; 422 [{field: current | new, message}] for a wrong current password
 *                        or a new one shorter than 6 characters
 * POST  v1/profile/phone-token {token}   204: the push token is kept ("" forgets it)
 * POST  v1/user/delete {reason}          204: the user, its tokens and password are forgotten
 */
object ProfileArea : Area {
    private val FIRST_NAME_REQUIRED = text("Необхідно заповнити «Ім’я».", "Необходимо заполнить «Имя».")
    private val EMAIL_REQUIRED = text("Необхідно заповнити «Email».", "Необходимо заполнить «Email».")
    private val BAD_EMAIL = text("Значення «Email» не є правильною email адресою.", "Значение «Email» не является правильным email адресом.")
    private val EMAIL_TAKEN = text("Цей email вже зайнятий.", "Этот email уже занят.")
    private val BAD_BIRTHDAY = text("Невірний формат дати народження.", "Неверный формат даты рождения.")
    private val WRONG_PASSWORD = text("Невірний поточний пароль.", "Неверный текущий пароль.")
    private val SHORT_PASSWORD = text("Пароль має містити щонайменше 6 символів.", "Пароль должен содержать минимум 6 символов.")

    override fun register(router: Router, ctx: ServerContext) {
        val st = ctx.state
        // user id -> city id and push token; this server's own, guarded by ctx.state
        val cityIds = HashMap<Int, Int>()
        val pushTokens = HashMap<Int, String>()

        router.get("v1/profile") { req ->
            val u = req.requireMember().user
            Response.json(synchronized(st) {
                obj("first_name" to u.firstName, "last_name" to u.lastName, "middle_name" to u.middleName, "email" to u.email, "phone" to u.phone)
            })
        }
        router.get("v1/profile-v2") { req ->
            val u = req.requireMember().user
            Response.json(synchronized(st) {
                obj("first_name" to u.firstName, "last_name" to u.lastName, "middle_name" to u.middleName, "email" to u.email,
                    "phone" to u.phone, "city" to u.city, "city_id" to cityIds[u.id], "gender" to u.gender, "birthday" to u.birthday,
                    "hasCard" to 0, "phoneWarning" to "", "availableNumberOfHints" to HelpArea.hintsLeft(st, u.id))
            })
        }
        router.patch("v1/profile-v2") { req ->
            val u = req.requireMember().user
            val first = req.field("firstName") ?: fail(req, "firstName", FIRST_NAME_REQUIRED)
            val email = req.field("email")?.trim() ?: fail(req, "email", EMAIL_REQUIRED)
            if (!email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) fail(req, "email", BAD_EMAIL)
            val birthday = req.field("birthday")
            if (birthday != null && !birthday.matches(Regex("\\d{4}-\\d{2}-\\d{2}"))) fail(req, "birthday", BAD_BIRTHDAY)
            synchronized(st) {
                if (st.users.values.any { it.id != u.id && it.email.equals(email, true) }) fail(req, "email", EMAIL_TAKEN)
                u.firstName = first
                u.lastName = req.fields["lastName"]
                u.middleName = req.fields["middleName"]
                u.email = email
                u.city = req.fields["city"]
                req.fields["cityId"]?.toIntOrNull()?.let { cityIds[u.id] = it }
                u.gender = req.fields["gender"]?.toIntOrNull()
                u.birthday = birthday
            }
            Response.json(obj("data" to emptyList<Any>()))
        }
        router.post("v1/profile/change-password") { req ->
            val u = req.requireMember().user
            val new = req.fields["new"].orEmpty()
            synchronized(st) {
                val passwords = AccountArea.acc(st).passwords
                if (passwords[u.id] != req.fields["current"]) fail(req, "current", WRONG_PASSWORD)
                if (new.length < 6) fail(req, "new", SHORT_PASSWORD)
                passwords[u.id] = new
            }
            Response.empty()
        }
        router.post("v1/profile/phone-token") { req ->
            val u = req.requireMember().user
            synchronized(st) { pushTokens[u.id] = req.fields["token"].orEmpty() }
            Response.empty()
        }
        router.post("v1/user/delete") { req ->
            val u = req.requireMember().user
            synchronized(st) {
                st.users.remove(u.id)
                st.tokens.values.removeIf { it == u.id }
                AccountArea.acc(st).passwords.remove(u.id)
                cityIds.remove(u.id)
                pushTokens.remove(u.id)
            }
            ctx.log("user ${u.id} (${u.phone}) deleted: ${req.fields["reason"].orEmpty()}")
            Response.empty()
        }
    }

    private fun fail(req: Request, field: String, message: Text): Nothing =
        throw HttpError(Response.json(listOf(obj("field" to field, "message" to message.of(req.lang))), 422))
}
