package epaper

/** Where an edition stands on this device: not downloaded, being downloaded, or stored. */
enum class DownloadStatus {
    None,
    Downloading,
    Downloaded,
}
