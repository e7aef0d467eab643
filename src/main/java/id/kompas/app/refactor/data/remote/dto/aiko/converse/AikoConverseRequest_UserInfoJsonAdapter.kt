/*
 * Converts AikoConverseRequest.UserInfo to and from JSON with Moshi, using one shared String
 * delegate for all three fields. No property has a default, so fromJson needs no mask or
 * reflection. It collects the values, then calls the constructor directly. toJson writes the three
 * keys back in table order.
 */
package id.kompas.app.refactor.data.remote.dto.aiko.converse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AikoConverseRequest_UserInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<AikoConverseRequest.UserInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("user_id", "email",
        "membership_plan")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "userId")

    override fun fromJson(reader: JsonReader): AikoConverseRequest.UserInfo {
        // Null here means the key has not been seen yet; a key appearing more than once keeps its
        // last value.
        var userId: String? = null
        var email: String? = null
        var membershipPlan: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unrecognised keys are skipped along with their whole values, including
                    // nested objects, rather than rejected.
                    reader.skipValue()
                }

                0 -> {
                    userId = this.stringAdapter.fromJson(reader)
                    // An explicit null fails immediately, naming both the property and its JSON
                    // key.
                    if (userId == null) {
                        throw Util.unexpectedNull("userId", "user_id", reader)
                    }
                }

                1 -> {
                    email = this.stringAdapter.fromJson(reader)
                    if (email == null) {
                        throw Util.unexpectedNull("email", "email", reader)
                    }
                }

                2 -> {
                    membershipPlan = this.stringAdapter.fromJson(reader)
                    if (membershipPlan == null) {
                        throw Util.unexpectedNull("membershipPlan", "membership_plan", reader)
                    }
                }
            }
        }
        reader.endObject()
        // If any of the three keys is absent, missingProperty throws once the whole object has
        // been consumed; for example, {"user_id":"a","email":"b"} fails on membership_plan.
        return AikoConverseRequest.UserInfo(
            userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
            email = email ?: throw Util.missingProperty("email", "email", reader),
            membershipPlan = membershipPlan ?: throw Util.missingProperty("membershipPlan",
                "membership_plan", reader),
        )
    }

    /**
     * A null argument throws; wrap the adapter with nullSafe() to write null.
     */
    override fun toJson(writer: JsonWriter, value_: AikoConverseRequest.UserInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        this.stringAdapter.toJson(writer, value_.userId)
        writer.name("email")
        this.stringAdapter.toJson(writer, value_.email)
        writer.name("membership_plan")
        this.stringAdapter.toJson(writer, value_.membershipPlan)
        writer.endObject()
    }

    /**
     * 50 is the length of the resulting text and serves as the builder's initial capacity.
     */
    override fun toString(): String {
        return buildString(50) {
            append("GeneratedJsonAdapter(").append("AikoConverseRequest.UserInfo")
                .append(')')
        }
    }
}
