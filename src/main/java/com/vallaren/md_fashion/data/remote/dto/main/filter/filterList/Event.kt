/*
 * Holds the four optional strings of a sale event and moves them through a Parcel. Each field is
 * written with writeString and read back with readString in the same order, so null fields come
 * back as null.
 */
package com.vallaren.md_fashion.data.remote.dto.main.filter.filterList

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The sale event of a discounts catalog, with the same keys as discountNewsByGender.DiscountNew.
 */
data class Event(
    @SerializedName("description") val description: String?,
    @SerializedName("eventId") val eventId: String?,
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("title") val title: String?,
) : Parcelable {
    /**
     * Reads the four strings in the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // All four fields are strings, so the types cannot catch a reordering here. It would
        // silently move values between fields.
        parcel.writeString(description)
        parcel.writeString(eventId)
        parcel.writeString(imageUrl)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Event> {
        override fun createFromParcel(parcel: Parcel): Event {
            return Event(parcel)
        }

        override fun newArray(size: Int): Array<Event?> {
            return arrayOfNulls(size)
        }
    }
}
