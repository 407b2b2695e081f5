/*
 * Holds one size choice and its category from a filter response. Every field is nullable, but a
 * parcel round trip never gives back null: null values become empty strings, 0 or false.
 */
package com.vallaren.md_fashion.data.remote.dto.main.filter.filterList

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SizeOption(
    @SerializedName("categoryTitle")
    val categoryTitle: String?,
    @SerializedName("categoryId")
    val categoryId: Int?,
    @SerializedName("count")
    val count: Int?,
    @SerializedName("label")
    val label: String?,
    @SerializedName("selected")
    var selected: Boolean?,
    @SerializedName("value")
    val value: String?

): Parcelable {
    /**
     * Reads the fields in writeToParcel's order: categoryTitle, categoryId, count, label,
     * selected, value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()?:"",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()?:"",
        parcel.readInt()==1,
        parcel.readString()?:""
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(categoryTitle)
        // For example, a null categoryId or count is written as 0 and reads back as 0. After
        // parcelling, a real 0 and a missing value look the same.
        parcel.writeInt(categoryId?:0)
        parcel.writeInt(count?:0)
        parcel.writeString(label)
        // The when maps both false and null to 0, so a null selected comes back as false.
        parcel.writeInt(when(selected){true -> 1 else -> 0})
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SizeOption> {
        override fun createFromParcel(parcel: Parcel): SizeOption {
            return SizeOption(parcel)
        }

        override fun newArray(size: Int): Array<SizeOption?> {
            return arrayOfNulls(size)
        }
    }
}
