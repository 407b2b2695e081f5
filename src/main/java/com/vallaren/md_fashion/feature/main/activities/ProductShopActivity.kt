/*
 * Lists the stores that stock one product, grouped by city, and opens a reservation screen for the
 * chosen store. onCreate reads the product details from the launch intent and asks the presenter
 * for availability; the presenter delivers stores through addList and loading state through
 * showProgressBar. setData turns the flat store list into ProductShopList groups for
 * RecyclerProductShopAdapter, which reports a pick through openProductReservation. That call
 * forwards the product and the store to StoreReservationActivity, and a RESULT_OK from that screen
 * closes this one too.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.data.remote.dto.main.productAvailability.Store
import com.vallaren.md_fashion.feature.main.adapters.productShopExpandbleRecyclerViewAdapter.ProductShopList
import com.vallaren.md_fashion.feature.main.adapters.productShopExpandbleRecyclerViewAdapter.RecyclerProductShopAdapter
import com.vallaren.md_fashion.feature.main.presenters.ProductShopPresenter
import com.vallaren.md_fashion.feature.main.views.ProductShopView
import com.vallaren.md_fashion.utils.ktx.visible

import moxy.presenter.InjectPresenter

import org.jetbrains.anko.AnkoLogger

class ProductShopActivity : BaseActivity(), ProductShopView,
    RecyclerProductShopAdapter.OpenProductReservationListener, AnkoLogger {

    @InjectPresenter
    lateinit var presenter: ProductShopPresenter

    private lateinit var recyclerProductShopAdapter: RecyclerProductShopAdapter

    /**
     * These fields are filled from the launch intent in onCreate and passed unchanged to
     * StoreReservationActivity when a store is chosen.
     */
    private var idProduct: String = ""
    private var idSku: String = ""

    private var brand: String = ""
    private var name: String = ""
    private var firstPrise: Int = 0
    private var salePrise: Int = 0
    private var size: String = ""
    private var color: String = ""
    private var imageLink: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.product_shop_activity)
        super.onCreate(savedInstanceState)

        // A missing string extra becomes an empty string and a missing price becomes 0, so the
        // later putExtra calls never receive null.
        brand = intent.getStringExtra("product_shop_id_brand") ?: ""
        name = intent.getStringExtra("product_shop_id_name") ?: ""
        firstPrise = intent.getIntExtra("product_shop_id_firstPrise", 0)
        salePrise = intent.getIntExtra("product_shop_id_salePrise", 0)
        size = intent.getStringExtra("product_shop_id_size") ?: ""
        color = intent.getStringExtra("product_shop_id_color") ?: ""
        imageLink = intent.getStringExtra("product_shop_id_image") ?: ""
        idProduct = intent.getStringExtra("product_shop_id_product") ?: ""
        idSku = intent.getStringExtra("product_shop_id_sku") ?: ""

        // Availability is requested at once with the product and SKU ids read above.
        presenter.getProductsAvailability(idProduct, idSku, 1)

        findViewById<AppCompatTextView>(R.id.tvTitleToolbarClose).text = resources.getString(R.string.product_shop_activity_text1)

        findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            onBackPressed()
        }

    }

    /**
     * The type argument is ignored. FLAG_NOT_TOUCHABLE blocks touches on the window while loading,
     * and the false branch clears it.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        if (show) {
            findViewById<ProgressBar>(R.id.pbContent).visible(true)
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            findViewById<ProgressBar>(R.id.pbContent).visible(false)
            window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * Each delivery rebuilds the adapter from scratch, so a reload replaces the previous groups
     * instead of adding to them.
     */
    override fun addList(list: List<Store>) {
        showExpandableRecyclerViewShop(list)
    }

    override fun stateProgressBar(state: Boolean) {
    }

    private fun showExpandableRecyclerViewShop(list: List<Store>) {
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvProductShop).layoutManager = layoutManager
        recyclerProductShopAdapter = RecyclerProductShopAdapter(this, setData(list))
        findViewById<RecyclerView>(R.id.rvProductShop).adapter = recyclerProductShopAdapter
        recyclerProductShopAdapter.registerCallBack(this)
    }

    override fun onResume() {
        super.onResume()
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
            // The ids are read again from the same extras that filled idProduct and idSku.
            val id = intent.getStringExtra("product_shop_id_product") ?: ""
            val idSku = intent.getStringExtra("product_shop_id_sku") ?: ""
            presenter.getProductsAvailability(id, idSku, 1)
        }
    }

    // Groups stores by trimmed city name; stores without a city are skipped.
    private fun setData(list: List<Store>): ArrayList<ProductShopList> {
        // Sorting by trimmed city puts blank cities first and equal cities side by side, so one
        // pass can close a group each time the city changes. For example, cities "", "A", "A", "B"
        // with ids 1 to 4: the seed loop picks "A", store 1 is passed over, stores 2 and 3 fill
        // group A, store 4 closes A and opens B, and the last-index branch emits B. The result is
        // two groups.
        val data = ArrayList<ProductShopList>()
        var city = ""

        if (list.isNotEmpty()) {
            val listStore = ArrayList<Store>()
            val listSortStoreCity = ArrayList(list.sortedBy { (it.city ?: "").trim() })

            // The first non-blank city seeds city, so the first matching store joins a group
            // instead of closing an empty one.
            for (i in listSortStoreCity.indices) {
                if ((listSortStoreCity[i].city ?: "").trim() != "") {
                    city = (listSortStoreCity[i].city ?: "").trim()
                    break
                }
            }

            for (i in listSortStoreCity.indices) {

                if ((listSortStoreCity[i].city ?: "").trim() != "") {

                    // A one-element list is emitted at once as a single group.
                    if (listSortStoreCity.size == 1) {
                        city = (listSortStoreCity[i].city ?: "").trim()
                        listStore.add(listSortStoreCity[i])
                        data.add(
                            ProductShopList(
                                countryName = city,
                                items = listStore.distinctBy { it.id })
                        )
                    } else {

                        if (city.trim() == (listSortStoreCity[i].city ?: "").trim()) {
                            // The last store is not added here, because the last-index branch
                            // below adds it and emits the group.
                            if (listSortStoreCity.size - 1 != i) {
                                listStore.add(listSortStoreCity[i])
                            }
                        } else {
                            // Because i is always an index, this condition holds each time. The
                            // finished group is emitted, and a new group starts with the current
                            // store.
                            if(listSortStoreCity.size != i) {
                                data.add(
                                    ProductShopList(
                                        countryName = city,
                                        items = listStore.distinctBy { it.id })
                                )
                                listStore.clear()
                                city = (listSortStoreCity[i].city ?: "").trim()
                                listStore.add(listSortStoreCity[i])
                            }
                        }

                        // On the last index the store is added and the open group is emitted. If
                        // the branch above has just started a group with this same store, the
                        // store is added twice, and distinctBy on id keeps one copy.
                        if(listSortStoreCity.size - 1 == i){
                            city = (listSortStoreCity[i].city ?: "").trim()
                            listStore.add(listSortStoreCity[i])

                            data.add(
                                ProductShopList(
                                    countryName = city,
                                    items = listStore.distinctBy { it.id })
                            )
                        }
                    }

                }
            }
            return data
        } else {
            return data
        }
    }

    /**
     * The four parameters describe the chosen row; the product fields come from this activity's
     * launch intent.
     */
    override fun openProductReservation(
        id: String,
        storeName: String,
        address: String,
        phone: String
    ) {
        val intent = Intent(this, StoreReservationActivity::class.java)
        intent.putExtra("product_reservation_id_product", idProduct)
        intent.putExtra("product_reservation_id_sku", idSku)
        intent.putExtra("product_reservation_id_brand", brand)
        intent.putExtra("product_reservation_id_name", name)
        intent.putExtra("product_reservation_id_firstPrise", firstPrise)
        intent.putExtra("product_reservation_id_salePrise", salePrise)
        intent.putExtra("product_reservation_id_size", size)
        intent.putExtra("product_reservation_id_color", color)
        intent.putExtra("product_reservation_id_image", imageLink)
        intent.putExtra("product_reservation_id_store", id)
        intent.putExtra("product_reservation_name_store", storeName)
        intent.putExtra("product_reservation_address_store", address)
        intent.putExtra("product_reservation_phone_store", phone)
        // Request code 123 is matched in onActivityResult below.
        startActivityForResult(intent, 123)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When the reservation screen finishes with RESULT_OK, this screen closes too, so the user
        // goes back to whatever opened it.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

}
