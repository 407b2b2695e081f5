/*
 * Holds one category choice from a filter list, parsed from JSON by Gson and carried in Android
 * parcels. A parcel has no field names, so writeToParcel and the parcel constructor must agree on
 * the field order.
 */
package com.vallaren.md_fashion.data.remote.dto.main.filter.filterList

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CategoryOption(
    @SerializedName( "id") val id: Int,
    @SerializedName("count") val count: Int,
    @SerializedName("label") val label: String,
    @SerializedName("more") val more: Boolean,
    @SerializedName("selected") var selected: Boolean,
    @SerializedName("value") var value: Int
) : Parcelable {
    /**
     * Reads id, count, label, more, selected and value in write order. A null label becomes empty,
     * and each Boolean comes back true only when its int is 1.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt() == 1,
        parcel.readInt() == 1,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(count)
        parcel.writeString(label)
        // Booleans go out as 1 or 0, so more=true and selected=false write 1 then 0.
        parcel.writeInt(if (more) 1 else 0)
        parcel.writeInt(if (selected) 1 else 0)
        parcel.writeInt(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoryOption> {
        override fun createFromParcel(parcel: Parcel): CategoryOption {
            return CategoryOption(parcel)
        }

        override fun newArray(size: Int): Array<CategoryOption?> {
            return arrayOfNulls(size)
        }
    }
}
