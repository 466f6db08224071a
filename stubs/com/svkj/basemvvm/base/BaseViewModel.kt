// Stand-in for the MVVM base library's BaseViewModel (not served).
package com.svkj.basemvvm.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel

open class BaseViewModel(application: Application) : AndroidViewModel(application)
