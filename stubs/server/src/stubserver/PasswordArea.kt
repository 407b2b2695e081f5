package stubserver

import java.security.SecureRandom
import java.time.Instant

/**
 * Password recovery by e-mail (RecoverPasswordEmailPresenter, RecoverPasswordPresenter).
 *
 *   POST v1/auth/password-reset-request {email}
 *                                      204 when a user has that e-mail: the server "sends" the link
 *                                      <webBase>/password-reset/?token=<t> (logged, and kept in the
 *                                      outbox as channel "email", purpose "password-reset", code t);
 *                                      422 [{field: "email", message}] for a blank, malformed or
 *                                      unknown address
 *   POST v1/user/recovery-password {password, token}
 *                                      200 "<token>" (a JSON string: the user is signed in with the
 *                                      new password, which replaces the old); the link token is used
 *                                      up; 422 [{field, message}] for a short password
 *                                      ("password") or an unknown or used link token ("token")
 *
 * A link token lasts config.codeTtlSeconds * 60 (links are kept longer than SMS codes); a newer one
 * for the same user replaces it. The tokens live with the server that registered the area.
 */
object PasswordArea : Area {
    private val EMAIL_REQUIRED = text("Необхідно заповнити «Email».", "Необходимо заполнить «Email».")
    private val BAD_EMAIL = text("Значення «Email» не є правильною email адресою.", "Значение «Email» не является правильным email адресом.")
    private val UNKNOWN_EMAIL = text("Користувача з таким email не знайдено.", "Пользователь с таким email не найден.")
    private val SHORT_PASSWORD = text("Значення «Пароль» повинно містити мінімум 6 символів.", "Значение «Пароль» должно содержать минимум 6 символов.")
    private val BAD_TOKEN = text("Посилання для відновлення пароля недійсне або застаріло.", "Ссылка для восстановления пароля недействительна или устарела.")

    private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
    private const val MIN_PASSWORD = 6

    private class Reset(val userId: Int, val expiresAt: Instant)

    override fun register(router: Router, ctx: ServerContext) {
        val random = SecureRandom()
        /** link token -> the reset it stands for; guarded by synchronized(ctx.state) */
        val resets = HashMap<String, Reset>()

        router.post("v1/auth/password-reset-request") { req ->
            val email = req.field("email")?.trim() ?: fail(req, "email", EMAIL_REQUIRED)
            if (!EMAIL.matches(email)) fail(req, "email", BAD_EMAIL)
            val st = ctx.state
            val token = synchronized(st) {
                val user = st.users.values.firstOrNull { it.email.equals(email, ignoreCase = true) }
                    ?: fail(req, "email", UNKNOWN_EMAIL)
                resets.values.removeIf { it.userId == user.id }
                val t = ByteArray(16).also(random::nextBytes).joinToString("") { String.format("%02x", it) }
                val at = st.now()
                resets[t] = Reset(user.id, at.plusSeconds(ctx.config.codeTtlSeconds * 60L))
                st.outbox += SentCode(email, "email", "password-reset", t, at)
                t
            }
            ctx.log("E-mail to $email: ${ctx.shop.seed.shop.webBase.trimEnd('/')}/password-reset/?token=$token")
            Response.empty(204)
        }

        router.post("v1/user/recovery-password") { req ->
            val password = req.field("password") ?: ""
            val link = req.field("token") ?: ""
            val st = ctx.state
            val token = synchronized(st) {
                val reset = resets[link]?.takeIf { !st.now().isAfter(it.expiresAt) }
                val user = reset?.let { st.users[it.userId] } ?: fail(req, "token", BAD_TOKEN)
                if (password.length < MIN_PASSWORD) fail(req, "password", SHORT_PASSWORD)
                resets.remove(link)
                AccountArea.acc(st).passwords[user.id] = password
                st.issueToken(user)
            }
            ctx.log("password reset by link $link")
            Response.json(token)
        }
    }

    /** Answers 422 with [{field, message}], the list both presenters read. */
    private fun fail(req: Request, field: String, message: Text): Nothing =
        throw HttpError(Response.json(listOf(obj("field" to field, "message" to message.of(req.lang))), 422))
}
