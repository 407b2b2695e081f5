package com.vallaren.md_fashion.utils

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

/**
 * App-wide event bus; AppModule provides one instance per graph. An event reaches only the
 * subscribers present when it is posted, nothing is replayed to later ones.
 */
class RxBus {

    private val bus = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) {
        bus.onNext(event)
    }

    /**
     * Events of the given class (or a subclass), buffered while a subscriber is busy.
     */
    fun <T> filteredFlowable(eventClass: Class<T>): Flowable<T> {
        return bus.ofType(eventClass).toFlowable(BackpressureStrategy.BUFFER)
    }
}
