/*
 * Stand-in for RxCache 2's keys (io.rx_cache2, not served): ProviderKey names a provider's cache,
 * DynamicKey picks one entry inside it, EvictDynamicKey(true) drops that entry before the read.
 */
package io.rx_cache2

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ProviderKey(val value: String)

class DynamicKey(val dynamicKey: Any)

class EvictDynamicKey(private val evict: Boolean) {
    fun evict(): Boolean = evict
}
