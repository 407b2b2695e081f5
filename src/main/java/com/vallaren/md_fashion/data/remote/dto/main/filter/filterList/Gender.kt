/*
 * Holds the gender section of a filter response, which is a header, an availability flag and a
 * list of options, for Gson parsing and for passing as a Parcelable. The Parcel constructor reads
 * the flag, the header and the option list in the same order that writeToParcel writes them.
 */
package com.vallaren.md_fashion.data.remote.dto.main.filter.filterList

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Gender(
    @SerializedName("availFromCat") val availFromCat: Boolean,
    @SerializedName("header") val header: String,
    @SerializedName("list") val list: List<GenderOption>,
):Parcelable {
    /**
     * availFromCat is true only when the stored int is 1. A null header comes back as an empty
     * string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() == 1,
        parcel.readString()?:"",
        ArrayList<GenderOption>().apply {
            // Fills a fresh list using GenderOption's class loader, so list is never null after reading.
            parcel.readList(this as MutableList<Any?>, GenderOption::class.java.classLoader)
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (availFromCat) 1 else 0)
        parcel.writeString(header)
        // writeList stores each GenderOption as a typed value, and the constructor's readList
        // restores it with GenderOption's class loader.
        parcel.writeList(list)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Gender> {
        override fun createFromParcel(parcel: Parcel): Gender {
            return Gender(parcel)
        }

        override fun newArray(size: Int): Array<Gender?> {
            return arrayOfNulls(size)
        }
    }
}
