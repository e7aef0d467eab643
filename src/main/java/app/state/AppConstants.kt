package app.state

import id.kompas.app.service.model.device.DeviceOrientation
import id.kompas.app.service.model.epaper.EPaperConfigEntities

/**
 * Default configuration values used to initialize [AppState].
 */
object AppConstants {
    /** Provides default device orientations mapping. */
    val defaultOrientations = listOf(
        DeviceOrientation(device = "RSE", orientation = "SCREEN_ORIENTATION_LANDSCAPE"),
        DeviceOrientation(device = "TABLET", orientation = "SCREEN_ORIENTATION_PORTRAIT"),
        DeviceOrientation(device = "HANDPHONE", orientation = "SCREEN_ORIENTATION_PORTRAIT")
    )

    /** Default profiles for ePaper configurations. */
    val defaultEpaperConfigs = listOf(
        EPaperConfigEntities(
            id = "kompas-epaper",
            desc = "Daily News",
            title = "ePaper Daily News",
            timeDesc = "Akses berlaku selama 30 hari terakhir.",
            isShownFilter = true,
            isShownOnAndroid = true,
            urlApi = "https://api.news-portal.example/epaper/api/v1/products?sort=desc"
        )
    )
}
