package stubserver

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/**
 * Product reviews. The rules, the questions a review answers (matching parameters), the sort
 * orders and the first reviews come from stubs/server/reviews.json next to the seed; reviews that
 * signed-in users write are listed at once. Likes and dislikes count the seed's numbers plus the
 * users' reactions (one per user and review).
 *
 * GET  v2/product-review/rules-for-writing-reviews -> RulesReviewsResponse {headline, info, listOfRules}
 * GET  v2/product-review/mobile-app-get-product-reviews?product_id&allReviews&sort&language
 *      -> ReviewsAllInfoResponse {reviewInfo {matching_parameters, reviews, calculated_values
 *         {rating, ratingPercentage, matching_parameters: the most chosen value per question,
 *         reviews_count}, countReview}, sortList}: the product's reviews in the order [sort] (new,
 *         old, rating_desc, rating_asc, useful; another value sorts as new), the first 5 unless
 *         allReviews=true; user_like / user_dislike are the caller's. 404 unknown product
 * POST v2/product-review/create-review {product_id, user_name, rating, text, matching_parameters}
 *      -> 200 {id}; 401 guest; 422 [{field, message}] for a blank user_name or text, a text over
 *         500 characters, a rating outside 1..5 or an unknown product_id
 * POST v2/product-review/mobile-app-reaction {product_id, product_review_id, user_like, user_dislike}
 *      -> 200 {likes, dislikes}: the caller's reaction set to like (1), dislike (1) or none;
 *         401 guest, 404 unknown review
 */
object ReviewArea : Area {
    private const val FIRST = 5
    private const val MAX_TEXT = 500
    private val DATE: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
    private val NO_REVIEW = text("Відгук не знайдено.", "Отзыв не найден.")
    private val REQUIRED = text("Необхідно заповнити «{f}».", "Необходимо заполнить «{f}».")
    private val NAME = text("Ім'я", "Имя")
    private val TEXT = text("Текст відгуку", "Текст отзыва")
    private val TOO_LONG = text("Текст відгуку має містити не більше {max} символів.", "Текст отзыва должен содержать не более {max} символов.")
    private val BAD_RATING = text("оцініть товар від 1 до 5.", "оцените товар от 1 до 5.")

    class ValueSeed(val id: Int = 0, val name: Text = emptyMap())
    class ParameterSeed(val id: Int = 0, val name: Text = emptyMap(), val values: List<ValueSeed> = emptyList())
    class SortSeed(val value: String = "", val label: Text = emptyMap())
    class RulesSeed(val headline: Text = emptyMap(), val info: Text = emptyMap(), val list: List<Text> = emptyList())
    class ReviewSeed(
        val id: Int = 0, val product: Int = 0, val userName: String = "", val rating: Int = 0, val date: String = "",
        val text: String = "", val likes: Int = 0, val dislikes: Int = 0, val size: String? = null, val color: String? = null,
        /** question id -> value id */
        val parameters: Map<String, Int> = emptyMap(),
    )
    class ReviewsSeed(
        val rules: RulesSeed = RulesSeed(), val parameters: List<ParameterSeed> = emptyList(),
        val sorting: List<SortSeed> = emptyList(), val reviews: List<ReviewSeed> = emptyList(),
    )

