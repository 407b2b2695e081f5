/*
 * Loads the user's saved addresses, keeps them sorted in memory and drives UserAdressView to list,
 * delete and edit them. getUserAddress fetches the list through dataManager, sorts it and pushes
 * it to the view. deleteUserAddress, deleteAddressDialog and editUserAddress all look entries up
 * by position in that stored list, so they do nothing until a load has succeeded. A successful
 * delete reloads the list, and each UpdateUserAddressFragment event on the bus reloads it with
 * type 1.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.main.user.userAddress.UserAddressResponse
import com.vallaren.md_fashion.feature.main.views.UserAdressView
import com.vallaren.md_fashion.utils.UpdateUserAddressFragment
import com.vallaren.md_fashion.utils.applySchedulers
import moxy.InjectViewState

@InjectViewState
class UserAdressPresenter : BasePresenter<UserAdressView>() {

    /**
     * Sorted addresses exactly as last sent to showRvUserAddress, so a view position maps straight
     * to an entry here. Null before the first successful load and again after destroyView.
     */
    private var list: List<UserAddressResponse>? = null

    override fun inject() {
        App.appComponent.inject(this)
        // The bus subscription is made once, right after App.appComponent.inject(this), and is
        // registered through addToUndisposable like the request subscriptions.
        subscribeUpdateUserAddressFragment()
    }

    /**
     * type is only passed through to showProgressBar, which is hidden again on both success and
     * error. A non-200 code or a null body leaves list and the view unchanged.
     */
    fun getUserAddress(type: Int) {
        viewState.showProgressBar(true, type)
        addToUndisposable(dataManager.getUserAddress()
            .applySchedulers()
            .subscribe({
                viewState.showProgressBar(false, type)
                if(it.code()==200 && it.body()!=null){
                    // Main address first
                    list = it.body()!!.sortedWith { first, second -> compareValues(first.main?.toInt() == 0, second.main?.toInt() == 0) }
                    viewState.showRvUserAddress(list!!)

                }
            }, {
                viewState.showProgressBar(false, type)
            }))
    }

    fun deleteUserAddress(pos: Int, type: Int) {
        if(list!=null){
            viewState.showProgressBar(true, type)
            // pos is read with a plain index here, so it must be a valid position in the sorted
            // list.
            addToUndisposable(dataManager.deleteUserAddress(list!![pos].id.toString())
                .applySchedulers()
                .subscribe({
                    viewState.showProgressBar(false, type)
                    // Only 204 counts as success, and the list is then re-fetched rather than
                    // having the entry removed locally.
                    if(it.code()==204){
                        getUserAddress(type)
                    }
                }, {
                    viewState.showProgressBar(false, type)
                }))

        }

    }

    private fun subscribeUpdateUserAddressFragment() {
        val disposable = dataManager.getMRxBus().filteredFlowable(UpdateUserAddressFragment::class.java)
            .applySchedulers()
            .subscribe({
                getUserAddress(1)
            }, {

            })
        addToUndisposable(disposable)
    }

    override fun destroyView(view: UserAdressView) {
        super.destroyView(view)
        // With list null, the position-based methods become no-ops until getUserAddress succeeds
        // again.
        list = null
        System.gc()
    }

    fun deleteAddressDialog(pos: Int) {
            if(list!=null){
                // deliveryId is matched against string resources. Courier and address entries are
                // described by street, building and an optional apartment suffix, and the
                // warehouse-based types by warehouse. An id matching none of the branches shows no
                // dialog.
                when(list!![pos].deliveryId){
                    context.resources.getString(R.string.DELIVERY_ID_COURIER_NOVA_POSHTA)->{
                        viewState.deleteAddressDialog(list!![pos].city?:"", list!![pos].delivery?:"", "${list!![pos].street} ${list!![pos].buildingNumber}${if(list!![pos].apartment!="")context.resources.getString(R.string.apartment) + list!![pos].apartment else ""}", pos)
                    }
                    context.resources.getString(R.string.DELIVERY_ID_ADDRESS)->{
                        viewState.deleteAddressDialog(list!![pos].city?:"", list!![pos].delivery?:"", "${list!![pos].street} ${list!![pos].buildingNumber}${if(list!![pos].apartment!="")context.resources.getString(R.string.apartment) + list!![pos].apartment else ""}", pos)
                    }
                    context.resources.getString(R.string.DELIVERY_ID_NOVA_POSHTA)->{
                        viewState.deleteAddressDialog(list!![pos].city?:"", list!![pos].delivery?:"", list!![pos].warehouse?:"", pos)
                    }
                    context.resources.getString(R.string.DELIVERY_ID_JUSTIN)->{
                        viewState.deleteAddressDialog(list!![pos].city?:"", list!![pos].delivery?:"", list!![pos].warehouse?:"", pos)
                    }
                    context.resources.getString(R.string.DELIVERY_ID_UKR_POSHTA)->{
                        viewState.deleteAddressDialog(list!![pos].city?:"", list!![pos].delivery?:"", list!![pos].warehouse?:"", pos)
                    }
                    context.resources.getString(R.string.DELIVERY_ID_POSHTOMAT_NOVA_POSHTA)->{
                        viewState.deleteAddressDialog(list!![pos].city?:"", list!![pos].delivery?:"", list!![pos].warehouse?:"", pos)
                    }
                }
            }
    }

    fun editUserAddress(pos: Int) {
        if(list!=null){
            // getOrNull means an out-of-range pos stores defaults (0, empty strings, false)
            // instead of throwing. Every value is stored before openEditUserAddressActivity is
            // called. cityId feeds both the city id and the city ref id.
            dataManager.setUpdateUserAddress(list!!.getOrNull(pos)?.id?:0)
            dataManager.setDeliveryMethodName(list!!.getOrNull(pos)?.delivery?:"")
            dataManager.setDeliveryMethod(list!!.getOrNull(pos)?.deliveryId?:"")
            dataManager.setDefDeliveryCityName(list!!.getOrNull(pos)?.city?:"")
            dataManager.setDefDeliveryCityId(list!!.getOrNull(pos)?.cityId?:"")
            dataManager.setDeliveryMethodCityRefId(list!!.getOrNull(pos)?.cityId?:"")
            dataManager.setCityMapId(list!!.getOrNull(pos)?.cityMapId?:"")
            dataManager.setStreetId(list!!.getOrNull(pos)?.streetId?:"")
            dataManager.setStreetName(list!!.getOrNull(pos)?.street?:"")
            dataManager.setHouse(list!!.getOrNull(pos)?.buildingNumber?:"")
            dataManager.setApartment(list!!.getOrNull(pos)?.apartment?:"")
            dataManager.setNovaPoshtaId(list!!.getOrNull(pos)?.warehouseId?:"")
            dataManager.setNovaPoshtaFullAddress(list!!.getOrNull(pos)?.warehouse?:"")
            dataManager.setNovaPoshtaAddress(list!!.getOrNull(pos)?.warehouseName?:"")
            dataManager.setNovaPoshtaNumber(list!!.getOrNull(pos)?.warehouseUid?.toString()?:"")
            // Main here means exactly 1, whereas the sort treats any non-zero main as main, so an
            // entry with main = 2 is listed first but stored as not main.
            dataManager.setIsMainUserAdress(list!!.getOrNull(pos)?.main==1)
            viewState.openEditUserAddressActivity()
        }
    }
}
