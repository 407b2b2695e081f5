/*
 * Checks how MdFashionCacheService caches the banner stream in a temporary RxCache directory. Each
 * call passes the same loader with a dynamic key and an evict flag. The loads counter shows when
 * the loader actually ran and when the cached result was served instead.
 */
package com.vallaren.md_fashion.data.local.cache

import com.vallaren.md_fashion.data.remote.dto.main.bannerMain.BannersMainResponse
import io.reactivex.Single
import io.rx_cache2.DynamicKey
import io.rx_cache2.EvictDynamicKey
import io.rx_cache2.internal.RxCache
import io.victoralbertos.jolyglot.GsonSpeaker
import org.junit.Assert.assertEquals
import org.junit.Test
import java.nio.file.Files

class MdFashionCacheServiceTest {
    private val service = MdFashionCacheService(
        RxCache.Builder().setMaxMBPersistenceCache(50).persistence(Files.createTempDirectory("cache").toFile(), GsonSpeaker())
    )
    private var loads = 0
    /**
     * loads goes up each time the loader is subscribed, so it counts every fetch that the cache
     * let through.
     */
    private val loader = Single.fromCallable { loads++; emptyList<BannersMainResponse>() }

    private fun banners(key: String, evict: Boolean) =
        service.cacheBanners(loader, DynamicKey(key), EvictDynamicKey(evict)).blockingGet()

    @Test
    fun servesTheCachedStreamUntilEvicted() {
        banners("men", false)
        banners("men", false)
        assertEquals(1, loads)

        banners("women", false)
        assertEquals(2, loads)

        // Evicting "men" makes it load again, which is load 3. The next plain call is served from
        // the cache, so the count stays at 3.
        banners("men", true)
        banners("men", false)
        assertEquals(3, loads)

        // This clears every key, so "women", which was cached at load 2, is fetched again as load
        // 4.
        service.cleaApiCache()
        banners("women", false)
        assertEquals(4, loads)
    }
}
