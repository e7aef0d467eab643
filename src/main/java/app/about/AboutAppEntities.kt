/*
 * Plain data holder for app version bounds, an email, a guid, device make, model and OS, and a
 * transaction id; every field is nullable and defaults to null.
 */
package app.about

data class AboutAppEntities(
    val versionCode: String? = null,
    val maxVersion: String? = null,
    val minVersion: String? = null,
    val currentVersion: String? = null,
    val email: String? = null,
    val guid: String? = null,
    val manufacturer: String? = null,
    val model: String? = null,
    val osVersion: String? = null,
    val transactionId: String? = null
)
