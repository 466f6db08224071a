// Stand-in for the MVVM library's BindingCommand and BindingAction (not served).
package n.d0.a.c.b

fun interface BindingAction {
    fun call()
}

class BindingCommand<T>(private val action: BindingAction) {
    fun execute() = action.call()
}
