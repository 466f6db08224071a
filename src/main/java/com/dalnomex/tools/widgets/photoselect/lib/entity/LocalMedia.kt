/*
 * A picked item's location, either a file path or a URI string.
 */
package com.dalnomex.tools.widgets.photoselect.lib.entity

class LocalMedia(var availablePath: String)
