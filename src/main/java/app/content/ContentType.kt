package app.content

/**
 * What an article mainly shows, as its category gives it: photos, a video, or text.
 */
enum class ContentType {
    IMAGE,
    VIDEO,
    DEFAULT
}
