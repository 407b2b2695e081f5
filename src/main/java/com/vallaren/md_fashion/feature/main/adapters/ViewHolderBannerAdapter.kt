/*
 * Holds the views of one banner row, either an image or a video player under a progress bar, plus
 * the state that sets how that bar animates and which player to free.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.animation.ObjectAnimator
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import androidx.core.view.isVisible

class ViewHolderBannerAdapter(view: View) : RecyclerView.ViewHolder(view) {
    val ivBannerImage: AppCompatImageView = view.findViewById(R.id.ivBannerImage)
    val vvBannerVideo: PlayerView = view.findViewById(R.id.vvBannerVideo)
    val pbProgressBar: ProgressBar = view.findViewById(R.id.pbProgressBar)
    val clContent: ConstraintLayout = view.findViewById(R.id.clContent)
    /**
     * Whole seconds: startProgressBar multiplies by 1000, so 5 gives a 5000 ms fill from 0 to 100.
     */
    var progressBarDuration: Int = 0
    var hasVideo: Boolean = false
    var exoPlayer: ExoPlayer? = null

    fun startProgressBar() {
        if (pbProgressBar.isVisible) {
            val anim = ObjectAnimator.ofInt(pbProgressBar, "progress", 0, 100)
            anim.duration = (progressBarDuration * 1000).toLong()

            // Video banners loop the fill without end, while image banners run it once.
            if (hasVideo) {
                anim.repeatCount = ObjectAnimator.INFINITE
                anim.repeatMode = ObjectAnimator.RESTART
            }
            anim.start()
        }
    }

    fun releasePlayer() {
        // Nulling the field afterwards makes a repeat call do nothing.
        exoPlayer?.release()
        exoPlayer = null
    }
}
