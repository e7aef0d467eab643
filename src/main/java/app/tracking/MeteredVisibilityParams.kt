/*
 * Pairs a visibility flag and access type with callbacks that show or hide.
 */
package app.tracking

import app.article3.AccessType

data class MeteredVisibilityParams(
    val visible: Boolean,
    val type: AccessType,
    val doShow: (AccessType) -> Unit,
    val doHide: () -> Unit
)
