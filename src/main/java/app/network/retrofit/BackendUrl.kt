package app.network.retrofit

/**
 * With the system property kompas.backend set (e.g. http://127.0.0.1:8080/), every server URL is
 * pointed at that host, path and query kept; unset, the URL stands as given.
 */
fun backendUrl(url: String): String =
    System.getProperty("kompas.backend")?.let { url.replaceFirst(Regex("^https?://[^/]+/?"), it.trimEnd('/') + "/") } ?: url
