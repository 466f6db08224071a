package com.dalnomex.tools.widgets.photoselect.lib.entity

/** A picked item: the path, or content uri, to read it from. */
class LocalMedia(var availablePath: String)
