/*
 * A filter entry: the drawable shown above the label, and the name that also picks its ffmpeg
 * effect.
 */
package n.h0.a.e.k7

class FilterItem(val icon: Int, val name: String)
