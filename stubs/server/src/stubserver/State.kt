package stubserver

import java.security.SecureRandom
import java.time.Clock
import java.time.Instant

/*
 * What the server creates at run time, in memory: users and their tokens, the codes it has "sent"
 * by SMS or call, and baskets. All of it is lost on stop. Every read and write of ShopState goes
 * through synchronized(state), since the HTTP server answers on several threads. Areas keep their
 * own records (favourites, orders, reservations) beside it, per ShopState.
 */

class User(
    val id: Int,
    var phone: String,
    val createdAt: Instant,
) {
    var firstName: String? = null
    var lastName: String? = null
    var middleName: String? = null
    var email: String? = null
    var birthday: String? = null
    /** 1 woman, 2 man, as the app's forms send it */
    var gender: Int? = null
    var city: String? = null
    /** true once the user has filled the registration form (name, e-mail, ...) */
    var registrationComplete: Boolean = false
    /** false while the e-mail address is not confirmed */
    var activated: Boolean = true
}

/** A code the server sent to [phone] by [channel] (sms or call) for [purpose]. */
class Challenge(
    val phone: String,
    val channel: String,
    val purpose: String,
    val code: String,
    /** a random id the app gets back and sends with the code (the signup and account flows) */
    val session: String,
    val sentAt: Instant,
    val expiresAt: Instant,
    var attemptsLeft: Int,
    /** the user a change of phone is for (purpose "account"), else null */
    val forUser: Int? = null,
) {
    var verified = false
}

/** A line of the server's outbox: what it would have sent to a phone. */
data class SentCode(val phone: String, val channel: String, val purpose: String, val code: String, val at: Instant)

/** Whose basket a request works on. */
sealed class Owner(val key: String) {
    class Member(val user: User, val token: String) : Owner("user:${user.id}")
    class Guest(val id: String) : Owner("guest:$id")
}

class ShopState(val clock: Clock = Clock.systemUTC()) {
    private val random = SecureRandom()
    private var nextUserId = 1001

    val users = LinkedHashMap<Int, User>()
    /** token -> user id */
    val tokens = HashMap<String, Int>()
    /** "<phone> <purpose>" -> the latest code for it */
    val challenges = HashMap<String, Challenge>()
    val outbox = ArrayList<SentCode>()
    /** owner key -> SKU ids in the order added; a SKU appears once per unit */
    val carts = HashMap<String, MutableList<Int>>()

    fun now(): Instant = clock.instant()

    fun userByPhone(phone: String): User? = users.values.firstOrNull { it.phone == phone }

    fun userByToken(token: String): User? = tokens[token]?.let { users[it] }

    fun createUser(phone: String): User {
        val u = User(nextUserId++, phone, now())
        users[u.id] = u
        return u
    }

    fun issueToken(user: User): String {
        val t = hex(20)
        tokens[t] = user.id
        return t
    }

    /** A fresh 4-digit code for phone and purpose; it replaces the earlier one. */
    fun newChallenge(phone: String, channel: String, purpose: String, ttlSeconds: Int, attempts: Int, forUser: Int? = null): Challenge {
        val code = String.format("%04d", random.nextInt(10000))
        val at = now()
        val c = Challenge(phone, channel, purpose, code, hex(8), at, at.plusSeconds(ttlSeconds.toLong()), attempts, forUser)
        challenges["$phone $purpose"] = c
        outbox += SentCode(phone, channel, purpose, code, at)
        return c
    }

    fun challenge(phone: String, purpose: String): Challenge? = challenges["$phone $purpose"]

    fun dropChallenge(c: Challenge) {
        challenges.remove("${c.phone} ${c.purpose}", c)
    }

    fun cart(owner: Owner): MutableList<Int> = carts.getOrPut(owner.key) { mutableListOf() }

    private fun hex(bytes: Int): String {
        val b = ByteArray(bytes)
        random.nextBytes(b)
        return b.joinToString("") { String.format("%02x", it) }
    }
}
