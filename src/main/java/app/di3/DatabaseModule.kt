/*
 * Creates the app's single Room database and hands its DAOs to dependency injection. The builder
 * chains the schema migrations below, starting from version 23, and registers the JSON type
 * converters. A stored database with an unbroken chain to the current version is upgraded in
 * place. Each migration runs raw SQL that does one of three things: adds columns, creates tables
 * and indexes, or rebuilds a table by creating a new one, copying or dropping, and renaming. When
 * no chain exists, the destructive fallback drops and recreates every table instead.
 */
package app.di3

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.squareup.moshi.Moshi
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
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
import id.kompas.app.service.storage.LocalDatabase
import javax.inject.Singleton

object DatabaseModule {
    /**
     * Builds one database file named local.db from the application context, so the database does
     * not hold on to any Activity. Room applies the registered migrations in version order,
     * starting at the stored version. No migration covers 25 to 26 or 33 to 34. For example, a
     * database stored at version 33 has no path forward, and fallbackToDestructiveMigration makes
     * Room discard its data and create the current schema from scratch.
     */
    @Singleton
    @Provides
    fun buildLocalDatabase(
        @ApplicationContext context: Context,
        converters: JsonConverters
    ) = Room.databaseBuilder(context.applicationContext, LocalDatabase::class.java, "local.db")
        .addMigrations(Migration23To24())
        .addMigrations(Migration24To25())
        .addMigrations(Migration26To27())
        .addMigrations(Migration27To28())
        .addMigrations(Migration28To29())
        .addMigrations(Migration29To30())
        .addMigrations(Migration30To31())
        .addMigrations(Migration31To32())
        .addMigrations(Migration32To33())
        .addMigrations(Migration34To35())
        .addMigrations(Migration35To36())
        .addTypeConverter(converters)
        .fallbackToDestructiveMigration()
        .build()

    /**
     * Each DAO provider is unscoped and only forwards to the singleton database, so every
     * injection receives whatever that database's accessor returns.
     */
    @Provides fun provideTabSectionDao(db: LocalDatabase): TabSectionDao = db.tabSectionDao()
    @Provides fun provideAikoHotTopicSessionDao(db: LocalDatabase): AikoHotTopicSessionDAO = db.aikoHotTopicSessionDao()
    @Provides fun provideSidenavDao(db: LocalDatabase): SidenavDao = db.sidenavDao()
    @Provides fun provideSidenavMenuDao(db: LocalDatabase): SidenavMenuDao = db.sidenavMenuDao()
    @Provides fun provideNotificationDao(db: LocalDatabase): NotificationDao = db.notificationDao()
    @Provides fun provideAudioPlayerDao(db: LocalDatabase): AudioDao = db.audioDao()
    @Provides fun provideThemeDao(db: LocalDatabase): ThemeDao = db.themeDao()
    @Provides fun provideSuggestionDao(db: LocalDatabase): SuggestionDao = db.suggestionDao()
    @Provides fun provideEpaperDao(db: LocalDatabase): EpaperDao = db.epaperDao()
    @Provides fun provideEbookDao(db: LocalDatabase): EbookDao = db.ebookDao()
    @Provides fun provideDeeplinkManagerDao(db: LocalDatabase): DeeplinkManagerDao = db.deeplinkManagerDao()
    /**
     * The converters are built from the shared Moshi instance and passed to addTypeConverter as a
     * ready object.
     */
    @Provides fun provideJsonConverters(moshi: Moshi): JsonConverters = JsonConverters(moshi)

