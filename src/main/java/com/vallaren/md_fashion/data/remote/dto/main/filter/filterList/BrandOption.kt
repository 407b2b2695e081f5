/*
 * Holds one brand choice from a filter list. Gson maps it from JSON, and Android passes it between
 * components as a Parcelable. The parcel constructor must read the fields in the same order that
 * writeToParcel writes them.
 */
package com.vallaren.md_fashion.data.remote.dto.main.filter.filterList

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BrandOption(
    @SerializedName("count") val count: Int,
    @SerializedName("label") val label: String,
    @SerializedName("selected") var selected: Boolean,
    @SerializedName("value") val value: Int
) : Parcelable {
    /**
     * Reads count, label, selected and value in write order. A null label becomes an empty string,
     * and selected is true only when the stored int is 1.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt() == 1,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(count)
        parcel.writeString(label)
        parcel.writeInt(if (selected) 1 else 0)
        parcel.writeInt(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BrandOption> {
        override fun createFromParcel(parcel: Parcel): BrandOption {
            return BrandOption(parcel)
        }

        override fun newArray(size: Int): Array<BrandOption?> {
            return arrayOfNulls(size)
        }
    }
}