    override fun register(router: Router, ctx: ServerContext) {
        val seed = Seed.beside("reviews.json", ReviewsSeed::class.java)!!
        // This server's own state: all reviews (seed first), and reactions review id -> user id -> +1 like / -1 dislike.
        val reviews = seed.reviews.toMutableList()
        val reactions = HashMap<Int, MutableMap<Int, Int>>()

        fun count(r: ReviewSeed, sign: Int) = reactions[r.id]?.values?.count { it == sign } ?: 0

        router.get("v2/product-review/rules-for-writing-reviews") { req ->
            val lang = req.lang
            Response.json(obj("headline" to seed.rules.headline.of(lang), "info" to seed.rules.info.of(lang), "listOfRules" to seed.rules.list.map { it.of(lang) }))
        }

        router.get("v2/product-review/mobile-app-get-product-reviews") { req ->
            val product = req.q("product_id")?.toIntOrNull()?.let { ctx.shop.productsById[it] } ?: throw HttpError.notFound("Product not found.")
            val me = req.member()?.user?.id
            val lang = req.lang
            val answer = synchronized(ctx.state) {
                val productReviews = reviews.filter { it.product == product.id }
                val sorted = when (req.q("sort")) {
                    "old" -> productReviews.sortedBy { it.date }
                    "rating_desc" -> productReviews.sortedWith(compareByDescending<ReviewSeed> { it.rating }.thenByDescending { it.date })
                    "rating_asc" -> productReviews.sortedWith(compareBy<ReviewSeed> { it.rating }.thenByDescending { it.date })
                    "useful" -> productReviews.sortedWith(compareByDescending<ReviewSeed> { it.likes + count(it, 1) }.thenByDescending { it.date })
                    else -> productReviews.sortedByDescending { it.date }
                }
                val shown = if (req.q("allReviews") == "true") sorted else sorted.take(FIRST)
                val rating = if (productReviews.isEmpty()) 0.0 else Math.round(productReviews.map { it.rating }.average() * 10) / 10.0
                obj(
                    "reviewInfo" to obj(
                        "matching_parameters" to seed.parameters.map { p ->
                            obj("id" to p.id, "name" to p.name.of(lang), "values" to p.values.map { obj("id" to it.id, "name" to it.name.of(lang)) })
                        },
                        "reviews" to shown.map { r ->
                            obj(
                                "id" to r.id, "rating" to r.rating.toDouble(), "order_in_size" to r.size, "order_in_color" to r.color,
                                "user_name" to r.userName, "comment_date" to r.date, "text" to r.text,
                                "likes" to r.likes + count(r, 1), "dislikes" to r.dislikes + count(r, -1),
                                "matching_parameters" to r.parameters.map { (k, v) -> obj("id" to k.toInt(), "value" to v) },
                                "user_like" to (me != null && reactions[r.id]?.get(me) == 1),
                                "user_dislike" to (me != null && reactions[r.id]?.get(me) == -1),
                            )
                        },
                        "calculated_values" to obj(
                            "rating" to rating, "ratingPercentage" to rating * 20,
                            "matching_parameters" to seed.parameters.mapNotNull { p ->
                                productReviews.mapNotNull { it.parameters[p.id.toString()] }.groupingBy { it }.eachCount()
                                    .maxByOrNull { it.value }?.let { obj("id" to p.id, "value" to it.key) }
                            },
                            "reviews_count" to productReviews.size,
                        ),
                        "countReview" to productReviews.size,
                    ),
                    "sortList" to seed.sorting.map { obj("value" to it.value, "label" to it.label.of(lang)) },
                )
            }
            Response.json(answer)
        }

        router.post("v2/product-review/create-review") { req ->
            req.requireMember()
            val lang = req.lang
            val name = req.field("user_name")?.trim()
            val text = req.field("text")?.trim()
            val rating = req.field("rating")?.toDoubleOrNull()?.toInt() ?: 0
            val product = req.field("product_id")?.toIntOrNull()?.let { ctx.shop.productsById[it] }
            val errors = listOfNotNull(
                if (product == null) obj("field" to "product_id", "message" to "Product not found.") else null,
                if (name.isNullOrEmpty()) obj("field" to "user_name", "message" to REQUIRED.of(lang).replace("{f}", NAME.of(lang))) else null,
                if (rating !in 1..5) obj("field" to "rating", "message" to BAD_RATING.of(lang)) else null,
                when {
                    text.isNullOrEmpty() -> obj("field" to "text", "message" to REQUIRED.of(lang).replace("{f}", TEXT.of(lang)))
                    text.length > MAX_TEXT -> obj("field" to "text", "message" to TOO_LONG.of(lang).replace("{max}", MAX_TEXT.toString()))
                    else -> null
                },
            )
            if (errors.isNotEmpty()) return@post Response.json(errors, 422)
            val chosen = (req.json as? com.google.gson.JsonObject)?.getAsJsonArray("matching_parameters")?.map { it.asInt } ?: emptyList()
            val parameters = seed.parameters.mapNotNull { p -> p.values.firstOrNull { it.id in chosen }?.let { p.id.toString() to it.id } }.toMap()
            val date = LocalDateTime.ofInstant(ctx.state.now(), AppArea.SHOP_ZONE).truncatedTo(ChronoUnit.SECONDS).format(DATE)
            val review = synchronized(ctx.state) {
                ReviewSeed((reviews.maxOfOrNull { it.id } ?: 0) + 1, product!!.id, name!!, rating, date, text!!, parameters = parameters)
                    .also { reviews += it }
            }
            Response.json(obj("id" to review.id))
        }

        router.post("v2/product-review/mobile-app-reaction") { req ->
            val user = req.requireMember().user
            val id = req.field("product_review_id")?.toIntOrNull()
            val answer = synchronized(ctx.state) {
                val r = reviews.firstOrNull { it.id == id } ?: throw HttpError.notFound(NO_REVIEW.of(req.lang))
                val marks = reactions.getOrPut(r.id) { HashMap() }
                when {
                    req.field("user_like") == "1" -> marks[user.id] = 1
                    req.field("user_dislike") == "1" -> marks[user.id] = -1
                    else -> marks.remove(user.id)
                }
                obj("likes" to r.likes + count(r, 1), "dislikes" to r.dislikes + count(r, -1))
            }
            Response.json(answer)
        }
    }
}
