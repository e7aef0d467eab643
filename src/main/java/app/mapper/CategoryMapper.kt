package app.mapper

/**
 * Rubric titles that do not come from the rubric's own name.
 */
object CategoryMapper {
    /** The title of the video rubric ("video-article"), whatever name it was opened with. */
    fun defaultTitle(): String = "Video"
}
