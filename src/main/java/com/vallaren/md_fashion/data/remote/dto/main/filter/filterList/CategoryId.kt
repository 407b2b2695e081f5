/*
 * Holds one category filter group: a flag, a header and its CategoryOption entries. Gson parses it
 * from JSON, and the Parcelable code writes and reads the fields in one fixed order.
 */
package com.vallaren.md_fashion.data.remote.dto.main.filter.filterList

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CategoryId(
    @SerializedName("availFromCat")
    val availFromCat: Boolean,

    @SerializedName("header")
    val header: String,

    @SerializedName("list")
    val list: ArrayList<CategoryOption>
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt() == 1,
        parcel.readString().orEmpty(),
        arrayListOf<CategoryOption>().apply {
            // The entries are appended to the new empty list, and CategoryOption's class loader is
            // used to resolve their classes.
            parcel.readList(this as MutableList<Any?>, CategoryOption::class.java.classLoader)
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is stored as 1 or 0 because the constructor turns it back with == 1.
        parcel.writeInt(if (availFromCat) 1 else 0)
        parcel.writeString(header)
        parcel.writeList(list as List<Any?>)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoryId> {
        override fun createFromParcel(parcel: Parcel): CategoryId {
            return CategoryId(parcel)
        }

        override fun newArray(size: Int): Array<CategoryId?> {
            return arrayOfNulls(size)
        }
    }
}
