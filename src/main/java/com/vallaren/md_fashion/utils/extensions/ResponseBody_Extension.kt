/*
 * Turns the raw OkHttp ResponseBody of a Retrofit Response into Gson-parsed DTOs. Functions that
 * read errorBody() only produce a value for non-2xx responses, and those that read body() only for
 * successful ones; otherwise they return null or, for the list, an empty list. Each function reads
 * its body's string once, which drains the one-shot stream, so only one such call per response can
 * parse it. Malformed JSON is not caught here, so Gson's parse exception reaches the caller.
 */
package com.vallaren.md_fashion.utils.extensions

import com.google.gson.GsonBuilder
import com.vallaren.md_fashion.data.remote.dto.error.PhoneValidationErrorResponse
import com.vallaren.md_fashion.data.remote.dto.error.ValidationErrorResponse
import com.vallaren.md_fashion.data.remote.dto.login.phone.PhoneResponse
import com.vallaren.md_fashion.data.remote.dto.login.registration.SendRegistrationEmailResponse
import com.vallaren.md_fashion.data.remote.dto.login.registrationBpm.RegistrationPhoneBpmResponse
import com.vallaren.md_fashion.data.remote.dto.login.registrationBpm.ValidateSmsBpmErrorResponse
import com.vallaren.md_fashion.data.remote.dto.login.registrationBpm.ValidateSmsBpmResponse
import com.vallaren.md_fashion.data.remote.dto.main.basketUnavailableProducts.BasketUnavailableProductsResponse
import com.vallaren.md_fashion.data.remote.dto.main.storeReservation.StoreReservationResponse
import com.vallaren.md_fashion.data.remote.dto.orderBpm.orderApplyBonus.ApplyBonusErrorResponse
import okhttp3.ResponseBody

/**
 * Parses the error body as a JSON array; a missing error body or a null parse result gives an
 * empty list rather than null.
 */
fun retrofit2.Response<ResponseBody>.toValidationErrorList(): List<ValidationErrorResponse> {
    return this.errorBody()?.let {
        // A fresh default Gson is built per call, so DTO field names must match the JSON keys
        // exactly unless the DTOs carry their own annotations.
        val gson = GsonBuilder()
            .create()
        return@let gson.fromJson(
            this.errorBody()?.string(),
            Array<ValidationErrorResponse>::class.java
        )?.toList()
    } ?: listOf()
}

/**
 * Single-object form of the validation error, null when the response has no error body.
 */
fun retrofit2.Response<ResponseBody>.toValidationError(): ValidationErrorResponse? {
    return this.errorBody()?.let {
        val gson = GsonBuilder()
            .create()
        return@let gson.fromJson(
            this.errorBody()?.string(),
            ValidationErrorResponse::class.java
        )
    } ?: null
}

/**
 * Reads the error body of a failed phone check.
 */
fun retrofit2.Response<ResponseBody>.toPhoneValidationError(): PhoneValidationErrorResponse? {
    return this.errorBody()?.let {
        val gson = GsonBuilder()
            .create()
        return@let gson.fromJson(
            this.errorBody()?.string(),
            PhoneValidationErrorResponse::class.java
        )
    } ?: null
}

/**
 * Reads the success body of a phone request.
 */
fun retrofit2.Response<ResponseBody>.toPhoneResponseObject(): PhoneResponse? {
    return this.body()?.let {
        val gson = GsonBuilder()
            .create()
        return@let gson.fromJson(
            this.body()?.string(),
            PhoneResponse::class.java
        )
    } ?: null
}

/**
 * Success body of SMS validation; the failure shape is read by
 * toValidateSmsBpmErrorResponseObject.
 */
fun retrofit2.Response<ResponseBody>.toValidateSmsBpmResponseObject(): ValidateSmsBpmResponse? {
    return this.body()?.let {
        val gson = GsonBuilder()
            .create()
        return@let gson.fromJson(
            this.body()?.string(),
            ValidateSmsBpmResponse::class.java
        )
    } ?: null
}

/**
 * Error-body counterpart of toValidateSmsBpmResponseObject.
 */
fun retrofit2.Response<ResponseBody>.toValidateSmsBpmErrorResponseObject(): ValidateSmsBpmErrorResponse? {
    return this.errorBody()?.let {
        val gson = GsonBuilder()
            .create()
        return@let gson.fromJson(
            this.errorBody()?.string(),
            ValidateSmsBpmErrorResponse::class.java
        )
    } ?: null
}

/**
 * Success body of phone registration.
 */
fun retrofit2.Response<ResponseBody>.toRegistrationPhoneBpmResponseObject(): RegistrationPhoneBpmResponse? {
    return this.body()?.let {
        val gson = GsonBuilder()
            .create()
        return@let gson.fromJson(
            this.body()?.string(),
            RegistrationPhoneBpmResponse::class.java
        )
    } ?: null
}

/**
 * Success body of a store reservation.
 */
fun retrofit2.Response<ResponseBody>.toStoreReservationResponseObject(): StoreReservationResponse? {
    return this.body()?.let {
        val gson = GsonBuilder()
            .create()
        return@let gson.fromJson(
            this.body()?.string(),
            StoreReservationResponse::class.java
        )
    } ?: null
}

/**
 * Success body of the registration email request.
 */
fun retrofit2.Response<ResponseBody>.toSendRegistrationEmailResponseObject(): SendRegistrationEmailResponse? {
    return this.body()?.let {
        val gson = GsonBuilder()
            .create()
        return@let gson.fromJson(
            this.body()?.string(),
            SendRegistrationEmailResponse::class.java
        )
    } ?: null
}

/**
 * Parses the error body into the same type as toSendRegistrationEmailResponseObject, so success
 * and failure share one shape.
 */
fun retrofit2.Response<ResponseBody>.toSendRegistrationEmailErrorResponseObject(): SendRegistrationEmailResponse? {
    return this.errorBody()?.let {
        val gson = GsonBuilder()
            .create()
        return@let gson.fromJson(
            this.errorBody()?.string(),
            SendRegistrationEmailResponse::class.java
        )
    } ?: null
}

/**
 * Error body returned when applying a bonus fails.
 */
fun retrofit2.Response<ResponseBody>.toApplyBonusErrorResponseObject(): ApplyBonusErrorResponse? {
    return this.errorBody()?.let {
        val gson = GsonBuilder()
            .create()
        return@let gson.fromJson(
            this.errorBody()?.string(),
            ApplyBonusErrorResponse::class.java
        )
    } ?: null
}

/**
 * Reads errorBody(), so it yields a result only when the response was unsuccessful.
 */
fun retrofit2.Response<ResponseBody>.toBasketUnavailableProductsResponseObject(): BasketUnavailableProductsResponse? {
    return this.errorBody()?.let {
        val gson = GsonBuilder()
            .create()
        return@let gson.fromJson(
            this.errorBody()?.string(),
            BasketUnavailableProductsResponse::class.java
        )
    } ?: null
}
