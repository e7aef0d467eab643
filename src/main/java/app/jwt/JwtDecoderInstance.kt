/*
 * Declares an internal singleton object with no members or state.
 */
package app.jwt

internal object JwtDecoderInstance {
}
