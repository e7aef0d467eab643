/*
 * Maps MediumLargeX to and from a four-key JSON object. fromJson collects height, mime-type,
 * permalink and width in any order through shared Int and String adapters and notes each key found
 * in a bitmask. It then builds the object directly when all keys were present, or through a cached
 * default-argument constructor when any was missing. toJson writes the keys back in a fixed order.
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MediumLargeXJsonAdapter(
	moshi: Moshi
) : JsonAdapter<MediumLargeX>() {

	private val options: JsonReader.Options =
		JsonReader.Options.of("height", "mime-type", "permalink", "width")

	private val nullableIntAdapter: JsonAdapter<Int?> =
		moshi.adapter(Int::class.javaObjectType, emptySet(), "height")

	private val nullableStringAdapter: JsonAdapter<String?> =
		moshi.adapter(String::class.java, emptySet(), "mimetype")

	/**
	 * Filled on the first parse that lacks a key and reused afterwards; volatile publishes it
	 * across threads, and concurrent first lookups just resolve the same constructor twice.
	 */
	@Volatile
	private var constructorRef: Constructor<MediumLargeX>? = null

	override fun fromJson(reader: JsonReader): MediumLargeX {
		reader.beginObject()
		var height: Int? = null
		var mimetype: String? = null
		var permalink: String? = null
		var width: Int? = null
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
					// A repeated key overwrites the earlier value and clears the same bit again,
					// so duplicates leave the mask unchanged.
					width = nullableIntAdapter.fromJson(reader)
					mask = mask and 8.inv()
				}
			}
		}
		reader.endObject()
		// Example: JSON holding only permalink clears bit 4, leaving -5, so the default path sets
		// height and width to 0 and mimetype to "-".
		if (mask == -16) {
			return MediumLargeX(
				height = height,
				mimetype = mimetype,
				permalink = permalink,
				width = width
			)
		} else {
			val localConstructor: Constructor<MediumLargeX>? = this.constructorRef
			val constructor =
				localConstructor
					?: MediumLargeX::class.java.getDeclaredConstructor(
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

	override fun toJson(writer: JsonWriter, value: MediumLargeX?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		// Keys are written in the same order as the options table lists them.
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
		return buildString(34) {
			append("GeneratedJsonAdapter(").append("MediumLargeX")
			append(')')
		}
	}
}
