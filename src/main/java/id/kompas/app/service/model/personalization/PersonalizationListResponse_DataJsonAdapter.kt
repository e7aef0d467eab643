/*
 * Converts PersonalizationListResponse.Data to and from a JSON object with eight required keys:
 * six strings and the booleans isChoosen and onCds. Only two delegate adapters exist, one for
 * String and one for boolean, and each is shared by every field of its type. fromJson enforces
 * presence in two stages: a JSON null is rejected as soon as its key is read, while a missing key
 * is detected only after the whole object has been consumed.
 */
package id.kompas.app.service.model.personalization

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PersonalizationListResponse_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PersonalizationListResponse.Data>() {

    /**
     * Index order drives the when branches in fromJson; for example, "onCds" is index 3 and
     * "value" is index 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "banner", "desc",
        "isChoosen", "onCds", "text", "url", "urlImg", "value"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "banner"
    )

    /**
     * Requests the primitive boolean type, and this one adapter serves both non-null flag fields.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java, emptySet(),
            "isChoosen"
        )

    /**
     * Capacity 54 equals the length of the result: 21 for the prefix, 32 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("PersonalizationListResponse.Data")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): PersonalizationListResponse.Data {
        // Each local stays null until its key is read, and it can only become non-null from a
        // matching key, which is what the presence checks after endObject rely on.
        var banner: String? = null
        var desc: String? = null
        var isChoosen: Boolean? = null
        var onCds: Boolean? = null
        var text: String? = null
        var url: String? = null
        var urlImg: String? = null
        var value_: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit null throws at once, reporting the reader's current path, before the
                // rest of the object is read.
                0 -> banner = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "banner", "banner",
                    reader
                )

                1 -> desc = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "desc", "desc",
                    reader
                )

                2 -> isChoosen = booleanAdapter.fromJson(reader)
                    ?: throw unexpectedNull("isChoosen", "isChoosen", reader)

                3 -> onCds = booleanAdapter.fromJson(reader)
                    ?: throw unexpectedNull("onCds", "onCds", reader)

                4 -> text = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "text", "text",
                    reader
                )

                5 -> url = stringAdapter.fromJson(reader) ?: throw unexpectedNull("url", "url", reader)
                6 -> urlImg = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "urlImg", "urlImg",
                    reader
                )

                7 -> value_ = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "value__", "value",
                    reader
                )
            }
        }
        reader.endObject()
        // Presence is checked in argument order, so the first absent key in that order is the one
        // reported; for example, input holding only banner fails on desc. Unknown keys were
        // skipped and cannot fill a gap.
        return PersonalizationListResponse.Data(
            banner = banner ?: throw missingProperty("banner", "banner", reader),
            desc = desc ?: throw missingProperty("desc", "desc", reader),
            isChoosen = isChoosen ?: throw missingProperty("isChoosen", "isChoosen", reader),
            onCds = onCds ?: throw missingProperty("onCds", "onCds", reader),
            text = text ?: throw missingProperty("text", "text", reader),
            url = url ?: throw missingProperty("url", "url", reader),
            urlImg = urlImg ?: throw missingProperty("urlImg", "urlImg", reader),
            value = value_ ?: throw missingProperty("value__", "value", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: PersonalizationListResponse.Data?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Field order mirrors the options list, and every property here is non-null, so all eight
        // keys are written with values each time.
        writer.beginObject()
        writer.name("banner")
        stringAdapter.toJson(writer, value_.banner)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("isChoosen")
        booleanAdapter.toJson(writer, value_.isChoosen)
        writer.name("onCds")
        booleanAdapter.toJson(writer, value_.onCds)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("urlImg")
        stringAdapter.toJson(writer, value_.urlImg)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
