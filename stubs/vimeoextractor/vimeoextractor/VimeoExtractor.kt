/*
 * Stand-in for AndroidVimeoExtractor (package vimeoextractor, not served). The real extractor reads
 * a video's stream URLs from Vimeo, an outside host that cannot be reached here, so this one makes
 * no network call: fetchVideoWithURL reports onFailure (an IOException saying extraction is not
 * available here) asynchronously on the main thread, as a failed fetch would.
 */
package vimeoextractor

import android.os.Handler
import android.os.Looper
import java.io.IOException

/** Told the outcome of VimeoExtractor.fetchVideoWithURL, on the main thread. */
interface OnVimeoExtractionListener {
    fun onSuccess(video: VimeoVideo)
    fun onFailure(throwable: Throwable)
}

/** A video's stream URLs by quality (e.g. "720p" to its URL). */
class VimeoVideo(val streams: Map<String, String>)

class VimeoExtractor private constructor() {

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Looks up the streams of the video at videoURL (with videoPassword for a protected one). */
    fun fetchVideoWithURL(videoURL: String, videoPassword: String?, listener: OnVimeoExtractionListener) {
        mainHandler.post {
            listener.onFailure(IOException("Vimeo video extraction is not available here (video $videoURL)"))
        }
    }

    companion object {
        private val shared by lazy { VimeoExtractor() }

        @JvmStatic
        fun getInstance(): VimeoExtractor = shared
    }
}
