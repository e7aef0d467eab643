/*
 * Watches media content changes and reports new screenshot files to a subclass. On each change it
 * reads the last row for the changed uri and skips files last modified more than ten seconds ago.
 * It calls onScreenshotFound when the path contains "screenshot" in any letter case. Two fields
 * carry state between calls: the last path seen, which keeps one file from being reported twice,
 * and a flag set by a failed read, which suppresses the next report.
 */
package app.screenshot

import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore
import java.io.File
import java.util.Locale

abstract class ScreenshotObserver(handler: Handler?, private val context: Context) :
    ContentObserver(handler) {
    private var ignoreChanges = false
    private var lastPath: String? = null
    fun isScreenshot(path: String?): Boolean {
        return path != null && path.lowercase(Locale.getDefault()).contains("screenshot")
    }


    override fun onChange(selfChange: Boolean, uri: Uri?) {
        var cursor: Cursor? = null
        try {
            if (uri != null) {
                cursor = context.contentResolver.query(
                    uri, arrayOf(
                        MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.DATA
                    ), null, null, null
                )
            }
            if (cursor != null && cursor.moveToLast()) {
                val columnIndexDisplayName = cursor.getColumnIndex(
                    MediaStore.Images.Media.DISPLAY_NAME
                )
                val columnIndexData = cursor.getColumnIndex(MediaStore.Images.Media.DATA)

                val fileName: String = cursor.getString(columnIndexDisplayName)
                val path: String = cursor.getString(columnIndexData)
                val file = File(path)

                // Last modification time in milliseconds
                val fileTime = file.lastModified()
                val now = System.currentTimeMillis()

                // A file modified at now minus 12,000 ms returns here without updating lastPath.
                if (fileTime < now - 10000) {
                    cursor.close()
                    // Ignore files modified more than 10 seconds ago
                    return
                }
                if (isScreenshot(path) && !ignoreChanges && (lastPath == null || lastPath != path)) {
                    onScreenshotFound(path, fileName)
                }
                lastPath = path
                ignoreChanges = false
            }
        } catch (e: Throwable) {
            // Any failure, such as a null file path, makes the next qualifying change skip its
            // report, and that change then clears the flag.
            ignoreChanges = true
        } finally {
            cursor?.close()
        }
        super.onChange(selfChange, uri)
    }

    abstract fun onScreenshotFound(path: String?, fileName: String?)
}
