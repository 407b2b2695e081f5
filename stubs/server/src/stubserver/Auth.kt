package stubserver

/*
 * Who is calling. The app signs requests of a signed-in user with the token that the sign-in
 * answered, sent as "Authorization: Bearer <token>" (a bare token in Authorization, or a "token"
 * query parameter as some checkout calls carry it, is taken as well). A request without a token
 * is a guest's. Guests keep their basket on the phone and only read the server's (an empty one);
 * a client that wants a server-side guest basket names it with an "X-Guest-Id" header.
 */

const val GUEST_HEADER = "X-Guest-Id"

/** The token the request carries, or null. */
fun Request.token(): String? {
    val auth = header("Authorization")?.trim().orEmpty()
    val fromHeader = when {
        auth.startsWith("Bearer", ignoreCase = true) -> auth.substring(6).trim()
        else -> auth
    }
    return fromHeader.ifBlank { null } ?: q("token")?.trim()?.ifBlank { null }
}

/** The signed-in user, or null for a request without a token; an unknown token answers 401. */
fun Request.member(): Owner.Member? {
    val t = token() ?: return null
    val u = synchronized(ctx.state) { ctx.state.userByToken(t) } ?: throw HttpError.unauthorized()
    return Owner.Member(u, t)
}

/** The signed-in user; 401 without a valid token. */
fun Request.requireMember(): Owner.Member = member() ?: throw HttpError.unauthorized()

/** The signed-in user, else the guest named by X-Guest-Id, else null. */
fun Request.owner(): Owner? = member() ?: header(GUEST_HEADER)?.trim()?.takeIf { it.isNotEmpty() }?.let { Owner.Guest(it) }

object Phones {
    /** "+380XXXXXXXXX" for a Ukrainian mobile number in any usual spelling, else null. */
    fun normalize(s: String): String? {
        if (!s.trim().matches(Regex("[+0-9 ()\\-]+"))) return null
        val d = s.filter(Char::isDigit)
        val full = when {
            d.length == 12 && d.startsWith("380") -> d
            d.length == 10 && d.startsWith("0") -> "38$d"
            d.length == 9 && !d.startsWith("0") -> "380$d"
            else -> return null
        }
        return "+$full"
    }
}
