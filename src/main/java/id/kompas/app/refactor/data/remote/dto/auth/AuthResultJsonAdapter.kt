/*
 * Reads and writes AuthResult as JSON with Moshi, letting the class's own constructor defaults
 * apply to keys the JSON leaves out. fromJson walks the object once and matches each key against
 * the fixed options list. It stores each value in a local and clears one mask bit for every
 * constructor parameter it sees. Afterwards the mask decides between a plain constructor call and
 * a reflective call to the constructor that takes a bitmask of parameters to default; that
 * reflective lookup is cached in constructorRef. nickname is outside the mask and is assigned on
 * the finished object after either path, and toJson writes every property in one fixed key order.
 */
package id.kompas.app.refactor.data.remote.dto.auth

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AuthResultJsonAdapter (
    moshi: Moshi
) : JsonAdapter<AuthResult>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson must keep this exact order. Adding or moving a key means renumbering the branches
     * and, for constructor parameters, the mask bits, where index n clears bit 1 shl n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("loginBlocked", "timeRemaining","accessToken", "refreshToken", "failedCount", "limitLogin", "social", "registeredOn", "deviceKeyId", "registered", "registeredBy", "countdown", "remainingOtp", "isVerified", "isSocial", "isPassEmpty", "docReferrer", "flag", "otpCode", "userGuid", "nickname")
    /**
     * One adapter per value type is shared by every field of that type, so all boolean keys go
     * through booleanAdapter and all integer keys through nullableIntAdapter; each returns null
     * for a JSON null instead of failing.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "loginBlocked")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "timeRemaining")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "accessToken")
    /**
     * Built for a parameterized List<String> type, so social and registeredOn each come back as a
     * list of strings or null.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(), "social")
    @Volatile
    private var constructorRef: Constructor<AuthResult>? = null

    /**
     * Reads one JSON object and builds an AuthResult; the reader must be positioned at the start
     * of an object, otherwise beginObject throws.
     */
    override fun fromJson(reader: JsonReader): AuthResult {
        var localLoginBlocked: Boolean? = null
        var localTimeRemaining: Int? = null
        var localAccessToken: String? = null
        var localRefreshToken: String? = null
        var localFailedCount: Int? = null
        var localLimitLogin: Boolean? = null
        var localSocial: List<String>? = null
        var localRegisteredOn: List<String>? = null
        var localDeviceKeyId: String? = null
        var localRegistered: Boolean? = null
        var localRegisteredBy: String? = null
        var localCountdown: String? = null
        var localRemainingOtp: Int? = null
        var localIsVerified: Boolean? = null
        var localIsSocial: Boolean? = null
        var localIsPassEmpty: Boolean? = null
        var localDocReferrer: String? = null
        var localFlag: Int? = null
        var localOtpCode: String? = null
        var localUserGuid: String? = null
        var localNickname: String? = null

        // $mask is an integer used to mark properties which are absent in the JSON.
        var `$mask` = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not listed there; a
            // key that appears twice is read twice and the later value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value, nested objects or
                    // arrays included, so extra fields in the body don't stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // loginBlocked
                    localLoginBlocked = booleanAdapter.fromJson(reader)

                    // Clearing the bit marks the parameter as present even when the JSON value is
                    // null, so an explicit null replaces the constructor default while a missing
                    // key keeps it. Example: a body with only loginBlocked and accessToken ends
                    // with mask -1 and not 0x1 and not 0x4, which is 0xFFFFFFFA.
                    `$mask` = `$mask` and (0x1u.inv().toInt())
                }
                1 -> {
                    // timeRemaining
                    localTimeRemaining = nullableIntAdapter.fromJson(reader)

                    `$mask` = `$mask` and (0x2u.inv().toInt())
                }
                2 -> {
                    // accessToken
                    localAccessToken = nullableStringAdapter.fromJson(reader)

                    `$mask` = `$mask` and (0x4u.inv().toInt())
                }
                3 -> {
                    // refreshToken
                    localRefreshToken = nullableStringAdapter.fromJson(reader)

                    `$mask` = `$mask` and (0x8u.inv().toInt())
                }
                4 -> {
                    // failedCount
                    localFailedCount = nullableIntAdapter.fromJson(reader)

                    `$mask` = `$mask` and (0x10u.inv().toInt())
                }
                5 -> {
                    // limitLogin
                    localLimitLogin = booleanAdapter.fromJson(reader)

                    `$mask` = `$mask` and (0x20u.inv().toInt())
                }
                6 -> {
                    // social
                    localSocial = nullableListOfStringAdapter.fromJson(reader)

                    `$mask` = `$mask` and (0x40u.inv().toInt())
                }
                7 -> {
                    // registeredOn
                    localRegisteredOn = nullableListOfStringAdapter.fromJson(reader)

                    `$mask` = `$mask` and (0x80u.inv().toInt())
                }
                8 -> {
                    // deviceKeyId
                    localDeviceKeyId = nullableStringAdapter.fromJson(reader)

                    `$mask` = `$mask` and (0x100u.inv().toInt())
                }
                9 -> {
                    // registered
                    localRegistered = booleanAdapter.fromJson(reader)

                    `$mask` = `$mask` and (0x200u.inv().toInt())
                }
                10 -> {
                    // registeredBy
                    localRegisteredBy = nullableStringAdapter.fromJson(reader)

                    `$mask` = `$mask` and (0x400u.inv().toInt())
                }
                11 -> {
                    // countdown
                    localCountdown = nullableStringAdapter.fromJson(reader)

                    `$mask` = `$mask` and (0x800u.inv().toInt())
                }
                12 -> {
                    // remainingOtp
                    localRemainingOtp = nullableIntAdapter.fromJson(reader)

                    `$mask` = `$mask` and (0x1000u.inv().toInt())
                }
                13 -> {
                    // isVerified
                    localIsVerified = booleanAdapter.fromJson(reader)

                    `$mask` = `$mask` and (0x2000u.inv().toInt())
                }
                14 -> {
                    // isSocial
                    localIsSocial = booleanAdapter.fromJson(reader)

                    `$mask` = `$mask` and (0x4000u.inv().toInt())
                }
                15 -> {
                    // isPassEmpty
                    localIsPassEmpty = booleanAdapter.fromJson(reader)

                    `$mask` = `$mask` and (0x8000u.inv().toInt())
                }
                16 -> {
                    // docReferrer
                    localDocReferrer = nullableStringAdapter.fromJson(reader)

                    `$mask` = `$mask` and (0x10000u.inv().toInt())
                }
                17 -> {
                    // flag
                    localFlag = nullableIntAdapter.fromJson(reader)

                    `$mask` = `$mask` and (0x20000u.inv().toInt())
                }
                18 -> {
                    // otpCode
                    localOtpCode = nullableStringAdapter.fromJson(reader)

                    `$mask` = `$mask` and (0x40000u.inv().toInt())
                }
                19 -> {
                    // userGuid
                    localUserGuid = nullableStringAdapter.fromJson(reader)

                    `$mask` = `$mask` and (0x80000u.inv().toInt())
                }
                // nickname has no mask bit because it is not a constructor parameter; the also
                // block on both return paths assigns it, so an absent key sets it to null over
                // whatever value the object started with.
                20 -> localNickname = nullableStringAdapter.fromJson(reader)
                else -> {}
            }
        }
        // endObject consumes the closing brace, leaving the reader just past this object for any
        // enclosing adapter.
        reader.endObject()
        // Only the low 20 bits stand for the 20 constructor parameters and the upper 12 are never
        // cleared, so 0xfff00000 means every parameter was present. The 0xFFFFFFFA example still
        // has 18 of the low bits set and takes the reflective path.
        if (`$mask` == 0xfff00000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AuthResult(
                loginBlocked = localLoginBlocked,
                timeRemaining = localTimeRemaining,
                accessToken = localAccessToken,
                refreshToken = localRefreshToken,
                failedCount = localFailedCount,
                limitLogin = localLimitLogin,
                social = localSocial,
                registeredOn = localRegisteredOn,
                deviceKeyId = localDeviceKeyId,
                registered = localRegistered,
                registeredBy = localRegisteredBy,
                countdown = localCountdown,
                remainingOtp = localRemainingOtp,
                isVerified = localIsVerified,
                isSocial = localIsSocial,
                isPassEmpty = localIsPassEmpty,
                docReferrer = localDocReferrer,
                flag = localFlag,
                otpCode = localOtpCode,
                userGuid = localUserGuid
            ).also { it.nickname = localNickname }
        } else {
            // Reflectively invoke the synthetic defaults constructor (lazily fetched)
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<AuthResult>? = this.constructorRef
            // The lookup normally runs once per adapter; later calls reuse the cached constructor.
            if (localConstructor == null) {
                // The types must match AuthResult's constructor parameters in order, followed by
                // the Int mask and the marker class; any mismatch makes getDeclaredConstructor
                // throw NoSuchMethodException.
                localConstructor = AuthResult::class.java.getDeclaredConstructor(
                        Boolean::class.javaObjectType, Int::class.javaObjectType, String::class.java, String::class.java, Int::class.javaObjectType, Boolean::class.javaObjectType, List::class.java, List::class.java, String::class.java, Boolean::class.javaObjectType, String::class.java, String::class.java, Int::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType, String::class.java, Int::class.javaObjectType, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Arguments go in declaration order, then the mask, whose set bits tell the
            // constructor which parameters to replace with their defaults, then null for the
            // marker; an exception thrown inside the constructor arrives wrapped in
            // InvocationTargetException.
            return localConstructor.newInstance(
                    localLoginBlocked, // loginBlocked
                    localTimeRemaining, // timeRemaining
                    localAccessToken, // accessToken
                    localRefreshToken, // refreshToken
                    localFailedCount, // failedCount
                    localLimitLogin, // limitLogin
                    localSocial, // social
                    localRegisteredOn, // registeredOn
                    localDeviceKeyId, // deviceKeyId
                    localRegistered, // registered
                    localRegisteredBy, // registeredBy
                    localCountdown, // countdown
                    localRemainingOtp, // remainingOtp
                    localIsVerified, // isVerified
                    localIsSocial, // isSocial
                    localIsPassEmpty, // isPassEmpty
                    localDocReferrer, // docReferrer
                    localFlag, // flag
                    localOtpCode, // otpCode
                    localUserGuid, // userGuid
                    `$mask`, // mask0
                    /*DefaultConstructorMarker*/null).also { it.nickname = localNickname }
        }
    }
    /**
     * @throws NullPointerException if `value_` is null
     */
    override fun toJson(writer: JsonWriter,
                        value_: AuthResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, in the same order as options with nickname last; a null property
        // is either written as null or dropped together with its name, depending on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("loginBlocked")
        booleanAdapter.toJson(writer, value_.loginBlocked)
        writer.name("timeRemaining")
        nullableIntAdapter.toJson(writer, value_.timeRemaining)
        writer.name("accessToken")
        nullableStringAdapter.toJson(writer, value_.accessToken)
        writer.name("refreshToken")
        nullableStringAdapter.toJson(writer, value_.refreshToken)
        writer.name("failedCount")
        nullableIntAdapter.toJson(writer, value_.failedCount)
        writer.name("limitLogin")
        booleanAdapter.toJson(writer, value_.limitLogin)
        writer.name("social")
        nullableListOfStringAdapter.toJson(writer, value_.social)
        writer.name("registeredOn")
        nullableListOfStringAdapter.toJson(writer, value_.registeredOn)
        writer.name("deviceKeyId")
        nullableStringAdapter.toJson(writer, value_.deviceKeyId)
        writer.name("registered")
        booleanAdapter.toJson(writer, value_.registered)
        writer.name("registeredBy")
        nullableStringAdapter.toJson(writer, value_.registeredBy)
        writer.name("countdown")
        nullableStringAdapter.toJson(writer, value_.countdown)
        writer.name("remainingOtp")
        nullableIntAdapter.toJson(writer, value_.remainingOtp)
        writer.name("isVerified")
        booleanAdapter.toJson(writer, value_.isVerified)
        writer.name("isSocial")
        booleanAdapter.toJson(writer, value_.isSocial)
        writer.name("isPassEmpty")
        booleanAdapter.toJson(writer, value_.isPassEmpty)
        writer.name("docReferrer")
        nullableStringAdapter.toJson(writer, value_.docReferrer)
        writer.name("flag")
        nullableIntAdapter.toJson(writer, value_.flag)
        writer.name("otpCode")
        nullableStringAdapter.toJson(writer, value_.otpCode)
        writer.name("userGuid")
        nullableStringAdapter.toJson(writer, value_.userGuid)
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value_.nickname)
        writer.endObject()
    }

    /**
     * The capacity 32 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 10 for "AuthResult" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("AuthResult").append(')')
    }
}
