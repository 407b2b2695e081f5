package com.vallaren.md_fashion.data.remote.dto.main.catalog.category

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.vallaren.md_fashion.data.remote.dto.main.firebaseEvent.EventResponse

/**
 * root is a non-null type, yet Gson leaves it null when the key is absent.
 */
data class Children(
    @SerializedName("root")
    val root: Root,
    @SerializedName("event")
    val event: EventResponse?
) : Parcelable {
    /**
     * Reads root then event, matching writeToParcel. A null root makes the !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Root::class.java.classLoader)!!,
        parcel.readParcelable(EventResponse::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(root, flags)
        parcel.writeParcelable(event, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Children> {
        override fun createFromParcel(parcel: Parcel): Children {
            return Children(parcel)
        }

        override fun newArray(size: Int): Array<Children?> {
            return arrayOfNulls(size)
        }
    }
}
