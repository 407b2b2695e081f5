/*
 * Carries a latitude and longitude as strings and makes the pair Parcelable, so it can be written
 * into and restored from a Parcel.
 */
package com.vallaren.md_fashion.data.remote.dto.main.ourStores

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Location(
    @SerializedName("lat")
    val lat: String?,
    @SerializedName("lng")
    val lng: String?
): Parcelable {

    /**
     * Writes lat then lng, and createFromParcel reads them back in that same order, so the two
     * must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(lat)
        parcel.writeString(lng)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location {
            return Location(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Location?> {
            return arrayOfNulls(size)
        }
    }

}