    /**
     * Adds url to existing epaper rows. SQLite allows ADD COLUMN with NOT NULL only when a
     * non-null default is given, so every existing row receives an empty string.
     */
    class Migration23To24 : Migration(23, 24) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE local_epaper ADD COLUMN url TEXT DEFAULT '' NOT NULL")
        }
    }

    /**
     * Same pattern for audio rows: each existing row gets an empty permalink.
     */
    class Migration24To25 : Migration(24, 25) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE data_audio_player ADD COLUMN permalink TEXT DEFAULT '' NOT NULL")
        }
    }

    /**
     * Creates a single-column table whose primary key keeps each sub-rubric id at most once.
     */
    class Migration26To27 : Migration(26, 27) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("CREATE TABLE clicked_sub_rubrics (sub_rubric_id TEXT NOT NULL PRIMARY KEY)")
        }
    }

    /**
     * Two separate ALTER statements are needed because SQLite adds one column per statement; both
     * columns default to empty strings for existing rows.
     */
    class Migration27To28 : Migration(27, 28) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE local_epaper ADD COLUMN publication TEXT NOT NULL DEFAULT ''")
            db.execSQL("ALTER TABLE local_epaper ADD COLUMN publicationName TEXT NOT NULL DEFAULT ''")
        }
    }

    /**
     * Rebuilds the notification table with a new layout. No rows are copied, so all stored
     * notifications are lost; link and imageUrl are the only nullable columns.
     */
    class Migration28To29 : Migration(28, 29) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // 1. Create new table
            db.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `local_notification_new` (
                    `id` TEXT NOT NULL,
                    `title` TEXT NOT NULL,
                    `description` TEXT NOT NULL,
                    `label` TEXT NOT NULL,
                    `time` INTEGER NOT NULL,
                    `link` TEXT,
                    `imageUrl` TEXT,
                    `isRead` INTEGER NOT NULL,
                    PRIMARY KEY(`id`)
                )
                """.trimIndent()
            )

            // 2. Drop the old table
            db.execSQL("DROP TABLE IF EXISTS `local_notification`")

            // 3. Rename the new table to the old name
            db.execSQL("ALTER TABLE `local_notification_new` RENAME TO `local_notification`")
        }
    }

    /**
     * Adds a logo table that stores the image bytes themselves in a BLOB, next to their source URL
     * and theme.
     */
    class Migration29To30 : Migration(29, 30) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL(
                """
                CREATE TABLE IF NOT EXISTS local_logo (                        
                    id TEXT NOT NULL PRIMARY KEY,
                    key TEXT NOT NULL,
                    urlString TEXT NOT NULL,
                    fileImage BLOB NOT NULL,
                    theme TEXT NOT NULL
                )
                """.trimIndent()
            )
        }
    }

    /**
     * Rebuilds the epaper table with snake_case columns plus category_name and downloaded_date.
     * The work runs inside its own transaction, so the create, copy, drop and rename are committed
     * together.
     */
    class Migration30To31 : Migration(30, 31) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.beginTransaction()
            // Take a row with publication 'kompas' and epaper_id 'A1': the copy writes epaper_id
            // 'kompas-epaper | A1' and category_name 'kompas-epaper'. Any other publication,
            // including '' or NULL, yields 'tribun-epaper', because NULL = 'kompas' is not true
            // and the CASE falls through to ELSE. downloaded_date becomes the migration time:
            // strftime('%s','now') gives Unix seconds, and multiplying by 1000 gives milliseconds,
            // so every copied row shares one timestamp.
            try {
                // 1) Create new table with final schema & defaults
                db.execSQL(
                    """CREATE TABLE IF NOT EXISTS `local_epaper_v2` (
    `epaper_id` TEXT NOT NULL,
    `path` TEXT NOT NULL,
    `epaper_key` TEXT NOT NULL,
    `thumbnail` TEXT NOT NULL,
    `page` INTEGER NOT NULL,
    `url` TEXT NOT NULL DEFAULT '',
    `publication` TEXT NOT NULL DEFAULT '',
    `publication_name` TEXT NOT NULL DEFAULT '',
    `category_name` TEXT NOT NULL DEFAULT '',
    `downloaded_date` INTEGER NOT NULL DEFAULT 0,
    PRIMARY KEY(`epaper_id`)
)"""
                )

                // 2) Copy + migrate existing data
                //    - `category_name` gets the epaper key derived from `publication`
                //    - `epaper_id` is prefixed with the key + " | "
                db.execSQL(
                    """INSERT OR REPLACE INTO `local_epaper_v2` (
    `epaper_id`,
    `path`,
    `epaper_key`,
    `thumbnail`,
    `page`,
    `url`,
    `publication`,
    `publication_name`,
    `category_name`,
    `downloaded_date`
)
SELECT
    (CASE
        WHEN `publication` = 'kompas' THEN 'kompas-epaper'
        ELSE 'tribun-epaper'
     END) || ' | ' || `epaper_id`,
    `path`,
    `epaper_key`,
    `thumbnail`,
    `page`,
    COALESCE(`url`, ''),
    COALESCE(`publication`, ''),
    `publicationName`, -- keep unchanged
    (CASE
        WHEN `publication` = 'kompas' THEN 'kompas-epaper'
        ELSE 'tribun-epaper'
     END),
     CAST(strftime('%s','now') AS INTEGER) * 1000
