/*
 * Holds the max and min lists of a numeric filter range, as parsed by Gson, and parcels each list
 * as an int array.
 */
package com.vallaren.md_fashion.data.remote.dto.main.filter.filterList

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Range(
    @SerializedName("max")
    val max: List<Int>,
    @SerializedName("min")
    val min: List<Int>
): Parcelable {
    /**
     * The first array read is max and the second is min, which matches the write order. The !!
     * throws if the Parcel holds a null array at either position.
     */
    constructor(parcel: Parcel) : this(
        parcel.createIntArray()!!.toList(),
        parcel.createIntArray()!!.toList()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeIntArray(max.toIntArray())
        parcel.writeIntArray(min.toIntArray())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Range> {
        override fun createFromParcel(parcel: Parcel): Range {
            return Range(parcel)
        }

        override fun newArray(size: Int): Array<Range?> {
            return arrayOfNulls(size)
        }
    }


}
