/*
 * Abstract base for context menu entries, each carrying an identifying key.
 */
package contextmenu

abstract class ContextMenuItem(val key: Any)