FROM `local_epaper`"""
                )

                // 3) Replace old table
                db.execSQL("DROP TABLE IF EXISTS `local_epaper`")
                // The rename comes only after the old table is dropped, because SQLite refuses to
                // rename a table onto a name that still exists.
                db.execSQL("ALTER TABLE `local_epaper_v2` RENAME TO `local_epaper`")

                // Marks the transaction for commit; without this call, endTransaction in finally
                // rolls back every step above.
                db.setTransactionSuccessful()
            } catch (e: Exception) {
                // If first attempt failed, clean up temp table and try minimal rebuild
                db.execSQL("DROP TABLE IF EXISTS `local_epaper_v2`")
                // Any exception in the steps above leads here. The old epaper table is dropped as
                // well, so every stored epaper row is discarded and an empty table with the final
                // schema takes its place.
                db.execSQL("DROP TABLE IF EXISTS `local_epaper`")
                db.execSQL(
                    """CREATE TABLE IF NOT EXISTS `local_epaper` (
    `epaper_id` TEXT NOT NULL,
    `path` TEXT NOT NULL,
    `epaper_key` TEXT NOT NULL,
    `thumbnail` TEXT NOT NULL,
    `page` INTEGER NOT NULL,
    `url` TEXT NOT NULL DEFAULT '',
    `publication` TEXT NOT NULL DEFAULT '',
    `publication_name` TEXT NOT NULL DEFAULT '',
    `category_name` TEXT NOT NULL DEFAULT '',
    `downloaded_date` INTEGER NOT NULL DEFAULT 0,
    PRIMARY KEY(`epaper_id`)
)"""
                )
                // Committing the fallback lets the migration complete instead of rethrowing;
                // return exits once finally has ended the transaction.
                db.setTransactionSuccessful()
                return
            } finally {
                // Runs on both the normal and the fallback path, so the transaction begun at the
                // top is always closed.
                db.endTransaction()
            }
        }
    }

    /**
     * Replaces the deeplink and side-nav menu config tables with fresh ones keyed by an integer
     * id. Because the old tables are dropped first, no previously stored configuration is kept.
     */
    class Migration31To32 : Migration(31, 32) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // 1) Drop lama
            db.execSQL("DROP TABLE IF EXISTS `deeplink_config`")
            db.execSQL("DROP TABLE IF EXISTS `sidenav_menu_config`")

            // 2) Buat baru
            db.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `deeplink_config` (
                    `id` INTEGER NOT NULL,
                    `config` TEXT NOT NULL,
                    PRIMARY KEY(`id`)
                )
                """.trimIndent()
            )

            db.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `sidenav_menu_config` (
                    `id` INTEGER NOT NULL,
                    `menu` TEXT NOT NULL,
                    PRIMARY KEY(`id`)
                )
                """.trimIndent()
            )
        }
    }

    /**
     * Adds the hot-topic session table. tag is the primary key, so one row is kept per tag
     * regardless of userId.
     */
    class Migration32To33 : Migration(32, 33) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL(
                """
                        CREATE TABLE IF NOT EXISTS `aiko_hot_topic_sessions` (
                            `tag` TEXT NOT NULL,
                            `userId` TEXT NOT NULL,
                            `title` TEXT NOT NULL,
                            `url` TEXT NOT NULL,
                            `thumbnailUrl` TEXT NOT NULL,
                            `sessionId` TEXT NOT NULL,
                            `createdAt` INTEGER NOT NULL,
                            PRIMARY KEY(`tag`)
                        )
                    """.trimIndent()
            )
        }
    }

    /**
     * Creates the static and dynamic tab tables, each keyed by tab name. Their indexes follow
     * Room's index_<table>_<columns> naming.
     */
    class Migration34To35 : Migration(34, 35) {
        override fun migrate(db: SupportSQLiteDatabase) {

            // Static tabs table
            db.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `static_tabs` (
                    `name` TEXT NOT NULL,
                    `apiUrl` TEXT NOT NULL,
                    `isLocked` INTEGER NOT NULL,
                    `orderIndex` INTEGER NOT NULL,
                    PRIMARY KEY(`name`)
                )
                """.trimIndent()
            )

            db.execSQL(
                """
                CREATE INDEX IF NOT EXISTS `index_static_tabs_orderIndex`
                ON `static_tabs` (`orderIndex`)
                """.trimIndent()
            )

            // Dynamic tabs table
            db.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `dynamic_tabs` (
                    `name` TEXT NOT NULL,
                    `apiUrl` TEXT NOT NULL,
                    `isSelected` INTEGER NOT NULL,
                    `orderIndex` INTEGER NOT NULL,
                    PRIMARY KEY(`name`)
                )
                """.trimIndent()
            )

            // The composite index lists isSelected before orderIndex, so it serves lookups that
            // filter on isSelected and read results in orderIndex order.
            db.execSQL(
                """
                CREATE INDEX IF NOT EXISTS `index_dynamic_tabs_isSelected_orderIndex`
                ON `dynamic_tabs` (`isSelected`, `orderIndex`)
                """.trimIndent()
            )
        }
    }

    /**
     * Existing dynamic tabs get isInitiation 0; the column is stored as an INTEGER flag.
     */
    class Migration35To36 : Migration(35, 36) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE dynamic_tabs ADD COLUMN isInitiation INTEGER NOT NULL DEFAULT 0")
        }
    }

}
