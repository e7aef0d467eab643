/*
 * Holds one shared State that is always false, for reuse.
 */
package app.textspan

internal object FalseStateHolder {
    val falseState = ConstantBooleanState(false)
}
