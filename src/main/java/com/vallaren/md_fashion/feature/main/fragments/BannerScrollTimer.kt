package com.vallaren.md_fashion.feature.main.fragments

import android.os.CountDownTimer

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.bannerMain.BannersMainResponse

/**
 * One-shot timer. Ticks do nothing; only onFinish advances the banner and starts the next timer.
 */
internal class BannerScrollTimer(
    millisInFuture: Long,
    private val homeFragment: HomeFragment,
    private val banners: List<BannersMainResponse>
) : CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        // the fragment view may already be gone when the timer finishes
        val rvBanners = homeFragment.view?.findViewById<RecyclerView>(R.id.rvBanners) ?: return
        // Without a layout manager, counting starts from position 0.
        val pos = (rvBanners.layoutManager as LinearLayoutManager?)?.findFirstVisibleItemPosition() ?: 0
        val nextPos = pos + 1
        // Wraps to the first banner after the last. With 3 items and position 2 visible, the next
        // position is 0.
        val nextIndex = if (nextPos < (rvBanners.adapter?.itemCount
                ?: 0)) nextPos else 0
        rvBanners.smoothScrollToPosition(nextIndex)
        // nextIndex indexes banners, so banners must hold at least the adapter's item count.
        homeFragment.setupBannerScrollTimer(banners[nextIndex], banners)
    }
}
