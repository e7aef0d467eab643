/*
 * Class with no properties; its adapter maps any JSON object to a fresh instance.
 */
package id.kompas.app.service.model.searchFilter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Raw
