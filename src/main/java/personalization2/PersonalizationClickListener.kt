/*
 * Callback with no arguments, fired when the personalization checkbox is tapped.
 */
package personalization2

interface PersonalizationClickListener {
	fun onClick()
}
