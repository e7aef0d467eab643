package download

/**
 * Where an e-paper stands: not on the device, being downloaded, or stored.
 */
enum class DownloadState {
    None,
    Downloading,
    Downloaded
}
