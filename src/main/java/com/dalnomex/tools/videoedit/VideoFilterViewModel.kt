/*
 * Filter-screen state: ActivityVideoFilterBinding routes the confirm button to confirmCommand,
 * which sets filterState to 1.
 */
package com.dalnomex.tools.videoedit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.svkj.basemvvm.base.BaseViewModel
import n.d0.a.c.b.BindingAction
import n.d0.a.c.b.BindingCommand

class VideoFilterViewModel(application: Application) : BaseViewModel(application) {
    val filterState = MutableLiveData<Int>()

    val confirmCommand = BindingCommand<Any>(BindingAction { filterState.value = 1 })
}
