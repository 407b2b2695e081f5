/*
 * Holds one brand filter group: a flag, a header and its BrandOption entries. Gson reads it from
 * JSON, and as a Parcelable it is flattened into a Parcel and rebuilt from one.
 */
package com.vallaren.md_fashion.data.remote.dto.main.filter.filterList

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BrandId(
    @SerializedName("availFromCat")
    val availFromCat: Boolean,

    @SerializedName("header")
    val header: String,

    @SerializedName("list")
    var list: ArrayList<BrandOption>
): Parcelable {
    /**
     * Reads in the exact order writeToParcel writes: the flag as an int (1 means true), then the
     * header, then the list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() == 1,
        parcel.readString().orEmpty(),
        arrayListOf<BrandOption>().apply {
            // readList fills the fresh list using BrandOption's class loader, so each entry must
            // be a type writeList can write.
            parcel.readList(this as MutableList<Any?>, BrandOption::class.java.classLoader)
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (availFromCat) 1 else 0)
        parcel.writeString(header)
        parcel.writeList(list as List<Any?>)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcel looks up
     * to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<BrandId> {
        override fun createFromParcel(parcel: Parcel): BrandId {
            return BrandId(parcel)
        }

        override fun newArray(size: Int): Array<BrandId?> {
            return arrayOfNulls(size)
        }
    }
}
