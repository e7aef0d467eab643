package app.webview

import android.content.res.Configuration
import android.content.res.Resources

object HtmlThemeBuilder {
    /**
     * Builds the themed HTML string for the WebView based on the desired theme.
     * @param html The raw HTML content.
     * @param theme Target theme (0=System, 1=Light, 2=Dark); any other value is treated as light.
     * @param systemResources The system resources to detect current OS theme.
     */
    fun buildThemedHtml(html: String, theme: Int, systemResources: Resources?): String {
        val isDark = when (theme) {
            1 -> false // Light
            2 -> true  // Dark
            0 -> { // System Default
                // With null resources, or any night mode other than yes, the system option falls
                // back to light.
                val currentNightMode =
                    systemResources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
                currentNightMode == Configuration.UI_MODE_NIGHT_YES
            }
            else -> false
        }

        val textColor = if (isDark) {
            "rgba(255, 255, 255, 0.87)"
        } else {
            "rgb(102, 102, 102)"
        }

        // The html argument goes into the body as is, with no escaping.
        return "<html><head><style type=\"text/css\">@font-face {" +
                "font-family: Hind;" +
                "src: url(\"file:///android_asset/fonts/hind_regular.ttf\")" +
                "}body {" +
                "font-family: Hind;" +
                "font-size: 16px;" +
                "color: " + textColor + ";" +
                "}" +
                "</style></head>" +
                "<body style=\"margin: 0 !important;padding: 0 !important;\">" +
                html + "</body></html>"
    }
}
