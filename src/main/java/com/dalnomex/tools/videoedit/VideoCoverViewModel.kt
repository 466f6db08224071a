/*
 * Holds the cover screen's state LiveData, which VideoCoverActivity observes through
 * CoverStateObserver. It also holds two BindingCommands, built from AlbumCommand and
 * ConfirmCommand with this view model, for layout binding.
 */
package com.dalnomex.tools.videoedit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.svkj.basemvvm.base.BaseViewModel
import n.d0.a.c.b.BindingCommand
import n.h0.a.e.AlbumCommand
import n.h0.a.e.ConfirmCommand

class VideoCoverViewModel(application: Application) : BaseViewModel(application) {
    val coverState = MutableLiveData<Int>()

    val albumCommand = BindingCommand<Any>(
        AlbumCommand(this)
    )

    val confirmCommand = BindingCommand<Any>(
        ConfirmCommand(this)
    )
}
