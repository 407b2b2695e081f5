/*
 * Holds a response of brand and city string maps plus a list of shops, and flattens it into a
 * Parcel. Each nullable field is written as a 0 or 1 presence flag, then a size, then its entries.
 * Shops write themselves in turn. createFromParcel reads the three fields back in exactly this
 * order, so any change to one method must be mirrored in the other.
 */
package com.vallaren.md_fashion.data.remote.dto.main.ourStores

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OurStoresResponse(
    @SerializedName("brands")
    val brands: Map<String, String>?,
    @SerializedName("cities")
    val cities: Map<String, String>?,
    @SerializedName("shops")
    val shops: List<Shop>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A lone 0 marks null, while an empty map is written as 1 followed by size 0, so null and
        // empty stay distinct after a round trip.
        if (brands == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(brands.size)
            for ((key, value) in brands) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }

        if (cities == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cities.size)
            for ((key, value) in cities) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }
        if (shops == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(shops.size)
            // Each Shop writes its own fields, and Shop.CREATOR must consume exactly those bytes,
            // or every later shop is read from the wrong offset.
            shops.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OurStoresResponse> {

        // Entries are read back as written, null keys or values included
        @Suppress("UNCHECKED_CAST")
        private fun readStringMap(parcel: Parcel): Map<String, String>? {
            // For example, the ints 1 and 2 followed by k1, v1, k2 and v2 yield a two-entry map in
            // insertion order, and the unchecked cast lets nullable entries pass as non-null
            // types.
            return if (parcel.readInt() == 0) null else LinkedHashMap<String?, String?>().apply {
                repeat(parcel.readInt()) {
                    put(parcel.readString(), parcel.readString())
                }
            } as Map<String, String>
        }

        override fun createFromParcel(parcel: Parcel): OurStoresResponse {
            return OurStoresResponse(
                readStringMap(parcel),
                readStringMap(parcel),
                if (parcel.readInt() == 0) null else ArrayList<Shop>().apply {
                    repeat(parcel.readInt()) {
                        add(Shop.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<OurStoresResponse?> {
            return arrayOfNulls(size)
        }


    }
}
