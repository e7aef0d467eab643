package app.video.model

/** What the video detail screen shows of an article: its access, images, video source and title. */
data class VideoDetailUiModel(
    val isAccess: Boolean,
    val thumbnailUrl: String,
    val coverUrl: String,
    val srcUrl: String,
    val title: String
)
