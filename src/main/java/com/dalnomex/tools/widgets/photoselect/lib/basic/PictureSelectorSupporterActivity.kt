/*
 * Reads the kind to pick from the shared PictureSelectionConfig instance and answers through the
 * static resultCallback, so both must be set before this activity starts; with no callback set,
 * the answer is dropped silently.
 */
package com.dalnomex.tools.widgets.photoselect.lib.basic

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dalnomex.tools.widgets.photoselect.lib.config.PictureSelectionConfig
import com.dalnomex.tools.widgets.photoselect.lib.entity.LocalMedia

/** The album picker: asks the system for one item of the set kind, hands it to resultCallback, closes. */
class PictureSelectorSupporterActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // chooseMode indexes this table, 1 meaning images; a value outside 0..3 throws.
        val type = arrayOf("*/*", "image/*", "video/*", "audio/*")[PictureSelectionConfig.a().chooseMode]
        // Skipped after recreation so a restored activity opens no second picker.
        if (savedInstanceState == null) startActivityForResult(Intent(Intent.ACTION_PICK).setType(type), 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val uri = data?.data
        if (resultCode == RESULT_OK && uri != null) {
            // file URIs yield their filesystem path, any other scheme the whole URI string.
            PictureSelectionConfig.resultCallback?.onResult(arrayListOf(LocalMedia(if (uri.scheme == "file") uri.path!! else "$uri")))
        } else {
            PictureSelectionConfig.resultCallback?.onCancel()
        }
        finish()
    }
}
