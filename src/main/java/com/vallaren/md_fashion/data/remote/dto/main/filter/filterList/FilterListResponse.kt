/*
 * Holds the filtered product list response that Gson builds from the JSON keys named in each
 * annotation, and lets Android components pass it to each other as a Parcelable. writeToParcel and
 * the Parcel constructor must stay in step, writing and reading the same fields in the same order.
 * The CREATOR companion connects them when Android rebuilds the object.
 */
package com.vallaren.md_fashion.data.remote.dto.main.filter.filterList

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FilterListResponse(
    @SerializedName("categoryPathId") val categoryPathId: List<Int>,
    @SerializedName("description") val description: String,
    @SerializedName("filterData") val filterData: FilterData,
    @SerializedName("filterResetButton") val filterResetButton: String,
    @SerializedName("filterUrl") val filterUrl: String,
    @SerializedName("webFilterUrl") val webFilterUrl: String?="",
    @SerializedName("h1") val h1: String?,
    @SerializedName("hasNew") val hasNew: Boolean,
    @SerializedName("hasOutlet") val hasOutlet: Boolean,
    @SerializedName("hasPopular") val hasPopular: Boolean,
    @SerializedName("hasSale") val hasSale: Boolean,
    @SerializedName("itemsOnPage") val itemsOnPage: Int,
    @SerializedName("shouldIndex") val shouldIndex: Int,
    @SerializedName("title") val title: String,
    @SerializedName("total") val total: Int,
    @SerializedName("userPrice") val userPrice: Boolean,
    @SerializedName("event") val event: Event?,
    @SerializedName("hasNewFullPrice") val hasNewFullPrice: Boolean?,
):Parcelable {
    /**
     * Reads values in the exact order writeToParcel wrote them, and turns each stored 1 back into
     * true. webFilterUrl is not stored in the parcel, so it is always set to an empty string here.
     * A null h1 comes back as an empty string, a null event as an Event with four empty strings,
     * and a null hasNewFullPrice as false. The !! on categoryPathId and filterData throws if those
     * slots hold null.
     */
    constructor(parcel: Parcel) : this(
        parcel.createIntArray()?.toList()!!,
        parcel.readString()?:"",
        parcel.readParcelable(FilterData::class.java.classLoader)!!,
        parcel.readString()?:"",
        parcel.readString()?:"",
        "",
        parcel.readString()?:"",
        parcel.readInt() == 1,
        parcel.readInt() == 1,
        parcel.readInt() == 1,
        parcel.readInt() == 1,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()?:"",
        parcel.readInt(),
        parcel.readInt() == 1,
        parcel.readParcelable(Event::class.java.classLoader)?: Event("", "", "",""),
        parcel.readInt() == 1
    ) {
    }

    /**
     * Each write must match the read at the same position in the Parcel constructor. If a field is
     * added or moved in only one of them, every later value is read into the wrong field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeIntArray(categoryPathId.toIntArray())
        parcel.writeString(description)
        parcel.writeParcelable(filterData, flags)
        parcel.writeString(filterResetButton)
        parcel.writeString(filterUrl)
        parcel.writeString(h1)
        parcel.writeInt(if (hasNew) 1 else 0)
        parcel.writeInt(if (hasOutlet) 1 else 0)
        parcel.writeInt(if (hasPopular) 1 else 0)
        parcel.writeInt(if (hasSale) 1 else 0)
        parcel.writeInt(itemsOnPage)
        parcel.writeInt(shouldIndex)
        parcel.writeString(title)
        parcel.writeInt(total)
        parcel.writeInt(if (userPrice) 1 else 0)
        parcel.writeParcelable(event, flags)
        // Both null and false write 0, so only true survives a round trip unchanged.
        parcel.writeInt(if(hasNewFullPrice==true)1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this companion, exposed as the static CREATOR field, to rebuild instances.
     * newArray only allocates null slots.
     */
    companion object CREATOR : Parcelable.Creator<FilterListResponse> {
        override fun createFromParcel(parcel: Parcel): FilterListResponse {
            return FilterListResponse(parcel)
        }

        override fun newArray(size: Int): Array<FilterListResponse?> {
            return arrayOfNulls(size)
        }
    }

}
