/*
 * Groups size options under one header together with the availFromCat flag, parsed by Gson and
 * passed around as a Parcelable. The list is written with writeList and refilled with readList,
 * which rebuilds each item through SizeOption's CREATOR, so SizeOption must stay Parcelable.
 */
package com.vallaren.md_fashion.data.remote.dto.main.filter.filterList

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SizeCode(
    @SerializedName("availFromCat")
    val availFromCat: Boolean,
    @SerializedName("header")
    val header: String,
    @SerializedName("list")
    val list: ArrayList<SizeOption>
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt()==1,
        parcel.readString()?:"",
        ArrayList<SizeOption>().also {
            // readList fills the new list in place. The cast lets it accept the SizeOption items that
            // writeList wrote.
            parcel.readList(it as MutableList<Any?>,SizeOption::class.java.classLoader)
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(when(availFromCat){true -> 1 else -> 0})
        parcel.writeString(header)
        // Each SizeOption is written along with its class name. readList resolves that name with
        // the class loader that the constructor passes in.
        parcel.writeList(list as List<Any?>)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SizeCode> {
        override fun createFromParcel(parcel: Parcel): SizeCode {
            return SizeCode(parcel)
        }

        override fun newArray(size: Int): Array<SizeCode?> {
            return arrayOfNulls(size)
        }
    }
}
