package n.h0.a.f.d.a.s0

/** Hears what the album picker returns. */
interface ResultCallback<T> {
    fun onResult(result: ArrayList<T>)

    fun onCancel()
}
