/*
 * Converts deeplink and side-nav menu entities to and from JSON strings with Moshi so Room can
 * store them as text. Each direction passes null through as null. The two adapters are built once
 * per instance and reused on every call.
 */
package app.di3

import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import id.kompas.app.refactor.domain.entities.deeplink.DeeplinkManagerEntities
import id.kompas.app.refactor.domain.entities.sidenav.SidenavMenuEntities
import javax.inject.Inject

class JsonConverters @Inject constructor(private val moshi: Moshi) {
    private val deeplinkAdapter = moshi.adapter(DeeplinkManagerEntities::class.java)
    private val sidenavMenuAdapter = moshi.adapter(SidenavMenuEntities::class.java)
    @TypeConverter
    fun deeplinkToJson(entities: DeeplinkManagerEntities?): String? = entities?.let { deeplinkAdapter.toJson(it) }
    /**
     * Moshi's fromJson throws on malformed text rather than returning null, so a corrupt stored
     * value surfaces as an exception when the row is read.
     */
    @TypeConverter
    fun deeplinkFromJson(json: String?): DeeplinkManagerEntities? = json?.let { deeplinkAdapter.fromJson(it) }

    @TypeConverter
    fun sidenavMenuFromJson(json: String?): SidenavMenuEntities? = json?.let { sidenavMenuAdapter.fromJson(it) }
    @TypeConverter
    fun sidenavMenuToJson(entities: SidenavMenuEntities?): String? = entities?.let { sidenavMenuAdapter.toJson(it) }
}
