/*
 * Adds RxJava extension functions that set which scheduler a stream subscribes on and which one
 * delivers its signals. The applySchedulers forms do work on the IO pool and deliver on the
 * Android main thread; the other forms keep both on main, keep both on IO, or subscribe on
 * computation.
 */
package com.vallaren.md_fashion.utils

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * subscribeOn sets where the source is subscribed and emits; observeOn then passes each item,
 * error and completion to the main thread.
 */
fun <T> Observable<T>.applySchedulers(): Observable<T> {
    return subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}

fun <T> Single<T>.applySchedulers(): Single<T> {
    return subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

fun <T> Flowable<T>.applySchedulers(): Flowable<T> {
    return subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}

fun <T> Maybe<T>.applySchedulers(): Maybe<T> {
    return subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

/**
 * Call forms of the extensions, e.g. applySchedulers(single). The JVM names differ because an
 * extension compiles to a static method with the same parameters.
 */
@JvmName("applySchedulersOf")
fun <T> applySchedulers(single: Single<T>): Single<T> = single.applySchedulers()

/**
 * Sharing a JVM name with the Single overload is legal because the parameter types still differ.
 */
@JvmName("applySchedulersOf")
fun <T> applySchedulers(flowable: Flowable<T>): Flowable<T> = flowable.applySchedulers()



/**
 * Upstream work runs on the main thread as well, so it must not block.
 */
fun <T> Flowable<T>.applySchedulersMainThread(): Flowable<T> {
    return subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
}

fun <T> Single<T>.applySchedulersMainThread(): Single<T> {
    return subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
}

@JvmName("applySchedulersMainThreadOf")
fun <T> applySchedulersMainThread(flowable: Flowable<T>): Flowable<T> = flowable.applySchedulersMainThread()

/**
 * Downstream callbacks stay on IO too, so they must not touch views.
 */
fun <T> Flowable<T>.applySchedulersIO(): Flowable<T> {
    return subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
}

/**
 * Upstream uses the computation pool rather than IO; results still arrive on main.
 */
fun <T> Observable<T>.applySchedulersNetwork(): Observable<T> {
    return subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
}
