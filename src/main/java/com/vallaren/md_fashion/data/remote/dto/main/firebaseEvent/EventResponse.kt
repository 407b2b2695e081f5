/*
 * Carries a gender and a name from a JSON response as a Parcelable. Both are nullable strings.
 * writeToParcel writes gender then name, and the parcel constructor reads them back in that order,
 * keeping nulls as null.
 */
package com.vallaren.md_fashion.data.remote.dto.main.firebaseEvent

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class EventResponse(
    @SerializedName("gender") val gender: String?,
    @SerializedName("name") val name: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gender)
        parcel.writeString(name)
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventResponse> {
        override fun createFromParcel(parcel: Parcel): EventResponse {
            return EventResponse(parcel)
        }

        override fun newArray(size: Int): Array<EventResponse?> {
            return arrayOfNulls(size)
        }
    }
}
