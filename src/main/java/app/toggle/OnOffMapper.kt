/*
 * Converts a Boolean into the matching OnOff value, with true giving On.
 */
package app.toggle

object OnOffMapper {
    fun fromBoolean(value: Boolean): OnOff = if (value) OnOff.On else OnOff.Off
}
