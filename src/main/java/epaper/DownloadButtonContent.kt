/*
 * Draws the e-paper download button icon, choosing the delete or download drawable and its
 * Indonesian content description from the isDelete flag set at construction.
 */
package epaper

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import id.kompas.app.R
import theme.LocalAppTheme

class DownloadButtonContent(private val isDelete: Boolean) {

    @Composable
    fun drawDownloadButton() {
        val painter = painterResource(
            if (isDelete) R.drawable.ic_delete_blue else R.drawable.ic_download_blue
        )
        // The tint comes from the theme in scope at composition, not from the drawable.
        Icon(
            painter = painter,
            contentDescription = if (isDelete) "Hapus unduhan" else "Unduh e-paper",
            tint = LocalAppTheme.current.colorScheme.iconTint,
        )
    }
}
