/*
 * Holds the price filter's range and its start values from the response and makes them Parcelable.
 * Range is written first and the start list second, and the Parcel constructor reads them back in
 * that order.
 */
package com.vallaren.md_fashion.data.remote.dto.main.filter.filterList

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Price(
    @SerializedName("range") val range: Range,
    @SerializedName("start") val start: ArrayList<Int>,
):Parcelable {
    /**
     * The !! throws if the Range slot holds null. Since range is non-null, writeToParcel always
     * stores an object there.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Range::class.java.classLoader)!!,
        ArrayList<Int>().apply {
            // readList appends the boxed Integers that writeList stored, so a start of [100, 500]
            // comes back as [100, 500].
            parcel.readList(this as MutableList<Any?>, Int::class.java.classLoader)
        },
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(range, flags)
        // The cast only widens the type so it fits writeList. Each Int is written as a boxed
        // Integer value.
        parcel.writeList(start as List<Any?>)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Price> {
        override fun createFromParcel(parcel: Parcel): Price {
            return Price(parcel)
        }

        override fun newArray(size: Int): Array<Price?> {
            return arrayOfNulls(size)
        }
    }
}
