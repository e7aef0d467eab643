/*
 * Converts MediumLarge to and from a JSON object with the keys height, mime-type, permalink and
 * width. Parsing accepts the keys in any order, skips unknown ones and clears one mask bit per key
 * seen. The mask then picks between the direct constructor and a cached reflective one that
 * applies MediumLarge's defaults to absent keys. Writing always emits all four keys.
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MediumLargeJsonAdapter(
	moshi: Moshi
) : JsonAdapter<MediumLarge>() {

	private val options: JsonReader.Options =
		JsonReader.Options.of("height", "mime-type", "permalink", "width")

	private val nullableIntAdapter: JsonAdapter<Int?> =
		moshi.adapter(Int::class.javaObjectType, emptySet(), "height")

	private val nullableStringAdapter: JsonAdapter<String?> =
		moshi.adapter(String::class.java, emptySet(), "mimetype")

	@Volatile
	private var constructorRef: Constructor<MediumLarge>? = null

	override fun fromJson(reader: JsonReader): MediumLarge {
		reader.beginObject()
		var height: Int? = null
		var mimetype: String? = null
		var permalink: String? = null
		var width: Int? = null
		var mask = -1
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					// An unknown name is skipped together with its whole value, nested objects
					// included, so unrecognized fields do not break parsing.
					reader.skipName()
					reader.skipValue()
				}
				0 -> {
					// A JSON null here still clears the bit, so height stays null instead of
					// falling back to 0.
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
		if (mask == -16) {
			return MediumLarge(
				height = height,
				mimetype = mimetype,
				permalink = permalink,
				width = width
			)
		} else {
			val localConstructor: Constructor<MediumLarge>? = this.constructorRef
			val constructor =
				localConstructor
					?: MediumLarge::class.java.getDeclaredConstructor(
						Int::class.javaObjectType,
						String::class.java,
						String::class.java,
						Int::class.javaObjectType,
						Int::class.javaPrimitiveType,
						Util.DEFAULT_CONSTRUCTOR_MARKER
					).also { this.constructorRef = it }

			// The Kotlin default-argument constructor takes the four fields, then the mask, whose
			// set bits tell it which passed values to replace with defaults, then a marker
			// argument that may be null.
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

	override fun toJson(writer: JsonWriter, value: MediumLarge?) {
		// Null is rejected here; callers wrap this adapter with nullSafe to write a null
		// MediumLarge.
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
		return buildString(33) {
			append("GeneratedJsonAdapter(").append("MediumLarge")
			append(')')
		}
	}
}
