/*
 * Reads typed attribute values while an XML resource is parsed. It keeps config as the OR of the
 * changingConfigurations of every TypedArray it has read from. Each getter returns the value from
 * the array, or from k_2 for the named variants, which also receive xmlParser and the attribute
 * name, and then calls addConfig. Callers obtain arrays through obtainAttributes and read them
 * through these getters, so config collects every configuration change the read values depend on.
 */
package app.obtelio

import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.annotation.StyleableRes
import org.xmlpull.v1.XmlPullParser
import q2.j_2
import z4.d_2
import z4.k_2

/**
 * An class representing the XML parser with some internal state to read in the file.
 */
class AndroidObteLio(
    val xmlParser: XmlPullParser,
    /**
     * A value representing the configurations along the way to the reader.
     */
    var config: Int = 0
) {
    private val state = j_2()

    /**
     * Plain reads go straight to the TypedArray by index. Only the named getters below pass the
     * parser and attribute name.
     */
    fun getDimension(a: TypedArray, @StyleableRes index: Int, defaultValue: Float): Float {
        return a.getDimension(index, defaultValue).also { addConfig(a.changingConfigurations) }
    }

    fun getFloat(a: TypedArray, @StyleableRes index: Int, defaultValue: Float): Float {
        return a.getFloat(index, defaultValue).also { addConfig(a.changingConfigurations) }
    }

    fun getInt(a: TypedArray, @StyleableRes index: Int, defaultValue: Int): Int {
        return a.getInt(index, defaultValue).also { addConfig(a.changingConfigurations) }
    }

    fun getBoolean(a: TypedArray, name: String, @StyleableRes resId: Int, defaultValue: Boolean): Boolean =
        k_2.e(a, xmlParser, name, resId, defaultValue).also {
            addConfig(a.changingConfigurations)
        }

    fun getColorStateList(
        a: TypedArray,
        theme: Resources.Theme?,
        name: String,
        @StyleableRes resId: Int
    ): ColorStateList? {
        return k_2.g(a, xmlParser, theme, name, resId)
            .also { addConfig(a.changingConfigurations) }
    }

    fun getComplexColor(
        a: TypedArray,
        theme: Resources.Theme?,
        name: String,
        @StyleableRes resId: Int,
        defaultColor: Int
    ): d_2 {
        return k_2
            .i(a, xmlParser, theme, name, resId, defaultColor)
            .also { addConfig(a.changingConfigurations) }
    }

    fun getNamedFloat(a: TypedArray, name: String?, @StyleableRes resId: Int, defaultValue: Float): Float {
        return k_2.j(a, xmlParser, name, resId, defaultValue)
            .also { addConfig(a.changingConfigurations) }
    }

    fun getNamedInt(a: TypedArray, name: String?, @StyleableRes resId: Int, defaultValue: Int): Int {
        return k_2.k(a, xmlParser, name, resId, defaultValue)
            .also { addConfig(a.changingConfigurations) }
    }

    fun getString(a: TypedArray, @StyleableRes resId: Int): String? {
        return a.getString(resId).also { addConfig(a.changingConfigurations) }
    }

    /**
     * Obtains the styled attributes and records their changing configurations.
     */
    fun obtainAttributes(
        res: Resources?,
        theme: Resources.Theme?,
        set: AttributeSet?,
        attrs: IntArray?
    ): TypedArray {
        // The new array's changingConfigurations are recorded right away, before any value is read
        // from it.
        return k_2.s(res, theme, set, attrs)
            .also { addConfig(it.changingConfigurations) }
    }

    /**
     * Bits only accumulate and are never cleared; for example, with config 0b01, adding 0b100
     * gives 0b101.
     */
    fun addConfig(resConfig: Int) {
        config = config or resConfig
    }

    /**
     * Equality and the hash use only xmlParser and config; the state field takes no part.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidObteLio) return false
        return xmlParser == other.xmlParser && config == other.config
    }

    override fun hashCode(): Int {
        return 31 * xmlParser.hashCode() + config
    }

    override fun toString(): String {
        return "AndroidObteLio(xmlParser=$xmlParser, config=$config)"
    }
}
