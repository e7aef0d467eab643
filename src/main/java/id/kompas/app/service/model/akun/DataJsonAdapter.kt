/*
 * Converts Data to and from JSON with Moshi: fromJson matches each name against a fixed option
 * list, hands each known value to a shared nullable adapter and builds Data at the end, while
 * toJson writes all ten keys in a fixed order. The indexes in fromJson must follow the order of
 * the names in options, so adding or moving a key means changing both. userStatus objects go
 * through whatever adapter the Moshi instance returns for UserStatus.
 */
package id.kompas.app.service.model.akun

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes the profile part of a user detail response. Other members are skipped.
 */
class DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data>() {
    /**
     * The names are encoded once so that selectName can match them without building strings; the
     * index it returns is the position in this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName", "gender", "userStatus", "country", "province", "city",
        "dateBirth", "phoneNumber", "countryCode")

    /**
     * One string adapter serves all eight string fields; its "firstName" argument only labels
     * errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "firstName")

    /**
     * The boxed Integer type makes this adapter accept JSON null; a number with a fraction, such
     * as 1.5, fails while reading.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "gender")

    private val nullableUserStatusAdapter: JsonAdapter<UserStatus?> = moshi.adapter(UserStatus::class.java, emptySet(), "userStatus")

    override fun toString(): String = "GeneratedJsonAdapter(Data)"

    override fun fromJson(reader: JsonReader): Data {
        var firstName: String? = null
        var lastName: String? = null
        var gender: Int? = null
        var userStatus: UserStatus? = null
        var country: String? = null
        var province: String? = null
        var city: String? = null
        var dateBirth: String? = null
        var phoneNumber: String? = null
        var countryCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                0 -> firstName = nullableStringAdapter.fromJson(reader)
                1 -> lastName = nullableStringAdapter.fromJson(reader)
                2 -> gender = nullableIntAdapter.fromJson(reader)
                3 -> userStatus = nullableUserStatusAdapter.fromJson(reader)
                4 -> country = nullableStringAdapter.fromJson(reader)
                5 -> province = nullableStringAdapter.fromJson(reader)
                6 -> city = nullableStringAdapter.fromJson(reader)
                7 -> dateBirth = nullableStringAdapter.fromJson(reader)
                8 -> phoneNumber = nullableStringAdapter.fromJson(reader)
                9 -> countryCode = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every default is null, so an absent key and a JSON null give the same value.
        return Data(
            firstName = firstName,
            lastName = lastName,
            gender = gender,
            userStatus = userStatus,
            country = country,
            province = province,
            city = city,
            dateBirth = dateBirth,
            phoneNumber = phoneNumber,
            countryCode = countryCode
        )
    }

    override fun toJson(writer: JsonWriter, value_: Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("gender")
        // A null field is written as JSON null or left out with its name, depending on the
        // writer's serializeNulls setting.
        nullableIntAdapter.toJson(writer, value_.gender)
        writer.name("userStatus")
        nullableUserStatusAdapter.toJson(writer, value_.userStatus)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)
        writer.name("province")
        nullableStringAdapter.toJson(writer, value_.province)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("dateBirth")
        nullableStringAdapter.toJson(writer, value_.dateBirth)
        writer.name("phoneNumber")
        nullableStringAdapter.toJson(writer, value_.phoneNumber)
        writer.name("countryCode")
        nullableStringAdapter.toJson(writer, value_.countryCode)
        writer.endObject()
    }
}
