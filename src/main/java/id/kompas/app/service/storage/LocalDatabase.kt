/*
 * Room database base class with eleven abstract accessors, each returning one DAO. Callers reach
 * every table only through these methods, so adding a DAO means declaring its accessor here.
 */
package id.kompas.app.service.storage

import androidx.room.RoomDatabase
import app.library.AikoHotTopicSessionDAO
import app.library.AudioDao
import app.library.DeeplinkManagerDao
import app.library.EbookDao
import app.library.EpaperDao
import app.library.NotificationDao
import app.library.SidenavDao
import app.library.SidenavMenuDao
import app.library.SuggestionDao
import app.library.TabSectionDao
import app.library.ThemeDao

abstract class LocalDatabase : RoomDatabase() {
    abstract fun notificationDao(): NotificationDao
    abstract fun suggestionDao(): SuggestionDao
    abstract fun audioDao(): AudioDao
    abstract fun epaperDao(): EpaperDao
    abstract fun deeplinkManagerDao(): DeeplinkManagerDao
    abstract fun themeDao(): ThemeDao
    abstract fun ebookDao(): EbookDao
    abstract fun sidenavDao(): SidenavDao
    abstract fun sidenavMenuDao(): SidenavMenuDao
    abstract fun tabSectionDao(): TabSectionDao
    abstract fun aikoHotTopicSessionDao(): AikoHotTopicSessionDAO
}
