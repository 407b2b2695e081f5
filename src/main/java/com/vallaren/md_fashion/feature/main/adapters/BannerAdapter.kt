package com.vallaren.md_fashion.feature.main.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.bannerMain.BannersMainResponse
import com.vallaren.md_fashion.utils.ktx.visible
import com.vallaren.md_fashion.utils.swipeListener.OnSwipeTouchListener
import com.squareup.picasso.Picasso
import org.jetbrains.anko.AnkoLogger

/**
 * В этом адаптере RecyclerView отображает баннер главной страницы и в зависимости
 * от ответа на запрос работает с video либо image.
 */
class BannerAdapter : RecyclerView.Adapter<ViewHolderBannerAdapter>(), AnkoLogger {

    private val listBanners = mutableListOf<BannersMainResponse>()

    /**
     * Clicks are ignored until registerCallBack sets a listener.
     */
    private var listener: BannerListener? = null

    interface BannerListener {
        fun clickBanner(pos: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBannerAdapter {

        return ViewHolderBannerAdapter(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_banner, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolderBannerAdapter, position: Int) {

//        Проверяем полученную позицию, если есть картинку, то ставим ее, если есть видео подключаем Плеер
        val imageUrl = listBanners[position].imageUrl
        val videoUrl = listBanners[position].videoUrl
        val durationValue = listBanners[position].durationValue

//        true если загружен видеофайл в этом объекте баннера
        holder.hasVideo = false

//        Время отображения баннера
        holder.progressBarDuration = durationValue

        // An empty string means no image. A banner may have both an image and a video.
        if (imageUrl != "") {
            Picasso.get()
                .load(imageUrl)
                .centerCrop()
                .fit()
                .placeholder(R.drawable.load_shape_racycler)
                .into(holder.ivBannerImage)
        } else {
            Picasso.get().cancelRequest(holder.ivBannerImage)
            holder.ivBannerImage.setImageDrawable(null)
        }

        // Each bind with a video builds a new ExoPlayer on the holder. It is released in
        // onViewRecycled.
        if (videoUrl != "") {
            holder.exoPlayer = ExoPlayer.Builder(holder.itemView.context).build()

//            Ставм видимость ImageView в false если видео загрузилось и запустилось изображение не показываем
//            Объект перешел в active state
            holder.exoPlayer?.addListener(object : Player.Listener {
                // The image stays visible as a placeholder until playback actually starts. Only
                // then is it hidden and hasVideo set to true.
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    if (isPlaying) {
                        holder.hasVideo = true
                        holder.ivBannerImage.visible(false)
                        holder.startProgressBar()
                    }
                }
            })

//            Передаем ссылку на видеоврлик
            val mediaItem: MediaItem = MediaItem.fromUri(videoUrl)
            holder.exoPlayer?.setMediaItem(mediaItem)
//            Включаем цикличность
            holder.exoPlayer?.repeatMode = Player.REPEAT_MODE_ALL
//            Подготавливаем к запуску
            holder.exoPlayer?.prepare()
//            Начинаем реоизводить
            holder.exoPlayer?.play()

//            Передаем в экземпляр vvBannerVideo экземпляр плеера
            holder.vvBannerVideo.player = holder.exoPlayer
        }

//        Видимым делаем ProgressBar если объектов баннер больше 1 т.е. можно переключать или содержит видео
        holder.pbProgressBar.visible(listBanners.size != 1 || listBanners.first().videoUrl.isNotEmpty())

        holder.itemView.setOnTouchListener(object : OnSwipeTouchListener(holder.itemView.context) {
            override fun onClick() {
                // Reports the position captured at bind time, not a position looked up at the
                // moment of the click.
                listener?.clickBanner(position)
            }

        })
    }

    /**
     * Runs on every attach. A video banner calls startProgressBar again once it starts playing.
     */
    override fun onViewAttachedToWindow(holder: ViewHolderBannerAdapter) {
        super.onViewAttachedToWindow(holder)
        holder.startProgressBar()
    }

    /**
     * A video bind hides the image, so a recycled holder must show it again before it can carry an
     * image-only banner, and its player is released here.
     */
    override fun onViewRecycled(holder: ViewHolderBannerAdapter) {
        super.onViewRecycled(holder)
        holder.ivBannerImage.visible(true)
        holder.releasePlayer()
    }

    fun registerCallBack(listener: BannerListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return listBanners.size
    }

    /**
     * Replaces the whole list, so every visible item is rebound.
     */
    fun addList(list: List<BannersMainResponse>) {
        listBanners.clear()
        listBanners.addAll(list)
        notifyDataSetChanged()
    }
}
