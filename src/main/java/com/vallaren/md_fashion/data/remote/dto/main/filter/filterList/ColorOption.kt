/*
 * Holds one colour choice from a filter response, with JSON keys mapped by Gson, and lets it
 * travel between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * keep the same field order.
 */
package com.vallaren.md_fashion.data.remote.dto.main.filter.filterList

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ColorOption(
    @SerializedName("count")
    val count: Int,
    @SerializedName("label")
    val label: String,
    @SerializedName("rgb")
    val rgb: String,
    @SerializedName("selected")
    var selected: Boolean,
    @SerializedName("value")
    val value: Int
) : Parcelable {
    /**
     * Reads the fields in the exact order that writeToParcel writes them. A null string becomes an
     * empty label or rgb, and any int other than 1 reads back as unselected.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt() == 1,
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(count)
        parcel.writeString(label)
        parcel.writeString(rgb)
        parcel.writeInt(when (selected) {
            true -> 1
            else -> 0
        })
        parcel.writeInt(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ColorOption> {
        override fun createFromParcel(parcel: Parcel): ColorOption {
            return ColorOption(parcel)
        }

        override fun newArray(size: Int): Array<ColorOption?> {
            return arrayOfNulls(size)
        }
    }

}
