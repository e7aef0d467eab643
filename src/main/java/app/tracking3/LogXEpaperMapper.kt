package app.tracking3

import app.datetime.DateUtils
import app.util3.StringHelper
import app.util5.RandomStringGenerator
import id.kompas.app.service.tracker.model.logX.DetailEpaper
import id.kompas.app.service.tracker.model.logX.Epaper
import id.kompas.app.service.tracker.model.logX.LogXEpaperModel
import id.kompas.app.service.tracker.model.logX.UserEpaper
import app.epaper.log.EpaperLog

class LogXEpaperMapper {

    fun buildEpaperModel(
        builder: EpaperLog
    ): LogXEpaperModel {

        // Login status and category are fixed, so this model only describes logged-in subscribers.
        val userEpaper = UserEpaper(
            isLoggedIn = "TRUE",
            userId = builder.guid,
            email = builder.email,
            isSubscription = builder.membershipTitle,
            category = "subscriber"
        )

        val epaper = Epaper(
            epaperId = DateUtils.convertIsoToDateOnly(builder.edition),
            totalPage = builder.totalPage
        )

        // The cached string keeps one session id across calls rather than a fresh one per event.
        val sessionId = RandomStringGenerator.getCachedString()

        val detailEpaper = DetailEpaper(
            ipAddress = builder.ipAddress,
            timestamp = DateUtils.formatNowIso(),
            deviceType = "mobile",
            uniqueId = buildHashedKey(builder.guid, builder.edition),
            platform = "android",
            sessionId = sessionId,
            lat = builder.latitude ?: "",
            lon = builder.longitude ?: ""
        )

        return LogXEpaperModel(
            userEpaper = userEpaper,
            epaper = epaper,
            detailEpaper = detailEpaper
        )
    }

    fun buildHashedKey(guid: String?, permalink: String?): String {
        // Same guid and edition on the same day give the same key, and it changes the next day. A
        // null guid or edition enters the key as the text "null".
        val rawKey = "$guid|${DateUtils.getTodayCompactDate()}|$permalink"
        return StringHelper.sha256Base64(rawKey)
    }
}
