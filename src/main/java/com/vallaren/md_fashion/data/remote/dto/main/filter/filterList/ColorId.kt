/*
 * Holds one color filter group: a flag, a header and its ColorOption entries. Gson fills it from
 * JSON, and Parcelable support lets it travel between Android components.
 */
package com.vallaren.md_fashion.data.remote.dto.main.filter.filterList

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ColorId(
    @SerializedName("availFromCat")
    val availFromCat: Boolean,

    @SerializedName("header")
    val header: String,

    @SerializedName("list")
    val list: ArrayList<ColorOption>
): Parcelable {
    /**
     * The field order must match writeToParcel, because a Parcel has no keys and any mismatch
     * misreads every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() == 1,
        parcel.readString().orEmpty(),
        arrayListOf<ColorOption>().apply {
            // Entries are read into the new list with ColorOption's class loader.
            parcel.readList(this as MutableList<Any?>, ColorOption::class.java.classLoader)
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
     * The companion is named CREATOR so that Parcel finds the static CREATOR field it uses to
     * recreate ColorId objects.
     */
    companion object CREATOR : Parcelable.Creator<ColorId> {
        override fun createFromParcel(parcel: Parcel): ColorId {
            return ColorId(parcel)
        }

        override fun newArray(size: Int): Array<ColorId?> {
            return arrayOfNulls(size)
        }
    }
}
