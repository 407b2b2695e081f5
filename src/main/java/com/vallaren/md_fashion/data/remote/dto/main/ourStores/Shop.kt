/*
 * Holds one store with its contact data, brand ids, location and a city name, and carries it
 * across a Parcel. Unlike the other Parcelable DTOs it has no Parcel constructor.
 * CREATOR.createFromParcel reads the fields itself and passes them to the primary constructor, so
 * it must follow writeToParcel's order.
 */
package com.vallaren.md_fashion.data.remote.dto.main.ourStores

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * cityName is not part of the JSON: OurStorePresenter fills it from the response's cities map.
 */
data class Shop(
    @SerializedName("name")
    val name: String?,
    @SerializedName("shop")
    val shop: String?,
    @SerializedName("address")
    val address: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("time")
    val time: String?,
    @SerializedName("catalogLink")
    val catalogLink: String?,
    @SerializedName("cityId")
    val cityId: Int?,
    @SerializedName("brandId")
    val brandId: List<Int>?,
    @SerializedName("location")
    val location: Location?,
    var cityName: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(shop)
        parcel.writeString(address)
        parcel.writeString(phone)
        parcel.writeString(time)
        parcel.writeString(catalogLink)
        // writeValue keeps a null cityId distinct from any number, and readValue's safe cast turns
        // it back into null.
        parcel.writeValue(cityId)
        // A null list is written as length -1 and read back as null.
        parcel.writeIntArray(brandId?.toIntArray())
        // location is nested as its own Parcelable, and a null location reads back as null.
        parcel.writeParcelable(location, flags)
        // cityName is written last even though it is not in the JSON, so a value filled in after
        // parsing survives the round trip.
        parcel.writeString(cityName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Shop> {
        override fun createFromParcel(parcel: Parcel): Shop {
            // Reads the fields in the order writeToParcel writes them.
            return Shop(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Int::class.java.classLoader) as? Int,
                parcel.createIntArray()?.toList(),
                parcel.readParcelable(Location::class.java.classLoader),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Shop?> {
            return arrayOfNulls(size)
        }
    }
}
