/*
 * Bundles the six filter sections of a catalog list and passes them through a Parcel. Each section
 * is itself Parcelable and is written with writeParcelable, which records its class name. The
 * Parcel constructor then rebuilds it with the matching class loader. Reading and writing must
 * follow the same section order.
 */
package com.vallaren.md_fashion.data.remote.dto.main.filter.filterList

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Same six sections as catalogProduct.FilterData, parcelable. Gson leaves an absent section null
 * despite the non-null types.
 */
data class FilterData(
    @SerializedName("brandId") val brandId: BrandId,
    @SerializedName("categoryId") val categoryId: CategoryId,
    @SerializedName("colorId") val colorId: ColorId,
    @SerializedName("gender") val gender: Gender,
    @SerializedName("price") val price: Price,
    @SerializedName("sizeCode") val sizeCode: SizeCode,
) : Parcelable {
    /**
     * Reads the sections in the order writeToParcel writes them; a null section makes the !!
     * throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(BrandId::class.java.classLoader)!!,
        parcel.readParcelable(CategoryId::class.java.classLoader)!!,
        parcel.readParcelable(ColorId::class.java.classLoader)!!,
        parcel.readParcelable(Gender::class.java.classLoader)!!,
        parcel.readParcelable(Price::class.java.classLoader)!!,
        parcel.readParcelable(SizeCode::class.java.classLoader)!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // flags is passed on so each section sees the same write context, such as a return-value
        // write.
        parcel.writeParcelable(brandId, flags)
        parcel.writeParcelable(categoryId, flags)
        parcel.writeParcelable(colorId, flags)
        parcel.writeParcelable(gender, flags)
        parcel.writeParcelable(price, flags)
        parcel.writeParcelable(sizeCode, flags)
    }

    /**
     * Returns 0 to mark that the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the platform finds it by reflection when unparceling a FilterData.
     */
    companion object CREATOR : Parcelable.Creator<FilterData> {
        override fun createFromParcel(parcel: Parcel): FilterData {
            return FilterData(parcel)
        }

        override fun newArray(size: Int): Array<FilterData?> {
            return arrayOfNulls(size)
        }
    }
}
