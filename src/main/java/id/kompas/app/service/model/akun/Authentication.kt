/*
 * Groups three optional accounts, apple, facebook and google, each defaulting to null.
 */
package id.kompas.app.service.model.akun

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Authentication(

        val apple: Apple? = null,

        val facebook: Facebook? = null,

        val google: Google? = null


)
