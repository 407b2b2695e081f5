package com.vallaren.md_fashion.feature.main.presenters

import android.content.Context
import android.net.Uri

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.local.menu.MenuDb
import com.vallaren.md_fashion.feature.main.views.SearchView
import com.vallaren.md_fashion.utils.FacebookAnalytics
import com.vallaren.md_fashion.utils.FirebaseAnalytics
import com.vallaren.md_fashion.utils.applySchedulers

import io.reactivex.disposables.Disposable

import moxy.InjectViewState

/**
 * Search screen: the gender tabs, autocomplete while typing, and the phrases searched before,
 * which are kept in the preferences one per line, newest first.
 */
@InjectViewState
class SearchPresenter : BasePresenter<SearchView>() {

    private var listMenu: List<MenuDb>? = null

    /**
     * The autocomplete request in flight, or the auto-fill phrases request that follows an empty
     * autocomplete answer. A new query cancels it, so a late answer for an older query never
     * replaces the newer one.
     */
    private var disposableAutoComplete: Disposable? = null

    override fun inject() {
        App.appComponent.inject(this)
    }

    fun getMenu(type: Int) {
        viewState.showProgressBar(true, type)
        val disposable = dataManager.getMenu()
            .applySchedulers()
            .subscribe({
                viewState.showProgressBar(false, type)
                if (!it.isNullOrEmpty()) {
                    listMenu = it
                    viewState.showMenu(it, dataManager.getItemMenuSelectPos())
                }
            }, {
                viewState.showProgressBar(false, type)
            })
        addToUndisposable(disposable)
    }

    fun setItemMenuSelect(pos: Int) {
        dataManager.setItemMenuSelectPos(pos)
        dataManager.setMenuItemSelectedId(getSelectedGender())
    }

    /**
     * The hint names the selected tab; it is left as it is until the menu has loaded.
     */
    fun updateInfo(context: Context) {
        listMenu?.getOrNull(dataManager.getItemMenuSelectPos())?.let {
            viewState.updateEditTextTint(context.getString(R.string.search_fragment_hint, it.name))
        }
    }

    /**
     * When autocomplete finds nothing, the phrases the server suggests for the text are shown
     * instead.
     */
    fun getAutoComplete(text: String, type: Int) {
        unDisposableAutoComplete()
        viewState.showProgressBar(true, type)
        disposableAutoComplete = dataManager.getAutoComplete(getSelectedGender(), text)
            .applySchedulers()
            .subscribe({
                viewState.showProgressBar(false, type)
                viewState.showRvAutoComplete(it)
                if (it.suggest.isNullOrEmpty() && it.categories.isNullOrEmpty() &&
                    it.brands.isNullOrEmpty() && it.items.isNullOrEmpty()
                ) {
                    getAutoFillPhrases(text)
                }
            }, {
                viewState.showProgressBar(false, type)
            })
        disposableAutoComplete?.let { addToUndisposable(it) }
    }

    fun unDisposableAutoComplete() {
        undisposable(disposableAutoComplete)
    }

    private fun getAutoFillPhrases(text: String) {
        disposableAutoComplete = dataManager.getAutoFillPhrases(AUTO_FILL_PHRASES_COUNT, text)
            .applySchedulers()
            .subscribe({
                viewState.showRvAutoFillPhrases(it)
            }, {
            })
        disposableAutoComplete?.let { addToUndisposable(it) }
    }

    fun getAutoFillPhrasesLocal() {
        viewState.showRvAutoFillPhrasesLocal(ArrayList(readAutoFillPhrasesLocal()))
    }

    fun clearAutoFillPhrasesLocal() {
        dataManager.autoFillPhrasesLocal = ""
        getAutoFillPhrasesLocal()
    }

    /**
     * The text is stored as searched before the catalog opens; the catalog screen resolves the
     * search route through v3/route like any other catalog link.
     */
    fun search(text: String) {
        val phrase = text.trim()
        val phrases = listOf(phrase) + readAutoFillPhrasesLocal().filter { it != phrase }
        dataManager.autoFillPhrasesLocal =
            phrases.take(AUTO_FILL_PHRASES_LOCAL_COUNT).joinToString("\n")

        FirebaseAnalytics.searchResultEvent(phrase)
        FacebookAnalytics.logSearchedEvent(phrase, true)

        viewState.openCatalogListOfGoodsView("/search?searchString=${Uri.encode(phrase)}")
    }

    private fun readAutoFillPhrasesLocal(): List<String> =
        dataManager.autoFillPhrasesLocal.split("\n").filter { it.isNotEmpty() }

    /**
     * Falls back to "woman" while the menu is not loaded or the saved position is outside it.
     */
    private fun getSelectedGender(): String =
        listMenu?.getOrNull(dataManager.getItemMenuSelectPos())?.id ?: "woman"

    companion object {
        private const val AUTO_FILL_PHRASES_COUNT = 10
        private const val AUTO_FILL_PHRASES_LOCAL_COUNT = 10
    }
}
