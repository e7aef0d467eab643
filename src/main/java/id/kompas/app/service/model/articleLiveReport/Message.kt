/*
 * Declares a JSON model class with no properties or body.
 */
package id.kompas.app.service.model.articleLiveReport

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Message
