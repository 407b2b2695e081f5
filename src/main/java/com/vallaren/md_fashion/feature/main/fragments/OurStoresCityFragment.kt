/*
 * Shows a searchable list of city names taken from an OurStoresResponse in the fragment arguments.
 * Picking a city saves it through the presenter and removes the fragment. onViewCreated sets up
 * the toolbar, the adapter and a search watcher. onResume reloads the full list each time the
 * fragment resumes. The adapter reports a picked name through SaveCityListener.save. allCity holds
 * every city name, while city holds the currently filtered subset handed to the adapter.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.data.remote.dto.main.ourStores.OurStoresResponse
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.adapters.OurStoresCityAdapter
import com.vallaren.md_fashion.feature.main.presenters.OurStoresCityPresenter
import com.vallaren.md_fashion.feature.main.views.OurStoresCityView
import com.vallaren.md_fashion.utils.ktx.hideKeyboard
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import java.util.Locale

class OurStoresCityFragment :
    BaseFragment(R.layout.our_stores_city_fragment), OurStoresCityView, AnkoLogger,
    OurStoresCityAdapter.SaveCityListener {

    /**
     * Kept so that save can map a chosen display name back to its key.
     */
    private var ourStores: OurStoresResponse? = null

    private var city: ArrayList<String> = arrayListOf()
    private var allCity: ArrayList<String> = arrayListOf()

    @InjectPresenter
    lateinit var presenter: OurStoresCityPresenter

    private lateinit var adapter: OurStoresCityAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitleBack).text =
            getString(R.string.our_stores_fragment_text3)

        // Back detaches this fragment in a new transaction.
        requireView().findViewById<AppCompatImageView>(R.id.ivBackToolbar).setOnClickListener { activity?.supportFragmentManager?.beginTransaction()?.detach(this)?.commit() }

        initRvOurStoresCity()
        // An empty listener makes the root clickable, so taps are consumed here and do not reach
        // views underneath.
        requireView().findViewById<ConstraintLayout>(R.id.clRoot).setOnClickListener {}

        requireView().findViewById<AppCompatEditText>(R.id.etSearch)
            .addTextChangedListener(object : TextWatcher {
                // Every text change reruns the filter over the full list.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    updateSearch()
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable?) {}
            })
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        if (type == 1) (activity as MainActivity).showProgressBarMainActivity(show)
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume resets the adapter to the full city list.
        initInfo()
    }

    private fun initRvOurStoresCity() {
        adapter = OurStoresCityAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvCity).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvCity).adapter = adapter
        // Registering this fragment routes the adapter's city picks to save.
        adapter.registerCallBack(this)
    }

    private fun initInfo() {
        val bundle = this.arguments
        if (bundle != null) {
            // If the "ourStoreFragmentCity" parcel is missing, the previous state and list stay
            // unchanged; null cities give an empty list.
            arguments?.getParcelable<OurStoresResponse>("ourStoreFragmentCity")?.let { stores ->
                ourStores = stores
                allCity = stores.cities?.map { it.value }?.toCollection(arrayListOf()) ?: arrayListOf()
                // city is a separate copy, so filtering it never shrinks allCity.
                city = allCity.toMutableList().toCollection(arrayListOf())
                adapter.addList(allCity)
            }
        }
    }

    /**
     * Reverse lookup: the first cities entry whose value equals the name supplies the key, and no
     * match gives an empty key. With duplicate names, the first match wins. If ourStores is null,
     * nothing is saved and the fragment stays open.
     */
    override fun save(name: String) {
        ourStores?.let { ourStoresResponse ->
            val key = ourStoresResponse.cities
                ?.filter { item -> item.value == name }
                ?.map { entry -> entry.key }
                ?.firstOrNull() ?: ""

            presenter.saveOurStoresCity(name, key)
            activity?.supportFragmentManager?.beginTransaction()?.detach(this)?.commit()
        }
    }

    private fun updateSearch() {
        val query = requireView().findViewById<AppCompatEditText>(R.id.etSearch).text
        // An empty query restores every city. Otherwise the match is a case-insensitive substring
        // test in the default locale; for example, "lon" keeps "London".
        if (query?.isEmpty() == true) {
            city.clear()
            city.addAll(allCity)
            adapter.addList(city)
        }
        else {
            city.clear()
            val combine = allCity.filter {
                it.lowercase(Locale.getDefault()).contains(query.toString().lowercase(Locale.getDefault()))
            }
            city.addAll(combine)
            adapter.addList(city)
        }
    }
}
