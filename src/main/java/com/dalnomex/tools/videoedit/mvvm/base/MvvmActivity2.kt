/*
 * Base activity that wires layout, binding and view model in onCreate: it inflates getLayoutId,
 * builds an instance of the binding class named by the first type argument by reflection, creates
 * the view model, hands it to the binding under getBindingVariable, then calls initView and
 * initData in that order. It also keeps at most one loading dialog.
 */
package com.dalnomex.tools.videoedit.mvvm.base

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.svkj.basemvvm.base.BaseViewModel
import java.lang.reflect.ParameterizedType

abstract class MvvmActivity2<V : ViewDataBinding, VM : BaseViewModel> : ComponentActivity() {
    lateinit var viewDataBinding: V
    lateinit var viewModel: VM
    val context: Context get() = this
    private var loading: Dialog? = null

    abstract fun getLayoutId(): Int
    abstract fun getBindingVariable(): Int
    abstract fun initView()
    abstract fun initData()
    abstract fun createViewModel(): BaseViewModel

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // Works only when the concrete activity extends MvvmActivity2 directly with real type
        // arguments; otherwise a cast here fails.
        val binding = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<V>
        // Needs a constructor taking View; it gets the layout root, the content frame's first
        // child.
        viewDataBinding = binding.getConstructor(View::class.java)
            .newInstance(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        // Unchecked: a view model of the wrong subtype fails only later, where it is used as VM.
        viewModel = createViewModel() as VM
        viewDataBinding.setVariable(getBindingVariable(), viewModel)
        initView()
        initData()
    }

    fun <T : ViewModel> provideViewModel(modelClass: Class<T>) = ViewModelProvider(this).get(modelClass)

    fun showLoading() {
        if (loading == null) loading = ProgressDialog.show(this, null, null)
    }

    fun hideLoading() {
        // Without a dialog this does nothing; clearing the field lets showLoading build a new one.
        loading?.dismiss()
        loading = null
    }
}
