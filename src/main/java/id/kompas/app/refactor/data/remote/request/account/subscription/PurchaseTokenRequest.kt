/*
 * Request body for a purchase token, whose optional type defaults to 1. Its helpers substitute a
 * fixed package for a placeholder name and test the three strings.
 */
package id.kompas.app.refactor.data.remote.request.account.subscription

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseTokenRequest(
    var loginType: Int,
    var packageName: String,
    var sku: String,
    var token: String,
    var type: Int? = 1
) {
    fun withDefaultPackage(): PurchaseTokenRequest {
        // A blank or exactly "-" package, checked untrimmed, takes the fixed fallback.
        val finalPackage = packageName.takeIf { !it.isBlank() && it != "-" }
        return copy(
            packageName = finalPackage ?: "com.example.reader"
        )
    }

    // True when none of the trimmed package name, sku and token is blank or "-".
    fun isAllBlank(): Boolean {
        return listOf(
            packageName.trim(),
            sku.trim(),
            token.trim()
        ).all { !it.isBlank() && it != "-" }
    }
}
