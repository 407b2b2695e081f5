/*
 * Stand-in for RxCache 2 (io.rx_cache2.internal.RxCache, not served). using(providers) returns an
 * implementation of a provider interface whose methods take (loader Single, DynamicKey,
 * EvictDynamicKey): a record is kept under the provider's key (@ProviderKey, else the method name)
 * plus the dynamic key; a miss, or EvictDynamicKey(true), subscribes the loader and stores what it
 * emits. The records live in memory for the life of the process; evictAll() drops them all.
 */
package io.rx_cache2.internal

import io.reactivex.Observable
import io.reactivex.Single
import io.rx_cache2.DynamicKey
import io.rx_cache2.EvictDynamicKey
import io.rx_cache2.ProviderKey
import io.victoralbertos.jolyglot.JolyglotGenerics
import java.io.File
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap

class RxCache private constructor() {
    private val records = ConcurrentHashMap<Pair<String, Any>, Any>()

    class Builder {
        fun setMaxMBPersistenceCache(maxMB: Int) = this
        fun persistence(cacheDirectory: File, jolyglot: JolyglotGenerics): RxCache = RxCache()
    }

    fun <T> using(providers: Class<T>): T {
        val proxy = Proxy.newProxyInstance(providers.classLoader, arrayOf(providers)) { self, method, args ->
            if (method.declaringClass == Any::class.java) return@newProxyInstance method.invoke(this, *(args ?: emptyArray()))
            val provider = method.getAnnotation(ProviderKey::class.java)?.value ?: method.name
            val loader = args.filterIsInstance<Single<Any>>().first()
            val dynamic = args.filterIsInstance<DynamicKey>().firstOrNull()?.dynamicKey?.toString() ?: ""
            val key: Pair<String, Any> = provider to dynamic
            val evict = args.filterIsInstance<EvictDynamicKey>().firstOrNull()?.evict() == true
            Single.defer {
                if (evict) records.remove(key)
                records[key]?.let { Single.just(it) } ?: loader.doOnSuccess { records[key] = it }
            }
        }
        @Suppress("UNCHECKED_CAST")
        return proxy as T
    }

    fun evictAll(): Observable<Void> = Observable.defer {
        records.clear()
        Observable.empty<Void>()
    }
}
