/*
 * Stores and reads audio article rows in the data_audio_player table through a RoomDatabase, and
 * exposes each operation as a suspending call that Kotlin callers await through the Continuation
 * parameter. Writes go through an insert adapter and a shared DELETE statement, both built once in
 * the constructor and kept for the life of the DAO, while each read builds its own query object
 * per call. insertAudio and deleteAudio run inside a transaction on the database's transaction
 * executor. getAllAudio and getAudioCount run as plain queries whose results are mapped field by
 * field into ArticleAudio objects or an int.
 */
package app.library;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.storage.entity.ArticleAudio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Every field is final and set once in the constructor, so the DAO keeps no per-call state outside
 * locals.
 */
public final class AudioPlayerDaoImpl implements AudioDao {
  /**
   * Every statement, query and transaction below runs against this one database handle.
   */
  public final RoomDatabase __db;

  /**
   * Turns an ArticleAudio into one INSERT OR REPLACE row, so createQuery and bind below must agree
   * on all 16 columns and their order.
   */
  public final androidx.room.EntityInsertionAdapter<ArticleAudio> __insertAdapterOfArticleAudio;

  /**
   * Holds a single compiled DELETE that is borrowed with acquire and handed back with release, so
   * repeated deletes reuse one statement instead of compiling it each time.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAudio;

  public AudioPlayerDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfArticleAudio = new androidx.room.EntityInsertionAdapter<ArticleAudio>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, an incoming row that clashes with an existing row on a unique or
        // primary key deletes the old row first, so inserting the same article again overwrites it
        // instead of failing.
        final String _sql = "INSERT OR REPLACE INTO `data_audio_player` (`name`,`title`,`published_date`,`terms`,`thumbnail`,`event`,`audio`,`slug`,`is_bebas_akses`,`subscription_status`,`cursor`,`id`,`author_name`,`content_category`,`article_tags`,`permalink`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        return _sql;
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final ArticleAudio entity) {
        if (entity.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getName());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        if (entity.getPublishedDate() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPublishedDate());
        }
        if (entity.getTerms() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTerms());
        }
        if (entity.getThumbnail() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getThumbnail());
        }
        if (entity.getEvent() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getEvent());
        }
        if (entity.getAudio() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getAudio());
        }
        if (entity.getSlug() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSlug());
        }
        // The boolean is stored as an integer, 1 for true and 0 for false, and getAllAudio turns
        // any nonzero value back into true.
        final int _tmp = entity.isBebasAkses() ? 1 : 0;
        statement.bindLong(9, _tmp);
        // subscription_status has no null branch because the getter returns a primitive int.
        statement.bindLong(10, entity.getSubscriptionStatus());
        if (entity.getCursor() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCursor());
        }
        if (entity.getId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getId());
        }
        if (entity.getAuthorName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getAuthorName());
        }
        if (entity.getContentCategory() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getContentCategory());
        }
        if (entity.getArticleTags() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getArticleTags());
        }
        if (entity.getPermalink() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getPermalink());
        }
      }
    };
    // The DELETE has no WHERE clause, so running it empties the whole table.
    this.__preparedStmtOfDeleteAudio = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _sql = "DELETE from data_audio_player";
        return _sql;
      }
    };
  }

  /**
   * Returns, through the continuation, how many rows the DELETE removed: 3 for a table holding 3
   * rows, 0 for an empty one. The true flag runs the callable on the transaction executor, and the
   * finally block ends the transaction and releases the statement even when executeUpdateDelete
   * throws.
   */
  @Override
  public Object deleteAudio(final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAudio.acquire();
        __db.beginTransaction();
        try {
          // The value from _stmt.executeUpdateDelete() is returned only after __db.setTransactionSuccessful() also completes without
          // throwing.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAudio.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Writes every article in one transaction and returns the new row IDs in the same order as the
   * input list, so an empty list yields an empty list. If insertion throws, endTransaction runs
   * without setTransactionSuccessful, so rows already written by the same call are rolled back as
   * well.
   */
  @Override
  public Object insertAudio(final List<ArticleAudio> articles,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // The list from insertAndReturnIdsList is returned only if __db.setTransactionSuccessful()
          // completes without throwing afterwards.
          final List<Long> _result = __insertAdapterOfArticleAudio.insertAndReturnIdsList(articles);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Reads every row with no ORDER BY, so the list comes back in whatever order SQLite returns. An
   * empty table gives an empty list, not null. The false flag runs the callable outside a
   * transaction.
   */
  @Override
  public Object getAllAudio(final Continuation<? super List<ArticleAudio>> $completion) {
    final String _sql = "SELECT * FROM data_audio_player";
    // A fresh RoomSQLiteQuery with 0 bind arguments is taken on each call and released in the
    // finally block below once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ArticleAudio>>() {
      @Override
      public List<ArticleAudio> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name rather than position, so the order in which SELECT * returns
          // them does not matter. A column missing from the table makes getColumnIndexOrThrow
          // throw before any row is read.
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPublishedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "published_date");
          final int _cursorIndexOfTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "terms");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
          final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
          final int _cursorIndexOfAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "audio");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfBebasAkses = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bebas_akses");
          final int _cursorIndexOfSubscriptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_status");
          final int _cursorIndexOfCursor = CursorUtil.getColumnIndexOrThrow(_cursor, "cursor");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "author_name");
          final int _cursorIndexOfContentCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "content_category");
          final int _cursorIndexOfArticleTags = CursorUtil.getColumnIndexOrThrow(_cursor, "article_tags");
          final int _cursorIndexOfPermalink = CursorUtil.getColumnIndexOrThrow(_cursor, "permalink");
          // The list is sized to the row count up front, so it does not need to grow while it is
          // filled.
          final List<ArticleAudio> _result = new ArrayList<ArticleAudio>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ArticleAudio _item;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpPublishedDate;
            if (_cursor.isNull(_cursorIndexOfPublishedDate)) {
              _tmpPublishedDate = null;
            } else {
              _tmpPublishedDate = _cursor.getString(_cursorIndexOfPublishedDate);
            }
            final String _tmpTerms;
            if (_cursor.isNull(_cursorIndexOfTerms)) {
              _tmpTerms = null;
            } else {
              _tmpTerms = _cursor.getString(_cursorIndexOfTerms);
            }
            final String _tmpThumbnail;
            if (_cursor.isNull(_cursorIndexOfThumbnail)) {
              _tmpThumbnail = null;
            } else {
              _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
            }
            final String _tmpEvent;
            if (_cursor.isNull(_cursorIndexOfEvent)) {
              _tmpEvent = null;
            } else {
              _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
            }
            final String _tmpAudio;
            if (_cursor.isNull(_cursorIndexOfAudio)) {
              _tmpAudio = null;
            } else {
              _tmpAudio = _cursor.getString(_cursorIndexOfAudio);
            }
            final String _tmpSlug;
            if (_cursor.isNull(_cursorIndexOfSlug)) {
              _tmpSlug = null;
            } else {
              _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            }
            // is_bebas_akses is read without a NULL check and mapped with != 0, so a stored 1
            // gives true and 0 gives false.
            final boolean _tmpIsBebasAkses;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfBebasAkses);
            _tmpIsBebasAkses = _tmp != 0;
            final int _tmpSubscriptionStatus;
            _tmpSubscriptionStatus = _cursor.getInt(_cursorIndexOfSubscriptionStatus);
            final String _tmpCursor;
            if (_cursor.isNull(_cursorIndexOfCursor)) {
              _tmpCursor = null;
            } else {
              _tmpCursor = _cursor.getString(_cursorIndexOfCursor);
            }
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpAuthorName;
            if (_cursor.isNull(_cursorIndexOfAuthorName)) {
              _tmpAuthorName = null;
            } else {
              _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
            }
            final String _tmpContentCategory;
            if (_cursor.isNull(_cursorIndexOfContentCategory)) {
              _tmpContentCategory = null;
            } else {
              _tmpContentCategory = _cursor.getString(_cursorIndexOfContentCategory);
            }
            final String _tmpArticleTags;
            if (_cursor.isNull(_cursorIndexOfArticleTags)) {
              _tmpArticleTags = null;
            } else {
              _tmpArticleTags = _cursor.getString(_cursorIndexOfArticleTags);
            }
            final String _tmpPermalink;
            if (_cursor.isNull(_cursorIndexOfPermalink)) {
              _tmpPermalink = null;
            } else {
              _tmpPermalink = _cursor.getString(_cursorIndexOfPermalink);
            }
            // The 16 values are passed in the same order as the INSERT column list. Adding or
            // reordering a field in ArticleAudio means changing bind, this call and the index
            // lookups together.
            _item = new ArticleAudio(_tmpName,_tmpTitle,_tmpPublishedDate,_tmpTerms,_tmpThumbnail,_tmpEvent,_tmpAudio,_tmpSlug,_tmpIsBebasAkses,_tmpSubscriptionStatus,_tmpCursor,_tmpId,_tmpAuthorName,_tmpContentCategory,_tmpArticleTags,_tmpPermalink);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed first, then release() is called on this call's own _statement.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Counts rows with COUNT(*), which yields exactly one row, so the 0 returned when moveToFirst
   * fails is only a guard. A table of 5 rows returns 5, and an empty table returns 0.
   */
  @Override
  public Object getAudioCount(final Continuation<? super Integer> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM data_audio_player", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns an empty list because every column here is a plain String, int or boolean that needs
   * no type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
