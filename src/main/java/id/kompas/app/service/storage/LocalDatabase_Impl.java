/*
 * Concrete Room database that creates the SQLite schema for fifteen entity tables, checks that
 * schema after migrations, and hands out one lazily built DAO for each accessor. createOpenHelper
 * plugs a RoomOpenHelper delegate into the configured open-helper factory, and Room then drives
 * table creation, destructive drops, pre-migration trigger cleanup, schema validation and the open
 * hook through that delegate. The open hook stores the database handle and starts the invalidation
 * tracker. The tracker's table list, like the lists in clearAllTables and dropAllTables, must name
 * exactly the tables that createAllTables creates. Every DAO accessor pairs a volatile field with
 * a lock on this instance, so concurrent callers share one DAO per database object.
 */
package id.kompas.app.service.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.library.AikoHotTopicSessionDAO;
import app.library.AudioDao;
import app.library.AudioPlayerDaoImpl;
import app.library.DataDao;
import app.library.DeeplinkConfigDaoImpl;
import app.library.DeeplinkManagerDao;
import app.library.EmptyAutoMigrationProvider;
import app.library.EmptyTypeConverterProvider;
import app.library.EbookDao;
import app.library.EpaperDao;
import app.library.HotTopicSessionDaoImpl;
import app.library.LocalEbookDao;
import app.library.LocalEpaperDao;
import app.library.LocalLogoDao;
import app.library.LocalNotificationDao;
import app.library.LocalSuggestionDao;
import app.library.MarkerDao;
import app.library.NotificationDao;
import app.library.PaywallReminderDao;
import app.library.SidenavDao;
import app.library.SidenavMenuDao;
import app.library.SidenavMenuDao2;
import app.library.SuggestionDao;
import app.library.TabDaoImpl;
import app.library.TabSectionDao;
import app.library.ThemeDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The warning suppression covers the whole class. Each accessor passes this instance to the DAO it
 * builds, which ties that DAO to this database object and not to any other instance of it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalDatabase_Impl extends LocalDatabase {
  // Set only by suggestionDao(). It is volatile so that a thread reading it outside the lock sees
  // a fully constructed LocalSuggestionDao and never a half-published reference.
  public volatile SuggestionDao suggestionDao;

  // Cache behind epaperDao(), filled on first use with a LocalEpaperDao.
  public volatile EpaperDao epaperDao;

  // Cache behind sidenavDao(), despite its name. It holds a PaywallReminderDao, so when tracing
  // where this DAO is used, search by the accessor and not by the field.
  public volatile SidenavDao aikoHotTopicDao;

  // Cache behind audioDao(), despite its name. It holds an AudioPlayerDaoImpl.
  public volatile AudioDao markerDao;

  // Cache behind ebookDao(), filled with a LocalEbookDao.
  public volatile EbookDao ebookDao;

  // Cache behind sidenavMenuDao(), filled with a SidenavMenuDao2.
  public volatile SidenavMenuDao sidenavMenuDao;

  // Cache behind notificationDao(), filled with a LocalNotificationDao.
  public volatile NotificationDao notificationDao;

  // Cache behind themeDao(), filled with a LocalLogoDao.
  public volatile ThemeDao themeDao;

  // Cache behind deeplinkManagerDao(), filled with a DeeplinkConfigDaoImpl.
  public volatile DeeplinkManagerDao deeplinkManagerDao;

  // Cache behind aikoHotTopicSessionDao(), filled with a HotTopicSessionDaoImpl.
  public volatile AikoHotTopicSessionDAO aikoHotTopicSessionDao;

  // Cache behind tabSectionDao(), filled with a TabDaoImpl.
  public volatile TabSectionDao tabSectionDao;

  @Override
  public AikoHotTopicSessionDAO aikoHotTopicSessionDao() {
    // The first check runs without the lock. Once the DAO exists, every later call costs one
    // volatile read and never contends for the monitor.
    if (aikoHotTopicSessionDao != null) {
      return aikoHotTopicSessionDao;
    } else {
      // Every accessor locks the same monitor, this database object. A slow DAO constructor
      // therefore briefly blocks first-time calls to all the other accessors, though not calls
      // that find their field already set.
      synchronized(this) {
        // The check is repeated under the lock because another thread may have built the DAO
        // between the unlocked read and entering the monitor. Without it, a second instance would
        // overwrite the first, and callers would hold different DAO objects.
        if(aikoHotTopicSessionDao == null) {
          aikoHotTopicSessionDao = new HotTopicSessionDaoImpl(this);
        }
        // The return sits inside the lock, so this thread returns the value it just wrote or the
        // one another thread wrote before it. Both cases yield the single shared instance.
        return aikoHotTopicSessionDao;
      }
    }
  }

  @Override
  public AudioDao audioDao() {
    // Same double-checked pattern as above, applied to the field that caches the audio DAO.
    if (markerDao != null) {
      return markerDao;
    } else {
      synchronized(this) {
        if(markerDao == null) {
          // The AudioPlayerDaoImpl is built once. Later calls return the same object for as long
          // as this database object lives.
          markerDao = new AudioPlayerDaoImpl(this);
        }
        return markerDao;
      }
    }
  }

  @Override
  public DeeplinkManagerDao deeplinkManagerDao() {
    if (deeplinkManagerDao != null) {
      return deeplinkManagerDao;
    } else {
      synchronized(this) {
        if(deeplinkManagerDao == null) {
          // The DeeplinkConfigDaoImpl is built at most once per database object. Every caller
          // after the first receives this instance.
          deeplinkManagerDao = new DeeplinkConfigDaoImpl(this);
        }
        return deeplinkManagerDao;
      }
    }
  }

  @Override
  public EbookDao ebookDao() {
    if (ebookDao != null) {
      return ebookDao;
    } else {
      synchronized(this) {
        if(ebookDao == null) {
          // The LocalEbookDao is created only when no thread has created it yet.
          ebookDao = new LocalEbookDao(this);
        }
        return ebookDao;
      }
    }
  }

  @Override
  public EpaperDao epaperDao() {
    if (epaperDao != null) {
      return epaperDao;
    } else {
      synchronized(this) {
        if(epaperDao == null) {
          // The LocalEpaperDao is created only when no thread has created it yet.
          epaperDao = new LocalEpaperDao(this);
        }
        return epaperDao;
      }
    }
  }

  @Override
  public ThemeDao themeDao() {
    if (themeDao != null) {
      return themeDao;
    } else {
      synchronized(this) {
        if(themeDao == null) {
          // themeDao() is backed by LocalLogoDao, the implementation whose getRequiredConverters
          // is registered under ThemeDao below.
          themeDao = new LocalLogoDao(this);
        }
        return themeDao;
      }
    }
  }

  @Override
  public NotificationDao notificationDao() {
    if (notificationDao != null) {
      return notificationDao;
    } else {
      synchronized(this) {
        if(notificationDao == null) {
          // The LocalNotificationDao is created only when no thread has created it yet.
          notificationDao = new LocalNotificationDao(this);
        }
        return notificationDao;
      }
    }
  }

  @Override
  public SuggestionDao suggestionDao() {
    if (suggestionDao != null) {
      return suggestionDao;
    } else {
      synchronized(this) {
        if(suggestionDao == null) {
          // The LocalSuggestionDao is created only when no thread has created it yet.
          suggestionDao = new LocalSuggestionDao(this);
        }
        return suggestionDao;
      }
    }
  }

  @Override
  public SidenavDao sidenavDao() {
    if (aikoHotTopicDao != null) {
      return aikoHotTopicDao;
    } else {
      synchronized(this) {
        if(aikoHotTopicDao == null) {
          // sidenavDao() is backed by PaywallReminderDao. The converter map below registers that
          // same implementation under SidenavDao, so the two entries stay consistent.
          aikoHotTopicDao = new PaywallReminderDao(this);
        }
        return aikoHotTopicDao;
      }
    }
  }

  @Override
  public SidenavMenuDao sidenavMenuDao() {
    if (sidenavMenuDao != null) {
      return sidenavMenuDao;
    } else {
      synchronized(this) {
        if(sidenavMenuDao == null) {
          // sidenavMenuDao() is backed by SidenavMenuDao2, which is also the implementation listed
          // under SidenavMenuDao in the converter map.
          sidenavMenuDao = new SidenavMenuDao2(this);
        }
        return sidenavMenuDao;
      }
    }
  }

  @Override
  public TabSectionDao tabSectionDao() {
    if (tabSectionDao != null) {
      return tabSectionDao;
    } else {
      synchronized(this) {
        if(tabSectionDao == null) {
          // The TabDaoImpl is created only when no thread has created it yet.
          tabSectionDao = new TabDaoImpl(this);
        }
        return tabSectionDao;
      }
    }
  }

  // Room calls this while building the database. Its result is the open helper through which every
  // connection, create, upgrade and open event flows, reaching the delegate below.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate is constructed with 36 as the schema version. After the delegate come two hash
    // strings, the first being the same identity hash that createAllTables writes into
    // room_master_table. RoomOpenHelper compares the stored value against these when opening an
    // existing file, so any edit to an entity's SQL here needs a new version and matching hashes.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(36) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // CREATE TABLE IF NOT EXISTS leaves an older table of the same name untouched even when
        // its columns differ. In that case onValidateSchema, not this method, detects the
        // mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_suggestion` (`suggestion` TEXT NOT NULL, `timestamp` TEXT, PRIMARY KEY(`suggestion`))");
        // The DEFAULT '' and DEFAULT 0 clauses let an INSERT that omits url, publication,
        // publication_name, category_name or downloaded_date still satisfy NOT NULL.
        // onValidateSchema expects these exact default strings.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_epaper` (`epaper_id` TEXT NOT NULL, `path` TEXT NOT NULL, `epaper_key` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `page` INTEGER NOT NULL, `url` TEXT NOT NULL DEFAULT '', `publication` TEXT NOT NULL DEFAULT '', `publication_name` TEXT NOT NULL DEFAULT '', `category_name` TEXT NOT NULL DEFAULT '', `downloaded_date` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`epaper_id`))");
        // AUTOINCREMENT makes SQLite assign ids that are never reused after a delete. The
        // validation map below records only the INTEGER type, NOT NULL and primary-key position
        // for id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `paywall_reminder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date_in` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_bookmarked_articles` (`name` TEXT NOT NULL, `title` TEXT NOT NULL, `excerpt` TEXT NOT NULL, `published_date` TEXT NOT NULL, `terms` TEXT NOT NULL, `post_type` TEXT NOT NULL, `permalink` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `content` TEXT NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_bookmark_related_articles` (`name` TEXT NOT NULL, `content` TEXT NOT NULL, PRIMARY KEY(`name`))");
        // Only permalink carries a default in this table. Every other column is NOT NULL with no
        // default, so an insert must supply each of them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `data_audio_player` (`name` TEXT NOT NULL, `title` TEXT NOT NULL, `published_date` TEXT NOT NULL, `terms` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `event` TEXT NOT NULL, `audio` TEXT NOT NULL, `slug` TEXT NOT NULL, `is_bebas_akses` INTEGER NOT NULL, `subscription_status` INTEGER NOT NULL, `cursor` TEXT NOT NULL, `id` TEXT NOT NULL, `author_name` TEXT NOT NULL, `content_category` TEXT NOT NULL, `article_tags` TEXT NOT NULL, `permalink` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`name`))");
        // Here slug, type, startDate and endDate are the only nullable columns. The validation map
        // marks exactly those four with notNull false.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_ebook` (`id` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `author` TEXT NOT NULL, `title` TEXT NOT NULL, `date` TEXT NOT NULL, `slug` TEXT, `path` TEXT NOT NULL, `synopsis` TEXT NOT NULL, `publisher` TEXT NOT NULL, `ebook_key` TEXT NOT NULL, `type` TEXT, `startDate` TEXT, `endDate` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `clicked_sub_rubrics` (`sub_rubric_id` TEXT NOT NULL, PRIMARY KEY(`sub_rubric_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_notification` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `label` TEXT NOT NULL, `time` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `link` TEXT, `imageUrl` TEXT, PRIMARY KEY(`id`))");
        // fileImage is stored as a BLOB, so the logo image bytes live inside the database row
        // itself.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_logo` (`id` TEXT NOT NULL, `key` TEXT NOT NULL, `urlString` TEXT NOT NULL, `fileImage` BLOB NOT NULL, `theme` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The primary key is an INTEGER id supplied by the caller. Unlike paywall_reminder, this
        // table has no AUTOINCREMENT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `deeplink_config` (`id` INTEGER NOT NULL, `config` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sidenav_menu_config` (`id` INTEGER NOT NULL, `menu` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `aiko_hot_topic_sessions` (`tag` TEXT NOT NULL, `userId` TEXT NOT NULL, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `thumbnailUrl` TEXT NOT NULL, `sessionId` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`tag`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `static_tabs` (`name` TEXT NOT NULL, `apiUrl` TEXT NOT NULL, `isLocked` INTEGER NOT NULL, `orderIndex` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dynamic_tabs` (`name` TEXT NOT NULL, `apiUrl` TEXT NOT NULL, `isInitiation` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, `orderIndex` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        // room_master_table is Room's own bookkeeping table. It holds no app data and is left out
        // of the drop, clear and tracker lists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed key 42 combined with OR REPLACE keeps this table at a single row, so rerunning
        // creation overwrites the hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c5190e1fdce8b1458bc8acf956074902')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `local_suggestion`");
        _db.execSQL("DROP TABLE IF EXISTS `local_epaper`");
        _db.execSQL("DROP TABLE IF EXISTS `paywall_reminder`");
        _db.execSQL("DROP TABLE IF EXISTS `local_bookmarked_articles`");
        _db.execSQL("DROP TABLE IF EXISTS `local_bookmark_related_articles`");
        _db.execSQL("DROP TABLE IF EXISTS `data_audio_player`");
        _db.execSQL("DROP TABLE IF EXISTS `local_ebook`");
        _db.execSQL("DROP TABLE IF EXISTS `clicked_sub_rubrics`");
        _db.execSQL("DROP TABLE IF EXISTS `local_notification`");
        _db.execSQL("DROP TABLE IF EXISTS `local_logo`");
        _db.execSQL("DROP TABLE IF EXISTS `deeplink_config`");
        _db.execSQL("DROP TABLE IF EXISTS `sidenav_menu_config`");
        _db.execSQL("DROP TABLE IF EXISTS `aiko_hot_topic_sessions`");
        _db.execSQL("DROP TABLE IF EXISTS `static_tabs`");
        _db.execSQL("DROP TABLE IF EXISTS `dynamic_tabs`");
        // mCallbacks stays null when no callbacks were registered, so the null check is required
        // before taking its size.
        if (LocalDatabase_Impl.this.mCallbacks != null) {
          int _size = LocalDatabase_Impl.this.mCallbacks.size();
          // Callbacks are told about the destructive migration only after all fifteen drops have
          // run. They see an empty schema, not a partly dropped one.
          for (int _i = 0; _i < _size; _i++) {
            LocalDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (LocalDatabase_Impl.this.mCallbacks != null) {
          int _size = LocalDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            LocalDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle must be stored before the tracker is initialised, because the rest of the
        // database reads mDatabase once it is open.
        LocalDatabase_Impl.this.mDatabase = _db;
        // The tracker is set up on this connection before user callbacks run, so writes made
        // inside an onOpen callback already reach change observers.
        LocalDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (LocalDatabase_Impl.this.mCallbacks != null) {
          int _size = LocalDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            LocalDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any of Room's FTS content-sync triggers before migration SQL runs, so migrations
        // that alter or rename tables are not blocked by them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsLocalSuggestion = new HashMap<String, TableInfo.Column>(2);
        // The Column arguments are the column name, SQL type, NOT NULL flag, primary-key position
        // (1 for the first key column, 0 for none), default text, and origin. For example,
        // suggestion is "TEXT", true, 1, meaning a non-null TEXT column that forms the primary
        // key.
        _columnsLocalSuggestion.put("suggestion", new TableInfo.Column("suggestion", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // timestamp has notNull false because the CREATE statement gives it no NOT NULL
        // constraint. If a migration added one, this comparison would fail.
        _columnsLocalSuggestion.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Every table here declares empty foreign-key and index sets, so a migration that adds an
        // index to any of them would also make validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalSuggestion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalSuggestion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalSuggestion = new TableInfo("local_suggestion", _columnsLocalSuggestion, _foreignKeysLocalSuggestion, _indicesLocalSuggestion);
        final TableInfo _existingLocalSuggestion = TableInfo.read(_db, "local_suggestion");
        // equals compares columns, foreign keys and indices. A table missing from the file also
        // produces a mismatch, so the failure path covers both a missing table and an altered one.
        if (!_infoLocalSuggestion.equals(_existingLocalSuggestion)) {
          // The message pairs the table with its entity class and prints both descriptions, which
          // makes the differing column visible in the resulting error.
          return new RoomOpenHelper.ValidationResult(false, "local_suggestion(id.kompas.app.service.storage.entity.LocalSuggestion).\n"
                  + " Expected:\n" + _infoLocalSuggestion + "\n"
                  + " Found:\n" + _existingLocalSuggestion);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalEpaper = new HashMap<String, TableInfo.Column>(10);
        _columnsLocalEpaper.put("epaper_id", new TableInfo.Column("epaper_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpaper.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpaper.put("epaper_key", new TableInfo.Column("epaper_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpaper.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpaper.put("page", new TableInfo.Column("page", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is given as the SQL text "''", matching DEFAULT '' in the CREATE statement.
        // Changing either side alone breaks validation.
        _columnsLocalEpaper.put("url", new TableInfo.Column("url", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpaper.put("publication", new TableInfo.Column("publication", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpaper.put("publication_name", new TableInfo.Column("publication_name", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpaper.put("category_name", new TableInfo.Column("category_name", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        // The numeric default is likewise the text "0", taken from DEFAULT 0 in the CREATE
        // statement.
        _columnsLocalEpaper.put("downloaded_date", new TableInfo.Column("downloaded_date", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalEpaper = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalEpaper = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalEpaper = new TableInfo("local_epaper", _columnsLocalEpaper, _foreignKeysLocalEpaper, _indicesLocalEpaper);
        final TableInfo _existingLocalEpaper = TableInfo.read(_db, "local_epaper");
        if (!_infoLocalEpaper.equals(_existingLocalEpaper)) {
          return new RoomOpenHelper.ValidationResult(false, "local_epaper(id.kompas.app.service.storage.entity.LocalEpaper).\n"
                  + " Expected:\n" + _infoLocalEpaper + "\n"
                  + " Found:\n" + _existingLocalEpaper);
        }
        final HashMap<String, TableInfo.Column> _columnsPaywallReminder = new HashMap<String, TableInfo.Column>(2);
        // Only type, nullability and key position are checked for id. The AUTOINCREMENT keyword
        // does not appear in this description.
        _columnsPaywallReminder.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaywallReminder.put("date_in", new TableInfo.Column("date_in", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPaywallReminder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPaywallReminder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPaywallReminder = new TableInfo("paywall_reminder", _columnsPaywallReminder, _foreignKeysPaywallReminder, _indicesPaywallReminder);
        final TableInfo _existingPaywallReminder = TableInfo.read(_db, "paywall_reminder");
        if (!_infoPaywallReminder.equals(_existingPaywallReminder)) {
          return new RoomOpenHelper.ValidationResult(false, "paywall_reminder(id.kompas.app.service.storage.entity.PaywallReminder).\n"
                  + " Expected:\n" + _infoPaywallReminder + "\n"
                  + " Found:\n" + _existingPaywallReminder);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalBookmarkedArticles = new HashMap<String, TableInfo.Column>(9);
        _columnsLocalBookmarkedArticles.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookmarkedArticles.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookmarkedArticles.put("excerpt", new TableInfo.Column("excerpt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookmarkedArticles.put("published_date", new TableInfo.Column("published_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookmarkedArticles.put("terms", new TableInfo.Column("terms", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookmarkedArticles.put("post_type", new TableInfo.Column("post_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookmarkedArticles.put("permalink", new TableInfo.Column("permalink", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookmarkedArticles.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookmarkedArticles.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalBookmarkedArticles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalBookmarkedArticles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalBookmarkedArticles = new TableInfo("local_bookmarked_articles", _columnsLocalBookmarkedArticles, _foreignKeysLocalBookmarkedArticles, _indicesLocalBookmarkedArticles);
        final TableInfo _existingLocalBookmarkedArticles = TableInfo.read(_db, "local_bookmarked_articles");
        if (!_infoLocalBookmarkedArticles.equals(_existingLocalBookmarkedArticles)) {
          return new RoomOpenHelper.ValidationResult(false, "local_bookmarked_articles(id.kompas.app.service.storage.entity.LocalBookmarkedArticles).\n"
                  + " Expected:\n" + _infoLocalBookmarkedArticles + "\n"
                  + " Found:\n" + _existingLocalBookmarkedArticles);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalBookmarkRelatedArticles = new HashMap<String, TableInfo.Column>(2);
        _columnsLocalBookmarkRelatedArticles.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookmarkRelatedArticles.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalBookmarkRelatedArticles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalBookmarkRelatedArticles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalBookmarkRelatedArticles = new TableInfo("local_bookmark_related_articles", _columnsLocalBookmarkRelatedArticles, _foreignKeysLocalBookmarkRelatedArticles, _indicesLocalBookmarkRelatedArticles);
        final TableInfo _existingLocalBookmarkRelatedArticles = TableInfo.read(_db, "local_bookmark_related_articles");
        if (!_infoLocalBookmarkRelatedArticles.equals(_existingLocalBookmarkRelatedArticles)) {
          return new RoomOpenHelper.ValidationResult(false, "local_bookmark_related_articles(id.kompas.app.service.storage.entity.LocalBookmarkRelatedArticles).\n"
                  + " Expected:\n" + _infoLocalBookmarkRelatedArticles + "\n"
                  + " Found:\n" + _existingLocalBookmarkRelatedArticles);
        }
        // The initial capacity of 16 equals the number of columns in data_audio_player. The
        // capacities in the other tables likewise equal their column counts.
        final HashMap<String, TableInfo.Column> _columnsDataAudioPlayer = new HashMap<String, TableInfo.Column>(16);
        _columnsDataAudioPlayer.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataAudioPlayer.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataAudioPlayer.put("published_date", new TableInfo.Column("published_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataAudioPlayer.put("terms", new TableInfo.Column("terms", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataAudioPlayer.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataAudioPlayer.put("event", new TableInfo.Column("event", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataAudioPlayer.put("audio", new TableInfo.Column("audio", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataAudioPlayer.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataAudioPlayer.put("is_bebas_akses", new TableInfo.Column("is_bebas_akses", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataAudioPlayer.put("subscription_status", new TableInfo.Column("subscription_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataAudioPlayer.put("cursor", new TableInfo.Column("cursor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id in data_audio_player is an ordinary non-null TEXT column with key position 0. This
        // table's primary key is name.
        _columnsDataAudioPlayer.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataAudioPlayer.put("author_name", new TableInfo.Column("author_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataAudioPlayer.put("content_category", new TableInfo.Column("content_category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataAudioPlayer.put("article_tags", new TableInfo.Column("article_tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataAudioPlayer.put("permalink", new TableInfo.Column("permalink", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataAudioPlayer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDataAudioPlayer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDataAudioPlayer = new TableInfo("data_audio_player", _columnsDataAudioPlayer, _foreignKeysDataAudioPlayer, _indicesDataAudioPlayer);
        final TableInfo _existingDataAudioPlayer = TableInfo.read(_db, "data_audio_player");
        if (!_infoDataAudioPlayer.equals(_existingDataAudioPlayer)) {
          return new RoomOpenHelper.ValidationResult(false, "data_audio_player(id.kompas.app.service.storage.entity.AudioPlayerEntity).\n"
                  + " Expected:\n" + _infoDataAudioPlayer + "\n"
                  + " Found:\n" + _existingDataAudioPlayer);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalEbook = new HashMap<String, TableInfo.Column>(13);
        _columnsLocalEbook.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEbook.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEbook.put("author", new TableInfo.Column("author", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEbook.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEbook.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEbook.put("slug", new TableInfo.Column("slug", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEbook.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEbook.put("synopsis", new TableInfo.Column("synopsis", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEbook.put("publisher", new TableInfo.Column("publisher", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEbook.put("ebook_key", new TableInfo.Column("ebook_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEbook.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEbook.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEbook.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalEbook = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalEbook = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalEbook = new TableInfo("local_ebook", _columnsLocalEbook, _foreignKeysLocalEbook, _indicesLocalEbook);
        final TableInfo _existingLocalEbook = TableInfo.read(_db, "local_ebook");
        if (!_infoLocalEbook.equals(_existingLocalEbook)) {
          return new RoomOpenHelper.ValidationResult(false, "local_ebook(id.kompas.app.service.storage.entity.LocalEbook).\n"
                  + " Expected:\n" + _infoLocalEbook + "\n"
                  + " Found:\n" + _existingLocalEbook);
        }
        final HashMap<String, TableInfo.Column> _columnsClickedSubRubrics = new HashMap<String, TableInfo.Column>(1);
        _columnsClickedSubRubrics.put("sub_rubric_id", new TableInfo.Column("sub_rubric_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClickedSubRubrics = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClickedSubRubrics = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClickedSubRubrics = new TableInfo("clicked_sub_rubrics", _columnsClickedSubRubrics, _foreignKeysClickedSubRubrics, _indicesClickedSubRubrics);
        final TableInfo _existingClickedSubRubrics = TableInfo.read(_db, "clicked_sub_rubrics");
        if (!_infoClickedSubRubrics.equals(_existingClickedSubRubrics)) {
          return new RoomOpenHelper.ValidationResult(false, "clicked_sub_rubrics(id.kompas.app.service.storage.entity.ClickedSubRubricEntity).\n"
                  + " Expected:\n" + _infoClickedSubRubrics + "\n"
                  + " Found:\n" + _existingClickedSubRubrics);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalNotification = new HashMap<String, TableInfo.Column>(8);
        _columnsLocalNotification.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalNotification.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalNotification.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalNotification.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalNotification.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalNotification.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalNotification.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalNotification.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalNotification = new TableInfo("local_notification", _columnsLocalNotification, _foreignKeysLocalNotification, _indicesLocalNotification);
        final TableInfo _existingLocalNotification = TableInfo.read(_db, "local_notification");
        if (!_infoLocalNotification.equals(_existingLocalNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "local_notification(id.kompas.app.service.storage.entity.LocalNotification).\n"
                  + " Expected:\n" + _infoLocalNotification + "\n"
                  + " Found:\n" + _existingLocalNotification);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalLogo = new HashMap<String, TableInfo.Column>(5);
        _columnsLocalLogo.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalLogo.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalLogo.put("urlString", new TableInfo.Column("urlString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // fileImage is checked as a non-null BLOB, matching the local_logo CREATE statement.
        _columnsLocalLogo.put("fileImage", new TableInfo.Column("fileImage", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalLogo.put("theme", new TableInfo.Column("theme", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalLogo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalLogo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalLogo = new TableInfo("local_logo", _columnsLocalLogo, _foreignKeysLocalLogo, _indicesLocalLogo);
        final TableInfo _existingLocalLogo = TableInfo.read(_db, "local_logo");
        if (!_infoLocalLogo.equals(_existingLocalLogo)) {
          return new RoomOpenHelper.ValidationResult(false, "local_logo(id.kompas.app.service.storage.entity.LocalLogoEntity).\n"
                  + " Expected:\n" + _infoLocalLogo + "\n"
                  + " Found:\n" + _existingLocalLogo);
        }
        final HashMap<String, TableInfo.Column> _columnsDeeplinkConfig = new HashMap<String, TableInfo.Column>(2);
        _columnsDeeplinkConfig.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeeplinkConfig.put("config", new TableInfo.Column("config", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeeplinkConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeeplinkConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeeplinkConfig = new TableInfo("deeplink_config", _columnsDeeplinkConfig, _foreignKeysDeeplinkConfig, _indicesDeeplinkConfig);
        final TableInfo _existingDeeplinkConfig = TableInfo.read(_db, "deeplink_config");
        if (!_infoDeeplinkConfig.equals(_existingDeeplinkConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "deeplink_config(id.kompas.app.service.storage.entity.DeeplinkManagerEntity).\n"
                  + " Expected:\n" + _infoDeeplinkConfig + "\n"
                  + " Found:\n" + _existingDeeplinkConfig);
        }
        final HashMap<String, TableInfo.Column> _columnsSidenavMenuConfig = new HashMap<String, TableInfo.Column>(2);
        _columnsSidenavMenuConfig.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSidenavMenuConfig.put("menu", new TableInfo.Column("menu", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSidenavMenuConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSidenavMenuConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSidenavMenuConfig = new TableInfo("sidenav_menu_config", _columnsSidenavMenuConfig, _foreignKeysSidenavMenuConfig, _indicesSidenavMenuConfig);
        final TableInfo _existingSidenavMenuConfig = TableInfo.read(_db, "sidenav_menu_config");
        if (!_infoSidenavMenuConfig.equals(_existingSidenavMenuConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "sidenav_menu_config(id.kompas.app.service.storage.entity.SidenavMenuEntity).\n"
                  + " Expected:\n" + _infoSidenavMenuConfig + "\n"
                  + " Found:\n" + _existingSidenavMenuConfig);
        }
        final HashMap<String, TableInfo.Column> _columnsAikoHotTopicSessions = new HashMap<String, TableInfo.Column>(7);
        // tag is the sole primary-key column. A second session row with an existing tag conflicts
        // with the stored one.
        _columnsAikoHotTopicSessions.put("tag", new TableInfo.Column("tag", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAikoHotTopicSessions.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAikoHotTopicSessions.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAikoHotTopicSessions.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAikoHotTopicSessions.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAikoHotTopicSessions.put("sessionId", new TableInfo.Column("sessionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAikoHotTopicSessions.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAikoHotTopicSessions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAikoHotTopicSessions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAikoHotTopicSessions = new TableInfo("aiko_hot_topic_sessions", _columnsAikoHotTopicSessions, _foreignKeysAikoHotTopicSessions, _indicesAikoHotTopicSessions);
        final TableInfo _existingAikoHotTopicSessions = TableInfo.read(_db, "aiko_hot_topic_sessions");
        if (!_infoAikoHotTopicSessions.equals(_existingAikoHotTopicSessions)) {
          return new RoomOpenHelper.ValidationResult(false, "aiko_hot_topic_sessions(id.kompas.app.service.storage.entity.AikoHotTopicSessionEntity).\n"
                  + " Expected:\n" + _infoAikoHotTopicSessions + "\n"
                  + " Found:\n" + _existingAikoHotTopicSessions);
        }
        final HashMap<String, TableInfo.Column> _columnsStaticTabs = new HashMap<String, TableInfo.Column>(4);
        _columnsStaticTabs.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticTabs.put("apiUrl", new TableInfo.Column("apiUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticTabs.put("isLocked", new TableInfo.Column("isLocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticTabs.put("orderIndex", new TableInfo.Column("orderIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStaticTabs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStaticTabs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStaticTabs = new TableInfo("static_tabs", _columnsStaticTabs, _foreignKeysStaticTabs, _indicesStaticTabs);
        final TableInfo _existingStaticTabs = TableInfo.read(_db, "static_tabs");
        if (!_infoStaticTabs.equals(_existingStaticTabs)) {
          return new RoomOpenHelper.ValidationResult(false, "static_tabs(id.kompas.app.service.storage.entity.StaticTabEntity).\n"
                  + " Expected:\n" + _infoStaticTabs + "\n"
                  + " Found:\n" + _existingStaticTabs);
        }
        final HashMap<String, TableInfo.Column> _columnsDynamicTabs = new HashMap<String, TableInfo.Column>(5);
        _columnsDynamicTabs.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicTabs.put("apiUrl", new TableInfo.Column("apiUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicTabs.put("isInitiation", new TableInfo.Column("isInitiation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicTabs.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicTabs.put("orderIndex", new TableInfo.Column("orderIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDynamicTabs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDynamicTabs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDynamicTabs = new TableInfo("dynamic_tabs", _columnsDynamicTabs, _foreignKeysDynamicTabs, _indicesDynamicTabs);
        final TableInfo _existingDynamicTabs = TableInfo.read(_db, "dynamic_tabs");
        if (!_infoDynamicTabs.equals(_existingDynamicTabs)) {
          return new RoomOpenHelper.ValidationResult(false, "dynamic_tabs(id.kompas.app.service.storage.entity.DynamicTabEntity).\n"
                  + " Expected:\n" + _infoDynamicTabs + "\n"
                  + " Found:\n" + _existingDynamicTabs);
        }
        // This point is reached only when all fifteen tables matched their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c5190e1fdce8b1458bc8acf956074902", "d89c59a59200d7d52ba071107559f1e8");
    // The config's context and name pass straight through. With a null name,
    // SupportSQLiteOpenHelper opens an in-memory database instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the database configuration, so the same delegate works with whichever
    // SQLite open-helper implementation that configuration supplies.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Empties every entity table in one go (room_master_table stays); no table has foreign keys.
  @Override
  public void clearAllTables() {
    // The false flag tells Room this schema has no foreign keys, which is also why the table order
    // here does not matter. A table added to createAllTables must also be added to this list.
    super.performClear(false, "local_suggestion", "local_epaper", "paywall_reminder", "local_bookmarked_articles", "local_bookmark_related_articles", "data_audio_player", "local_ebook", "clicked_sub_rubrics", "local_notification", "local_logo", "deeplink_config", "sidenav_menu_config", "aiko_hot_topic_sessions", "static_tabs", "dynamic_tabs");
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the tables listed here produce change notifications. The list mirrors the fifteen
    // entity tables from createAllTables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "local_suggestion","local_epaper","paywall_reminder","local_bookmarked_articles","local_bookmark_related_articles","data_audio_player","local_ebook","clicked_sub_rubrics","local_notification","local_logo","deeplink_config","sidenav_menu_config","aiko_hot_topic_sessions","static_tabs","dynamic_tabs");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SuggestionDao.class, LocalSuggestionDao.getRequiredConverters());
    _typeConvertersMap.put(EpaperDao.class, LocalEpaperDao.getRequiredConverters());
    _typeConvertersMap.put(SidenavDao.class, PaywallReminderDao.getRequiredConverters());
    // MarkerDao and DataDao appear here but have no accessor in this class. Their converter lists
    // come from EmptyAutoMigrationProvider and EmptyTypeConverterProvider.
    _typeConvertersMap.put(MarkerDao.class, EmptyAutoMigrationProvider.getRequiredConverters());
    _typeConvertersMap.put(DataDao.class, EmptyTypeConverterProvider.getRequiredConverters());
    _typeConvertersMap.put(AudioDao.class, AudioPlayerDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(EbookDao.class, LocalEbookDao.getRequiredConverters());
    _typeConvertersMap.put(SidenavMenuDao.class, SidenavMenuDao2.getRequiredConverters());
    _typeConvertersMap.put(NotificationDao.class, LocalNotificationDao.getRequiredConverters());
    _typeConvertersMap.put(ThemeDao.class, LocalLogoDao.getRequiredConverters());
    _typeConvertersMap.put(DeeplinkManagerDao.class, DeeplinkConfigDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AikoHotTopicSessionDAO.class, HotTopicSessionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TabSectionDao.class, TabDaoImpl.getRequiredConverters());
    // The map has thirteen entries: one per interface behind the eleven accessors, plus MarkerDao
    // and DataDao.
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The set is empty, so Room expects no AutoMigrationSpec instances for this database.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The list is empty, so Room adds no auto migrations. Upgrades from older schema versions rely
    // entirely on whatever migration setup the database was built with.
    return Arrays.asList();
  }
}
