/*
 * Passes one product name through an Android Parcel: writeToParcel writes it, and CREATOR rebuilds
 * an instance by reading it back.
 */
package com.vallaren.md_fashion.data.remote.dto.main.productCard

import android.os.Parcel
import android.os.Parcelable

class ProductInfo : Parcelable {
    var name: String?

    constructor(parcel: Parcel) {
        // Must read fields in the order writeToParcel wrote them; readString can return null, so
        // name stays nullable.
        name = parcel.readString()
    }

    constructor(name: String) {
        this.name = name
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductInfo> {
        override fun createFromParcel(parcel: Parcel): ProductInfo {
            return ProductInfo(parcel)
        }

        override fun newArray(size: Int): Array<ProductInfo?> {
            return arrayOfNulls(size)
        }
    }
}
