/*
 * Holds a category node decoded by Gson from JSON and carries it across Android Parcels.
 * writeToParcel and the Parcel constructor form a pair that must agree on field order, and CREATOR
 * is what the platform calls to rebuild a Root from a Parcel.
 */
package com.vallaren.md_fashion.data.remote.dto.main.catalog.category

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Root(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("parentId")
    val parentId: Int?
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them; the Ints may be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue tags the value with its type, so a null id comes back as null rather than 0.
        parcel.writeValue(id)
        parcel.writeString(name)
        parcel.writeString(url)
        parcel.writeString(imageUrl)
        parcel.writeValue(parentId)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Root> {
        override fun createFromParcel(parcel: Parcel): Root {
            return Root(parcel)
        }

        override fun newArray(size: Int): Array<Root?> {
            return arrayOfNulls(size)
        }
    }
}
