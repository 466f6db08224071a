/*
 * Drives the filter screen: it fills a horizontal list with eleven filter entries and requests
 * video metadata through FilterInfoCallback. It also prepares an IjkMediaPlayer for the source
 * video, with FilterPreparedListener and FilterCompletionListener attached. FilterStateObserver
 * watches the view model's filterState. Playback follows the activity lifecycle. Teardown either
 * releases the player or hands it to MediaPlayerService, then shuts FFmpeg down.
 */
package com.dalnomex.tools.videoedit

import android.media.AudioManager
import android.util.Log
import android.widget.TableLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.svkj.basemvvm.base.BaseViewModel
import com.dalnomex.tools.videoedit.adapter.FilterAdapter
import com.dalnomex.tools.videoedit.databinding.ActivityVideoFilterBinding
import com.dalnomex.tools.videoedit.mvvm.base.MvvmActivity2
import com.dalnomex.tools.videoedit.weight.media.MediaPlayerService
import io.microshow.rxffmpeg.RxFFmpegInvoke
import n.h0.a.e.FilterCompletionListener
import n.h0.a.e.FilterInfoCallback
import n.h0.a.e.FilterPreparedListener
import n.h0.a.e.FilterStateObserver
import n.h0.a.e.k7.FilterItem
import n.h0.a.e.o7.MediaUtils
import n.r.a.AppUtils
import tv.danmaku.ijk.media.player.IjkMediaPlayer

class VideoFilterActivity : MvvmActivity2<ActivityVideoFilterBinding, VideoFilterViewModel>() {

    override fun getLayoutId() = R.layout.activity_video_filter
    override fun getBindingVariable() = 19

    var path: String? = null
    var outputPath: String? = null

    var videoWidth = 0f
    var videoHeight = 0f
    var duration = 0f
    var progress = 0f

    lateinit var filterAdapter: FilterAdapter
    /**
     * The order here is the order shown in rvFilters; entry 0 is the no-filter item.
     */
    val filters = arrayListOf<FilterItem>()


    override fun initView() {
        path = intent.getStringExtra("path")

        viewDataBinding.titleBar.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = MediaUtils.getStatusBarHeight(AppUtils.getAppContext()).toInt()
        }

        viewModel.filterState.observe(this, FilterStateObserver(this))
    }

    override fun initData() {
        // 初始化选择器
        filters.clear()
        filters.add(FilterItem(R.drawable.ic_filter_0, "无滤镜"))
        filters.add(FilterItem(R.drawable.ic_filter_1, "旅途"))
        filters.add(FilterItem(R.drawable.ic_filter_2, "复古"))
        filters.add(FilterItem(R.drawable.ic_filter_3, "黑白"))
        filters.add(FilterItem(R.drawable.ic_filter_4, "回忆"))
        filters.add(FilterItem(R.drawable.ic_filter_5, "N1977"))
        filters.add(FilterItem(R.drawable.ic_filter_6, "噪点"))
        filters.add(FilterItem(R.drawable.ic_filter_7, "渐色辉光"))
        filters.add(FilterItem(R.drawable.ic_filter_8, "清新"))
        filters.add(FilterItem(R.drawable.ic_filter_9, "浪漫"))
        filters.add(FilterItem(R.drawable.ic_filter_10, "冷系"))

        viewDataBinding.rvFilters.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        filterAdapter = FilterAdapter(context, filters)
        viewDataBinding.rvFilters.adapter = filterAdapter

        // 获取视频元数据
        MediaUtils.loadVideoInfo(context, path, FilterInfoCallback(this))

        // 初始化视频
        val rxPlayer = viewDataBinding.rxPlayer
        // Requires the "path" extra read in initView; the !! throws if it was absent.
        val url = path!!
        // The native player libraries are loaded before setVideoPath is called.
        // native_profileBegin is paired with native_profileEnd in onDestroy.
        IjkMediaPlayer.loadLibrariesOnce(null)
        IjkMediaPlayer.native_profileBegin("libijkplayer.so")
        rxPlayer.setVideoPath(url)
        rxPlayer.setHudView(TableLayout(context))
        Log.e("VideoEditLog", "initPlayer")
        viewDataBinding.rxPlayer.setOnPreparedListener(FilterPreparedListener(this))
        viewDataBinding.rxPlayer.setOnCompletionListener(FilterCompletionListener(this))
    }

    override fun createViewModel(): BaseViewModel {
        return provideViewModel(VideoFilterViewModel::class.java)
    }


    /**
     * Unless background play is enabled, the player is stopped, released and detached from its
     * HUD, its states are reset to 0 and audio focus is abandoned. Otherwise the live player goes
     * to MediaPlayerService. In either case the profiler and FFmpeg are then shut down before
     * super.onDestroy().
     */
    override fun onDestroy() {
        val rxPlayer = viewDataBinding.rxPlayer
        if (!rxPlayer.enableBackgroundPlay) {
            val mediaPlayer = rxPlayer.mediaPlayer
            if (mediaPlayer != null) {
                mediaPlayer.stop()
                rxPlayer.mediaPlayer.release()
                // Cleared after release so the view keeps no reference to the released player.
                rxPlayer.mediaPlayer = null
                rxPlayer.hudViewHolder?.setMediaPlayer(null)
                rxPlayer.currentState = 0
                rxPlayer.targetState = 0
                (rxPlayer.appContext.getSystemService("audio") as AudioManager).abandonAudioFocus(null)
            }
            rxPlayer.release(true)
            MediaPlayerService.setMediaPlayer(null)
        } else {
            MediaPlayerService.setMediaPlayer(rxPlayer.mediaPlayer)
        }
        IjkMediaPlayer.native_profileEnd()
        RxFFmpegInvoke.getInstance().exit()
        MediaUtils.clearCache()

        super.onDestroy()
    }

    /**
     * Playback starts on each resume, and onStop pauses it only if it is playing.
     */
    override fun onResume() {
        super.onResume()
        viewDataBinding.rxPlayer.start()
    }

    override fun onStop() {
        super.onStop()
        if (viewDataBinding.rxPlayer.isPlaying) {
            viewDataBinding.rxPlayer.pause()
        }
    }


    companion object {
        const val ZERO = 0
    }
}
