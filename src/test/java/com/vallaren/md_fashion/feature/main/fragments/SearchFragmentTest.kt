/*
 * Robolectric tests cover the search screen opened from the home screen's search icon. They check
 * server suggestions, the catalog URL built from a chosen suggestion, the phrase saved for later,
 * and the earlier phrases listed for an empty field. rowTexts forces measure and layout so the
 * recycler creates its rows, then reads each row's text through findTexts, which walks a row
 * depth-first to its first TextView. Every check waits with LocalBackend.idleUntil or waitFor,
 * because lists fill from asynchronous server answers.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.LocalBackend
import com.vallaren.md_fashion.LocalBackend.waitFor
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.DataManager
import com.vallaren.md_fashion.feature.login.activities.SplashActivity
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.fragments.catalog.CatalogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {
    private fun RecyclerView.rowTexts(): List<String> {
        // The width is fixed and the height left unspecified, so rows are not cut off by a screen
        // height.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        // Layout uses the height just measured, placing the children the recycler created.
        layout(0, 0, 1080, measuredHeight)
        // A row that is itself a TextView gives its text directly; otherwise the first TextView
        // inside it is used. mapNotNull drops rows without one.
        return (0 until childCount).mapNotNull { (getChildAt(it) as? TextView)?.text?.toString() ?: findTexts(getChildAt(it)) }
    }

    /**
     * Returns the text of the first TextView in child order, or null for a view with no TextView
     * beneath it.
     */
    private fun findTexts(v: View): String? =
        if (v is TextView) v.text.toString()
        else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findTexts(g.getChildAt(it)) } }

    /** From the home screen's search icon: typing suggests, a suggestion fills the field, the results open. */
    @Test
    fun typingSuggestsProductsAndShowResultOpensTheSearchCatalog() {
        // The first-start flags let the splash forward straight to the main screen.
        DataManager().apply {
            setFirstStartApp(true)
            firstStartPushActivity = true
        }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: android.content.Intent? = null
        // The intent the splash started is captured so MainActivity can be built from it.
        assertTrue(LocalBackend.idleUntil { shadowOf(splash).nextStartedActivity?.also { next = it } != null })
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertTrue(LocalBackend.idleUntil { main.supportFragmentManager.findFragmentById(R.id.containerMain) is HomeFragment })
        main.supportFragmentManager.findFragmentById(R.id.containerMain)!!.requireView().findViewById<View>(R.id.ivSearch).performClick()
        assertTrue(LocalBackend.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is SearchFragment })
        val search = main.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()

        // A partial word is typed, and every suggestion must contain it, ignoring case.
        search.findViewById<EditText>(R.id.etSearch).setText("футболк")
        val suggest = search.findViewById<RecyclerView>(R.id.rvSuggest)
        val items = search.findViewById<RecyclerView>(R.id.rvItems)
        // Both the suggestion list and the item list must have entries before any row is read.
        assertTrue(LocalBackend.idleUntil { (suggest.adapter?.itemCount ?: 0) > 0 && (items.adapter?.itemCount ?: 0) > 0 })
        val suggestions = suggest.rowTexts()
        assertTrue(suggestions.toString(), suggestions.isNotEmpty() && suggestions.all { it.contains("футболк", ignoreCase = true) })
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.btShowResult).visibility)

        // The first row may be the TextView itself or hold one as tvSuggest. Clicking it copies
        // its text into the field.
        suggest.getChildAt(0).let { row -> (row as? TextView ?: row.findViewById(R.id.tvSuggest)).performClick() }
        assertEquals(suggestions[0], search.findViewById<EditText>(R.id.etSearch).text.toString())
        search.findViewById<View>(R.id.btShowResult).performClick()

        assertTrue(LocalBackend.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is CatalogFragment })
        val catalog = main.supportFragmentManager.findFragmentById(R.id.container) as CatalogFragment
        // The phrase goes into the URL through Uri.encode, so a Cyrillic phrase or one with spaces
        // arrives percent-encoded.
        assertEquals("/search?searchString=" + android.net.Uri.encode(suggestions[0]), catalog.requireArguments().getString("catalog_of_product_url"))
        // Showing results saves the chosen phrase as the local autofill phrase.
        assertEquals(suggestions[0], DataManager().autoFillPhrasesLocal)
        // The catalog lists the seed's products named so.
        val expected = LocalBackend.server.shop.seed.products.count { it.name["uk"]!!.contains(suggestions[0], true) }
        val products = catalog.requireView().findViewById<RecyclerView>(R.id.gvCardProduct)
        assertTrue(LocalBackend.idleUntil { products.adapter?.itemCount == expected })
    }

    /** The field stays in sight: an empty one lists the phrases searched before, one nothing matches the server's phrases. */
    @Test
    fun anEmptyFieldShowsTheSavedPhrasesAndTextWithoutSuggestionsTheServersPhrases() {
        // One saved phrase is set before the screen opens, so the empty field lists exactly that
        // phrase.
        val dataManager = DataManager().apply { autoFillPhrasesLocal = "сукня" }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.waitFor<HomeFragment>().requireView().findViewById<View>(R.id.ivSearch).performClick()
        val search = main.waitFor<SearchFragment>().requireView()
        val field = search.findViewById<EditText>(R.id.etSearch)
        val phrases = search.findViewById<RecyclerView>(R.id.rvAutoFillPhrases)
        val panel = search.findViewById<View>(R.id.clContentAutoFillPhrases)
        assertTrue(LocalBackend.idleUntil { phrases.adapter?.itemCount == 1 && panel.isShown })
        assertEquals(listOf("сукня"), phrases.rowTexts())
        assertTrue(field.isShown)
        // With the phrases panel shown, both the results content and the scroll area stay hidden.
        assertFalse(search.findViewById<View>(R.id.clContent).isShown)
        assertFalse(search.findViewById<View>(R.id.nestedScrollView).isShown)

        // The extra word makes a text that the phrase lookup below is expected to answer, and the
        // panel then shows the server's phrases.
        field.setText("сукня qqq")
        // The expected list is fetched through DataManager with the same limit of 10 and the same
        // text, so the screen's rows can be compared with it item by item.
        val expected = dataManager.getAutoFillPhrases(10, "сукня qqq").blockingGet()
        assertTrue(expected.isNotEmpty() && expected.all { it.contains("сукня", true) })
        assertTrue(LocalBackend.idleUntil { phrases.adapter?.itemCount == expected.size && panel.isShown })
        assertEquals(expected, phrases.rowTexts())
        assertTrue(field.isShown)
        assertFalse(search.findViewById<View>(R.id.clContent).isShown)
        assertFalse(search.findViewById<View>(R.id.nestedScrollView).isShown)
    }
}
