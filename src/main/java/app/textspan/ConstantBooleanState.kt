/*
 * A Compose State whose Boolean value is fixed at construction.
 */
package app.textspan

import androidx.compose.runtime.State

internal class ConstantBooleanState(override val value: Boolean) : State<Boolean>
