// Stand-in for data binding's ViewDataBinding (not served; no binding compiler here).
package androidx.databinding

import android.view.View

abstract class ViewDataBinding(val root: View) {
    abstract fun setVariable(variableId: Int, value: Any?): Boolean
}
