package app.storage.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * One entry of the audio player's playlist, as stored in data_audio_player (see
 * AudioPlayerDaoImpl) and handed between screens in a Bundle.
 */
@Entity(tableName = "data_audio_player")
data class ArticleAudio(
    @PrimaryKey val name: String = "",
    val title: String = "",
    @ColumnInfo(name = "published_date") val publishedDate: String = "",
    val terms: String = "",
    val thumbnail: String = "",
    val event: String = "",
    val audio: String = "",
    val slug: String = "",
    @ColumnInfo(name = "is_bebas_akses") val isBebasAkses: Boolean = false,
    @ColumnInfo(name = "subscription_status") val subscriptionStatus: Int = 0,
    val cursor: String = "",
    val id: String = "",
    @ColumnInfo(name = "author_name") val authorName: String = "",
    @ColumnInfo(name = "content_category") val contentCategory: String = "",
    @ColumnInfo(name = "article_tags") val articleTags: String = "",
    @ColumnInfo(defaultValue = "") val permalink: String = "",
) : Parcelable {

    /** Where the player was asked for; only "dashboard" opens the dashboard's player. Not stored. */
    @Ignore var source: String = ""

    /** The tag of the player that a running player is handed the entry under. Not stored. */
    @Ignore var tag: String = ""

    /** The name of the playlist the entry came from ("Terbaru", "rubric+...", a tag). Not stored. */
    @Ignore var playlist: String = ""

    /** The entry's place in its playlist. Not stored. */
    @Ignore var position: Int = 0

    /** An entry plays only when it has an audio URL. */
    val isPlayable: Boolean get() = audio.isNotBlank()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        listOf(name, title, publishedDate, terms, thumbnail, event, audio, slug).forEach(dest::writeString)
        dest.writeInt(if (isBebasAkses) 1 else 0)
        dest.writeInt(subscriptionStatus)
        listOf(cursor, id, authorName, contentCategory, articleTags, permalink).forEach(dest::writeString)
        listOf(source, tag, playlist).forEach(dest::writeString)
        dest.writeInt(position)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ArticleAudio> {
        override fun createFromParcel(source: Parcel): ArticleAudio {
            fun s() = source.readString().orEmpty()
            return ArticleAudio(
                name = s(), title = s(), publishedDate = s(), terms = s(), thumbnail = s(),
                event = s(), audio = s(), slug = s(),
                isBebasAkses = source.readInt() == 1,
                subscriptionStatus = source.readInt(),
                cursor = s(), id = s(), authorName = s(), contentCategory = s(),
                articleTags = s(), permalink = s(),
            ).also {
                it.source = s()
                it.tag = s()
                it.playlist = s()
                it.position = source.readInt()
            }
        }

        override fun newArray(size: Int): Array<ArticleAudio?> = arrayOfNulls(size)
    }
}
