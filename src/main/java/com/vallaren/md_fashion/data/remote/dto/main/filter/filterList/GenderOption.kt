/*
 * Holds one gender choice from a filter response, parsed by Gson and passed between components as
 * a Parcelable.
 */
package com.vallaren.md_fashion.data.remote.dto.main.filter.filterList

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GenderOption(
    @SerializedName("count")
    val count: Int,
    @SerializedName("label")
    val label: String,
    @SerializedName("selected")
    val selected: Boolean,
    @SerializedName("value")
    val value: Int
): Parcelable {
    /**
     * The read order must match writeToParcel: count, label, selected, value. A null label comes
     * back as an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()?:"",
        parcel.readInt()==1,
        parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(count)
        parcel.writeString(label)
        // selected is stored as 1 or 0, and the constructor reads it back by comparing the stored
        // int with 1.
        parcel.writeInt(when(selected){true -> 1 else -> 0})
        parcel.writeInt(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GenderOption> {
        override fun createFromParcel(parcel: Parcel): GenderOption {
            return GenderOption(parcel)
        }

        override fun newArray(size: Int): Array<GenderOption?> {
            return arrayOfNulls(size)
        }
    }


}
