/*
 * Covers product reviews: sorting, liking, writing a review, the rules page and the server's
 * validation of an empty review. reviews() reads product 1001's review list straight from the
 * backend through DataManager, so each action on screen can be checked against what the server
 * stored. Each test signs in with its own phone number before touching the card or the add screen.
 * Activity.next captures the next started Intent the same way as the other tests do.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.LocalBackend
import com.vallaren.md_fashion.LocalBackend.rowsAtLeast
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.DataManager
import com.vallaren.md_fashion.utils.OpenAddReviewsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReviewsTest {
    private val dataManager = DataManager()

    private fun Activity.next(): Intent {
        var next: Intent? = null
        assertTrue(LocalBackend.idleUntil { shadowOf(this).nextStartedActivity?.also { next = it } != null })
        return next!!
    }

    /**
     * Each call blocks until the backend answers, and !! fails the test if the answer has no
     * review list.
     */
    private fun reviews() = dataManager.getReviewsInfo("1001", true, "new").blockingGet().reviewInfo!!.reviews!!

    @Test
    fun reviewsAreSortedLikedAndWrittenToTheSuccessScreen() {
        LocalBackend.signIn(dataManager, "+380507770041")
        val (main, card) = LocalBackend.openProductCard(1001)
        val view = card.requireView()
        val list = view.findViewById<RecyclerView>(R.id.rvReviews)
        // rowsAtLeast(5) waits until five rows exist, and the show-all button must be visible.
        assertEquals(5, list.rowsAtLeast(5).size)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.btShowAllReviews).visibility)

        // Sorting by the lowest rating puts the 2-star review first.
        view.findViewById<View>(R.id.llSortingReviewsTop).performClick()
        // The sorting screen is built separately, so its result is handed back by hand with
        // receiveResult and the same request Intent. The card re-sorts only after that.
        val sortIntent = main.next()
        val sorting = Robolectric.buildActivity(ReviewsSortingActivity::class.java, sortIntent).setup().get()
        val options = sorting.findViewById<RecyclerView>(R.id.rvReviewsSorting).rowsAtLeast(5)
        // The regex matches either spelling of the lowest-rating option's label.
        options.first { it.findViewById<TextView>(R.id.tvReviewsSort).text.contains(Regex("Низьк|Низк")) }.performClick()
        sorting.findViewById<View>(R.id.ivBackToolbar).performClick()
        shadowOf(main).receiveResult(sortIntent, shadowOf(sorting).resultCode, shadowOf(sorting).resultIntent)
        assertTrue(LocalBackend.idleUntil {
            // The list is laid out tall on each check, so its first child is a real row; the wait
            // ends once that row's rating bar shows 2.
            list.measure(0, 0); list.layout(0, 0, 1080, 100_000)
            list.getChildAt(0)?.findViewById<RatingBar>(R.id.rbRating)?.rating == 2f
        })

        // A like on it: the server counts it as the caller's.
        val likes = reviews().first { it.id == 5 }.likes!!
        list.rowsAtLeast(5)[0].findViewById<View>(R.id.llYes).performClick()
        assertTrue(LocalBackend.idleUntil { reviews().first { it.id == 5 }.let { it.likes == likes + 1 && it.user_like == true } })

        view.findViewById<View>(R.id.btAddReviews).performClick()
        // The new review's name, rating 4 and text must reach the server unchanged once
        // ReviewsSuccessActivity is started.
        val add = Robolectric.buildActivity(AddReviewsActivity::class.java, main.next()).setup().get()
        add.findViewById<TextView>(R.id.etName).text = "Тарас"
        add.findViewById<RatingBar>(R.id.rbRating).rating = 4f
        add.findViewById<TextView>(R.id.etText).text = "Добре сидить"
        add.findViewById<View>(R.id.btSend).performClick()
        assertEquals(ReviewsSuccessActivity::class.java.name, add.next().component!!.className)
        assertTrue(reviews().any { it.text == "Добре сидить" && it.rating == 4.0 && it.user_name == "Тарас" })
    }

    @Test
    fun aReviewAskedForAtSignInOpensAlsoWhenTheProfileCannotBeLoaded() {
        LocalBackend.signIn(dataManager, "+380507770043")
        val (main, card) = LocalBackend.openProductCard(1001)
        // Waiting for the rows makes sure the card has loaded before the profile endpoint is cut
        // off.
        card.requireView().findViewById<RecyclerView>(R.id.rvReviews).rowsAtLeast(5)
        // The finally block takes v1/profile-v2 off the unreachable set again, even when the
        // assertion fails.
        LocalBackend.server.ctx.unreachable += "v1/profile-v2"
        try {
            // as a sign-in started from the card's "write a review" does on its return
            dataManager.mRxBus.post(OpenAddReviewsActivity())
            // The add screen must open even though the profile request fails.
            assertEquals(AddReviewsActivity::class.java.name, main.next().component!!.className)
        } finally {
            LocalBackend.server.ctx.unreachable -= "v1/profile-v2"
        }
    }

    @Test
    fun theRulesShowAndAReviewWithoutTextShowsTheServersErrorAndIsNotSent() {
        LocalBackend.signIn(dataManager, "+380507770042")
        val intent = Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), AddReviewsActivity::class.java)
            .putExtra("reviews_product_id", "1001")
        val add = Robolectric.buildActivity(AddReviewsActivity::class.java, intent).setup().get()

        add.findViewById<View>(R.id.tvRules).performClick()
        val rules = Robolectric.buildActivity(RulesReviewsActivity::class.java, add.next()).setup().get()
        val headline = rules.findViewById<TextView>(R.id.tvTitleToolbarTitleBack)
        // The rules title arrives asynchronously, hence the wait. The rules list must then show at
        // least three rows.
        assertTrue(LocalBackend.idleUntil { headline.text.isNotEmpty() })
        assertTrue(rules.findViewById<RecyclerView>(R.id.rvRules).rowsAtLeast(3).isNotEmpty())

        // A name and rating with no text must show tvErrorText, keep tvErrorName hidden, start
        // nothing and leave the server's review count unchanged.
        val before = reviews().size
        add.findViewById<TextView>(R.id.etName).text = "Тарас"
        add.findViewById<RatingBar>(R.id.rbRating).rating = 5f
        add.findViewById<View>(R.id.btSend).performClick()
        val error = add.findViewById<TextView>(R.id.tvErrorText)
        assertTrue(LocalBackend.idleUntil { error.visibility == View.VISIBLE })
        assertTrue(error.text.contains(Regex("Текст")))
        assertEquals(View.GONE, add.findViewById<View>(R.id.tvErrorName).visibility)
        assertNull(shadowOf(add).nextStartedActivity)
        assertEquals(before, reviews().size)
    }
}
