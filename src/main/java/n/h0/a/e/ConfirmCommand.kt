/*
 * Sets coverState to 2; CoverStateObserver treats any value but STATE as confirm.
 */
package n.h0.a.e

import com.dalnomex.tools.videoedit.VideoCoverViewModel
import n.d0.a.c.b.BindingAction

class ConfirmCommand(val viewModel: VideoCoverViewModel) : BindingAction {
    override fun call() {
        viewModel.coverState.value = 2
    }
}
