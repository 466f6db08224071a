// Stand-in for data binding's ViewDataBinding (not served; no binding compiler here): the bindings
// are written by hand on it.
package androidx.databinding

import android.view.View

abstract class ViewDataBinding(val root: View) {
    /** False when the layout has no variable of that id. */
    abstract fun setVariable(variableId: Int, value: Any?): Boolean
}
