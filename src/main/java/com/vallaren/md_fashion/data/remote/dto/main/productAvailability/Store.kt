/*
 * Holds one store where a product SKU is available, with whether it can be reserved, and carries
 * it across a Parcel. writeToParcel writes six strings and then the Boolean, and the Parcel
 * constructor reads them back in that order. CREATOR routes unparceling to that constructor.
 */
package com.vallaren.md_fashion.data.remote.dto.main.productAvailability

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Parcelable because the stores are the children of an ExpandableGroup.
 */
data class Store(
    @SerializedName("id")
    val id: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("mallTitle")
    val mallTitle: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("address")
    val address: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("canReserve")
    val canReserve: Boolean?
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them; canReserve may be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The six adjacent fields share one type, so reordering them on one side only swaps values
        // and raises no error.
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(mallTitle)
        parcel.writeString(city)
        parcel.writeString(address)
        parcel.writeString(phone)
        // writeValue lets a null canReserve come back as null instead of false.
        parcel.writeValue(canReserve)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Store> {
        override fun createFromParcel(parcel: Parcel): Store {
            return Store(parcel)
        }

        override fun newArray(size: Int): Array<Store?> {
            return arrayOfNulls(size)
        }
    }
}
