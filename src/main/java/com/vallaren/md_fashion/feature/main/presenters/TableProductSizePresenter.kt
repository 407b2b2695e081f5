/*
 * Loads a product's size table for a genre, category, brand and article, and reshapes it into rows
 * for the view. The progress bar for the given type is shown before the request and hidden in both
 * callbacks. The subscription goes through applySchedulers and is registered with
 * addToUndisposable.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.main.views.TableProductSizeView
import com.vallaren.md_fashion.utils.applySchedulers
import moxy.InjectViewState

@InjectViewState
class TableProductSizePresenter : BasePresenter<TableProductSizeView>() {
    override fun inject() {
        App.appComponent.inject(this)
    }

    fun getTableProductSize(type: Int, idGenre: String, idCategory: String, idBrand: String, article: String) {
        viewState.showProgressBar(true, type)
        val d = dataManager.getTableProductSize(idGenre, idCategory, idBrand, article)
                .applySchedulers()
                .subscribe({ response ->
                    viewState.showProgressBar(false, type)
                    // A null or empty sizeTable leaves the title and table unchanged, so only the
                    // progress bar is hidden.
                    if (response.sizeTable?.isNotEmpty() == true) {
                        viewState.initToolbar(response.name?:"")
                        val rows = ArrayList<ArrayList<Any>>()
                        // Each row holds a header cell followed by the matching value of every size entry
                        for (i in 0 until response.header?.size!!) {
                            val item = arrayListOf<Any>()
                            item.add(response.header[i])
                            for (j in 0 until response.sizeTable.size) {
                                // Each size entry is read as a map. Only its first value is used,
                                // as a list of strings with at least header.size items.
                                val sizeEntry = response.sizeTable[j] as HashMap<*, *>
                                val entryValues = sizeEntry.values

                                // For example, with header [Size, Chest] and two entries, the loop
                                // builds rows [Size, e1[0], e2[0]] and [Chest, e1[1], e2[1]].
                                item.add((entryValues.first() as List<String>)[i])

                            }
                            rows.add(item)
                        }
                        viewState.showTableSize(rows)
                    }
                }, {
                    // A failure only hides the progress bar, and no error message reaches the
                    // view.
                    viewState.showProgressBar(false, type)
                })
        addToUndisposable(d)
    }


}
