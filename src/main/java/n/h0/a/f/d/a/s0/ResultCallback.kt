/*
 * The picker's answer: onResult with the picked items, or onCancel when nothing was picked.
 */
package n.h0.a.f.d.a.s0

interface ResultCallback<T> {
    fun onResult(result: ArrayList<T>)

    fun onCancel()
}
