/*
 * Converts the home headline JSON object to a HeadlineDTO and back, handing each of its nine
 * sections to an adapter obtained from the Moshi instance at construction. fromJson walks the
 * object's keys once and matches each against a fixed name table by index. It stores each parsed
 * section in a local and clears one bit of a mask per key seen. The mask then picks between the
 * primary constructor, when every key appeared, and a reflectively looked-up constructor that
 * fills in defaults and is cached in a volatile field. toJson writes all nine keys in the same
 * order as the name table.
 */
package id.kompas.app.refactor.data.remote.dto.home.headline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated-style adapter for top-level headline DTO.
 * Handles all sections: breaking_news, hot_topics, editor_choices, you_might_like, thematic, campaign, post,
 * repola, meta.
 */
class HeadlineDTOJsonAdapter(moshi: Moshi) : JsonAdapter<HeadlineDTO>() {

    /**
     * Looked up lazily and then reused. If two threads race, each may look it up, and the later
     * write just replaces an equivalent reference, so the field is written without locking.
     */
    @Volatile
    private var constructorRef: Constructor<HeadlineDTO>? = null

    /**
     * Index order is the contract with fromJson. selectName returns the position of a matched key,
     * so the when branches and the mask bit numbers must stay aligned with this list. Example:
     * "thematic" is index 4 and clears bit 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "breaking_news",
        "hot_topics",
        "editor_choices",
        "you_might_like",
        "thematic",
        "campaign",
        "post",
        "repola",
        "meta"
    )

    /**
     * Adapter for List<Article>, used for both breaking_news and you_might_like because both
     * sections hold the same element type. The last argument names the field in Moshi's error
     * messages.
     */
    private val breakingNewsAdapter: JsonAdapter<List<HeadlineDTO.Article>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, HeadlineDTO.Article::class.java),
            emptySet(), "breakingNews"
        )
    private val hotTopicsAdapter: JsonAdapter<List<HeadlineDTO.HotTopic>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, HeadlineDTO.HotTopic::class.java),
            emptySet(), "hotTopics"
        )
    private val editorChoicesAdapter: JsonAdapter<List<HeadlineDTO.EditorChoice>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, HeadlineDTO.EditorChoice::class.java),
            emptySet(), "editorChoices"
        )
    private val thematicAdapter: JsonAdapter<List<HeadlineDTO.Thematic>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, HeadlineDTO.Thematic::class.java),
            emptySet(), "thematic"
        )
    private val campaignAdapter: JsonAdapter<HeadlineDTO.Campaign> =
        moshi.adapter(HeadlineDTO.Campaign::class.java, emptySet(), "campaign")
    private val postContentAdapter: JsonAdapter<HeadlineDTO.PostContent> =
        moshi.adapter(HeadlineDTO.PostContent::class.java, emptySet(), "post")
    private val repolaAdapter: JsonAdapter<HeadlineDTO.Repola> =
        moshi.adapter(HeadlineDTO.Repola::class.java, emptySet(), "repola")
    private val metaAdapter: JsonAdapter<HeadlineDTO.Meta> =
        moshi.adapter(HeadlineDTO.Meta::class.java, emptySet(), "meta")

    /**
     * A key that appears twice keeps its last value, because the local is overwritten and the bit
     * stays cleared. A key whose adapter yields null still counts as present: its local is null
     * but its bit is cleared, so that property does not get its default.
     */
    override fun fromJson(reader: JsonReader): HeadlineDTO {
        // Starts with all 32 bits set. A bit still set after the loop marks a property whose key
        // never appeared.
        var mask = -1
        var breakingNews: List<HeadlineDTO.Article>? = null
        var hotTopics: List<HeadlineDTO.HotTopic>? = null
        var editorChoices: List<HeadlineDTO.EditorChoice>? = null
        var youMightLike: List<HeadlineDTO.Article>? = null
        var thematic: List<HeadlineDTO.Thematic>? = null
        var campaign: HeadlineDTO.Campaign? = null
        var post: HeadlineDTO.PostContent? = null
        var repola: HeadlineDTO.Repola? = null
        var meta: HeadlineDTO.Meta? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    breakingNews = breakingNewsAdapter.fromJson(reader)
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    hotTopics = hotTopicsAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    editorChoices = editorChoicesAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    youMightLike = breakingNewsAdapter.fromJson(reader)
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    thematic = thematicAdapter.fromJson(reader)
                    mask = mask and (1 shl 4).inv()
                }
                5 -> {
                    campaign = campaignAdapter.fromJson(reader)
                    mask = mask and (1 shl 5).inv()
                }
                6 -> {
                    post = postContentAdapter.fromJson(reader)
                    mask = mask and (1 shl 6).inv()
                }
                7 -> {
                    repola = repolaAdapter.fromJson(reader)
                    mask = mask and (1 shl 7).inv()
                }
                8 -> {
                    meta = metaAdapter.fromJson(reader)
                    mask = mask and (1 shl 8).inv()
                }
                -1 -> {
                    // Unknown key: both the name and its whole value, nested objects included, are
                    // skipped so the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -512 is -1 with bits 0 to 8 cleared (0xFFFFFE00). That happens only when all nine keys
        // were seen.
        if (mask == -512) {
            // Every property was present: use the primary constructor
            return HeadlineDTO(
                breakingNews = breakingNews,
                hotTopics = hotTopics,
                editorChoices = editorChoices,
                youMightLike = youMightLike,
                thematic = thematic,
                campaign = campaign,
                post = post,
                repola = repola,
                meta = meta
            )
        }
        // Some properties were absent: the synthetic constructor fills in their defaults
        val localConstructor: Constructor<HeadlineDTO> = constructorRef
            ?: HeadlineDTO::class.java.getDeclaredConstructor(
                List::class.java, List::class.java, List::class.java, List::class.java, List::class.java,
                HeadlineDTO.Campaign::class.java, HeadlineDTO.PostContent::class.java,
                HeadlineDTO.Repola::class.java, HeadlineDTO.Meta::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // Kotlin's synthetic constructor takes the usual arguments plus the mask and a marker. For
        // every bit still set, it ignores the null passed in that slot and computes the declared
        // default. Example: if only meta was missing, bit 8 stays set and meta gets its default.
        return localConstructor.newInstance(
            breakingNews, hotTopics, editorChoices, youMightLike, thematic, campaign, post, repola, meta,
            mask, null
        )
    }

    /**
     * Keys are written in name-table order, and every key is passed to the writer even when its
     * property is null. Whether a null value then appears in the output is left to the writer and
     * the section adapters.
     */
    override fun toJson(writer: JsonWriter, value_: HeadlineDTO?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("breaking_news")
        breakingNewsAdapter.toJson(writer, value_.breakingNews)
        writer.name("hot_topics")
        hotTopicsAdapter.toJson(writer, value_.hotTopics)
        writer.name("editor_choices")
        editorChoicesAdapter.toJson(writer, value_.editorChoices)
        writer.name("you_might_like")
        breakingNewsAdapter.toJson(writer, value_.youMightLike)
        writer.name("thematic")
        thematicAdapter.toJson(writer, value_.thematic)
        writer.name("campaign")
        campaignAdapter.toJson(writer, value_.campaign)
        writer.name("post")
        postContentAdapter.toJson(writer, value_.post)
        writer.name("repola")
        repolaAdapter.toJson(writer, value_.repola)
        writer.name("meta")
        metaAdapter.toJson(writer, value_.meta)
        writer.endObject()
    }

    /**
     * The capacity 33 is the exact length of "GeneratedJsonAdapter(HeadlineDTO)": 21 + 11 + 1.
     */
    override fun toString(): String {
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("HeadlineDTO").append(')')
        }
    }
}
