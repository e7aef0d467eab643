/*
 * Defines a suspending fetch that returns the privacy policy as Article2 items.
 */
package app.repository

import app.model.Article2

interface IPrivacyPolicyRepository {
    suspend fun fetchPrivacyPolicy(): List<Article2>
}
