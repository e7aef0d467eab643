package app.storage.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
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

    override fun writeToParcel(dest: Parcel, flags: Int) {
        listOf(name, title, publishedDate, terms, thumbnail, event, audio, slug).forEach(dest::writeString)
        dest.writeInt(if (isBebasAkses) 1 else 0)
        dest.writeInt(subscriptionStatus)
        listOf(cursor, id, authorName, contentCategory, articleTags, permalink).forEach(dest::writeString)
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
            )
        }

        override fun newArray(size: Int): Array<ArticleAudio?> = arrayOfNulls(size)
    }
}
