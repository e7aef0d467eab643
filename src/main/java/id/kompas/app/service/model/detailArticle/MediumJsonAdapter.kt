/*
 * Reads and writes Medium as a JSON object keyed height, mime-type, permalink and width. fromJson
 * routes each name through the options table to shared nullable Int and String adapters and tracks
 * which keys appeared in a bitmask. If all four appeared it calls the plain constructor; otherwise
 * it reflectively calls the default-argument constructor so missing fields take Medium's declared
 * defaults. toJson writes the same four keys in a fixed order.
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MediumJsonAdapter(
	moshi: Moshi
) : JsonAdapter<Medium>() {

	/**
	 * Positions here are the indexes selectName returns, so they must stay aligned with the when
	 * branches in fromJson: 0 height, 1 mime-type, 2 permalink, 3 width.
	 */
	private val options: JsonReader.Options =
		JsonReader.Options.of("height", "mime-type", "permalink", "width")

	private val nullableIntAdapter: JsonAdapter<Int?> =
		moshi.adapter(Int::class.javaObjectType, emptySet(), "height")

	private val nullableStringAdapter: JsonAdapter<String?> =
		moshi.adapter(String::class.java, emptySet(), "mimetype")

	@Volatile
	private var constructorRef: Constructor<Medium>? = null

	override fun fromJson(reader: JsonReader): Medium {
		reader.beginObject()
		var height: Int? = null
		var mimetype: String? = null
		var permalink: String? = null
		var width: Int? = null
		// Every bit starts set; reading a key clears its bit, so any bit still set marks a field
		// that should take its default.
		var mask = -1
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
				0 -> {
					height = nullableIntAdapter.fromJson(reader)
					mask = mask and 1.inv()
				}
				1 -> {
					mimetype = nullableStringAdapter.fromJson(reader)
					mask = mask and 2.inv()
				}
				2 -> {
					permalink = nullableStringAdapter.fromJson(reader)
					mask = mask and 4.inv()
				}
				3 -> {
					width = nullableIntAdapter.fromJson(reader)
					mask = mask and 8.inv()
				}
			}
		}
		reader.endObject()
		// -16 has exactly the low four bits clear, meaning every key was read. Reading only height
		// and width leaves -1 and ~1 and ~8 = -10, so the default path fills mimetype and
		// permalink with "-".
		if (mask == -16) {
			return Medium(
				height = height,
				mimetype = mimetype,
				permalink = permalink,
				width = width
			)
		} else {
			val localConstructor: Constructor<Medium>? = this.constructorRef
			val constructor =
				localConstructor
					?: Medium::class.java.getDeclaredConstructor(
						Int::class.javaObjectType,
						String::class.java,
						String::class.java,
						Int::class.javaObjectType,
						Int::class.javaPrimitiveType,
						Util.DEFAULT_CONSTRUCTOR_MARKER
					).also { this.constructorRef = it }

			return constructor.newInstance(
				/* height = */ height,
				/* mimetype = */ mimetype,
				/* permalink = */ permalink,
				/* width = */ width,
				/* mask0 = */ mask,
				/* marker = */ null
			)
		}
	}

	override fun toJson(writer: JsonWriter, value: Medium?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("height")
		nullableIntAdapter.toJson(writer, value.height)
		writer.name("mime-type")
		nullableStringAdapter.toJson(writer, value.mimetype)
		writer.name("permalink")
		nullableStringAdapter.toJson(writer, value.permalink)
		writer.name("width")
		nullableIntAdapter.toJson(writer, value.width)
		writer.endObject()
	}

	override fun toString(): String {
		return buildString(28) {
			append("GeneratedJsonAdapter(").append("Medium")
			append(')')
		}
	}
}
