/*
 * Turns a LogXEpaper into a LogXEpaperModel made of user, epaper and detail parts. The edition is
 * reduced to a date, the time stamp is the current time, and the page-view id is the hash produced
 * by buildHashedKey.
 */
package app.tracking3

import app.datetime.DateUtils
import app.util3.StringHelper
import app.util5.RandomStringGenerator
import id.kompas.app.service.tracker.model.logX.DetailEpaper
import id.kompas.app.service.tracker.model.logX.Epaper
import id.kompas.app.service.tracker.model.logX.LogXEpaperModel
import id.kompas.app.service.tracker.model.logX.UserEpaper
import app.epaper.log.LogXEpaper

class LogXEpaperMapper {

    fun buildEpaperModel(
        builder: LogXEpaper
    ): LogXEpaperModel {

        // login "TRUE" and type "subscriber" are fixed here, whatever the input holds.
        val userEpaper = UserEpaper(
            login = "TRUE",
            guid = builder.guid,
            email = builder.email,
            membershipActive = builder.membershipTitle,
            type = "subscriber"
        )

        val epaper = Epaper(
            edition = DateUtils.convertIsoToDateOnly(builder.edition),
            totalPage = builder.totalPage
        )

        val sessionId = RandomStringGenerator.cachedString

        // pageviewId passes the edition as the permalink, so the same guid and edition on the same
        // day give the same id. A missing latitude or longitude becomes an empty string.
        val detailEpaper = DetailEpaper(
            ipAddress = builder.ipAddress,
            dateTime = DateUtils.formatNowIso(),
            device = "mobile",
            pageviewId = buildHashedKey(builder.guid, builder.edition),
            platform = "android",
            sessionId = sessionId,
            latitude = builder.latitude ?: "",
            longitude = builder.longitude ?: ""
        )

        return LogXEpaperModel(
            user = userEpaper,
            epaper = epaper,
            detail = detailEpaper
        )
    }

    fun buildHashedKey(guid: String?, permalink: String?): String {
        // Joins guid, today's compact date and permalink with "|". A null part appears as the text
        // "null", so guid "g1" with a null permalink hashes "g1|<today>|null".
        val rawKey = "$guid|${DateUtils.getTodayCompactDate()}|$permalink"
        return with(StringHelper) { rawKey.sha256Base64() }
    }
}
