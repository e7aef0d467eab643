/*
 * Models an epaper API response, made of a status code, entries, errors and a message, together
 * with its entries. Each EpaperData derives its id, display title, publisher and type once in init
 * from the constructor values. Later changes to the var fields date, publication or categoryName
 * therefore leave those derived values unchanged. Entry equality rests only on the derived id, and
 * response equality compares the entry lists through it.
 */
package app.epaper3

import app.datetime.DateUtils
import app.util3.StringHelper
import java.net.HttpURLConnection

class Epaper2(
    val code: Int,
    val data: List<EpaperData>,
    val errors: String?,
    val message: String?
) {
    companion object {

        const val ID_SPACER = " | "

        const val PUBLICATION_KOMPAS = "kompas"

        const val PUBLISHER_NAME_TRIBUN = "Tribun Network"
        const val PUBLISHER_NAME_KOMPAS = "Kompas.id"

        const val CATEGORY_NAME_TRIBUN = "tribun-epaper"
        const val CATEGORY_NAME_KOMPAS = "kompas-epaper"



        private val idDays = listOf("Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Jum'at", "Sabtu", "Minggu")

        /**
         * An empty starting response with HTTP 200 and no errors or message.
         */
        val initial = Epaper2(HttpURLConnection.HTTP_OK, emptyList(), null, null)

    }


    class EpaperData(
        var isPublished: Boolean,
        private val title: String,
        val edition: String,
        val page: Int,
        val thumbnail: String,
        val link: String,
        var encrypt: String,
        var date: String,
        var url: String,
        var publication: String,
        var categoryName: String,
        var filePath: String? = null,
        var downloadedDate: Long? = null
    ) {
        val ePaperId: String
        private val dateTitle: String

        val ePaperTitle: String
        private val ePaperPublisher: String

        /**
         * Both flags are declared above init, so they are already set when init reads them,
         * because Kotlin runs property initializers and init blocks in declaration order.
         */
        private val isKompasPublication = with(StringHelper) { publication.containsPortalName() }
        /**
         * A case-insensitive substring match against tribun-epaper.
         */
        private val isTribunPublication = categoryName.contains(CATEGORY_NAME_TRIBUN, ignoreCase = true)

        val publicationName: String


        val ePaperType: String




        init {
            dateTitle = DateUtils.formatDateWithFallback(date)

            // For example, categoryName tribun-epaper, publication x and date d give tribun-epaper
            // | x | d.
            ePaperId = "${categoryName}${ID_SPACER}${publication}${ID_SPACER}${date}"

            // Tribun entries keep the given title, and all others show the date text from
            // formatDateWithFallback.
            ePaperTitle = if (isTribunPublication) title else dateTitle

            ePaperPublisher = if (isKompasPublication) PUBLISHER_NAME_KOMPAS else ePaperTitle

            // Kompas publications get the fixed Kompas.id name, and others reuse the title chosen
            // above.
            publicationName = if (isKompasPublication) PUBLISHER_NAME_KOMPAS else ePaperTitle

            // Kompas entries report the fixed publisher name as their type, and others report
            // their category name.
            ePaperType = if (isKompasPublication) PUBLISHER_NAME_KOMPAS else categoryName
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (this.javaClass != other?.javaClass) return false

            other as EpaperData

            // Two entries with the same category, publication and date are equal even if their
            // page, edition or link differ.
            return ePaperId == other.ePaperId

        }

        override fun hashCode(): Int = ePaperId.hashCode()

        override fun toString(): String {
            // Prints the raw title and the constructor fields, not the derived title or id.
            return "Data(isPublished=$isPublished, title=$title, edition=$edition, page=$page, " +
                "thumbnail=$thumbnail, link=$link, encrypt=$encrypt, date=$date, url=$url, " +
                "publication=$publication, categoryName=$categoryName, filePath=$filePath, " +
                "downloadedDate=$downloadedDate)"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Epaper2) return false

        if (code != other.code) return false
        if (data != other.data) return false
        if (errors != other.errors) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + data.hashCode()
        result = 31 * result + (errors?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Epaper(code=$code, data=$data, errors=$errors, message=$message)"
    }
}
