/*
 * Stores and queries hot-topic session rows in the aiko_hot_topic_sessions table, each holding a
 * tag, an owner userId, a sessionId, display fields and a createdAt number. Insert, clear, update
 * and delete each run as a write transaction on the transaction executor. One-shot reads build
 * their own query per call and release it when done, while observeSessions returns a Flow that
 * runs its query again whenever the table changes. The insert adapter and two shared statements
 * are built once in the constructor and reused, but deleteSession compiles its own statement on
 * each call. upsertSessions and replaceAll run no SQL of their own: the first calls
 * insertSessions, and the second runs the interface's default body inside a transaction.
 */
package app.library;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.storage.entity.HotTopicSessionEntity;
import app.storage.entity.HotTopicSessionKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Every field is final and assigned once in the constructor, so per-call state lives only in
 * locals and in statements borrowed from the shared ones.
 */
public final class HotTopicSessionDaoImpl implements AikoHotTopicSessionDAO {
  public final RoomDatabase __db;

  /**
   * Writes whole HotTopicSessionEntity rows with INSERT OR REPLACE. insertSessions uses it
   * directly and upsertSessions reaches it through insertSessions.
   */
  public final androidx.room.EntityInsertionAdapter<HotTopicSessionEntity> __insertAdapterOfHotTopicSessionEntity;

  /**
   * A single compiled DELETE with no WHERE clause, which clearSessions borrows through acquire and
   * release.
   */
  public final SharedSQLiteStatement __preparedStmtOfClearSessions;

  /**
   * A compiled UPDATE whose two placeholders are bound again on every updateSessionId call before
   * it runs.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateSessionId;

  public HotTopicSessionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfHotTopicSessionEntity = new androidx.room.EntityInsertionAdapter<HotTopicSessionEntity>(__db) {
      @Override
      public String createQuery() {
        // A row that clashes on a unique or primary key is replaced whole, so every column,
        // createdAt included, takes the new value.
        final String _sql = "INSERT OR REPLACE INTO `aiko_hot_topic_sessions` (`tag`,`userId`,`title`,`url`,`thumbnailUrl`,`sessionId`,`createdAt`) VALUES (?,?,?,?,?,?,?)";
        return _sql;
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final HotTopicSessionEntity entity) {
        // Each nullable text field takes the bindNull branch when null and the bindString branch
        // otherwise, at the same index. Index n must stay paired with the nth column in the INSERT
        // list above.
        if (entity.getTag() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTag());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getUrl());
        }
        if (entity.getThumbnailUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getThumbnailUrl());
        }
        if (entity.getSessionId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSessionId());
        }
        // createdAt is a primitive long, so it is always bound and has no NULL branch.
        statement.bindLong(7, entity.getCreatedAt());
      }
    };
    this.__preparedStmtOfClearSessions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _sql = "DELETE FROM aiko_hot_topic_sessions";
        return _sql;
      }
    };
    this.__preparedStmtOfUpdateSessionId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is the new sessionId and the second is the tag, which is the order
        // updateSessionId binds them in.
        final String _sql = "UPDATE aiko_hot_topic_sessions SET sessionId = ? WHERE tag = ?";
        return _sql;
      }
    };
  }

  /**
   * Empties the whole table. The deleted-row count from executeUpdateDelete is dropped and Unit is
   * returned.
   */
  @Override
  public Object clearSessions(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement taken here is handed back through release in the finally block on every path,
        // including when the body throws.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfClearSessions.acquire();
        __db.beginTransaction();
        try {
          // __db.setTransactionSuccessful() runs only if _stmt.executeUpdateDelete() returns without throwing. A failure skips it and goes
          // straight to the finally block.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // The finally block always calls __db.endTransaction() before handing the statement back, whether or
          // not the body threw.
          __db.endTransaction();
          __preparedStmtOfClearSessions.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Each emission is the full table ordered newest first by createdAt, so rows stamped 200 and 100
   * come out as 200, then 100, and an empty table emits an empty list. The String array tells
   * createFlow which table to watch, so any write to aiko_hot_topic_sessions through this database
   * triggers a fresh query.
   */
  @Override
  public kotlinx.coroutines.flow.Flow<List<HotTopicSessionEntity>> observeSessions() {
    final String _sql = "SELECT * FROM aiko_hot_topic_sessions ORDER BY createdAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"aiko_hot_topic_sessions"}, new Callable<List<HotTopicSessionEntity>>() {
      @Override
      public List<HotTopicSessionEntity> call() throws Exception {
        // The cursor is closed on each call, but _statement.release() is not called here. The same
        // _statement serves every call of this Callable.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are looked up by name on every run, so the column order of SELECT * does not
          // matter, but a missing column throws before any row is mapped.
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          // Sized to the row count, so the list does not need to grow while it is filled.
          final List<HotTopicSessionEntity> _result = new ArrayList<HotTopicSessionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HotTopicSessionEntity _item;
            final String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
              _tmpThumbnailUrl = null;
            } else {
              _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            }
            final String _tmpSessionId;
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            }
            // createdAt is read with getLong and no NULL check, matching its primitive field.
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            // Arguments follow the INSERT column order. Changing HotTopicSessionEntity means
            // updating bind, this call and the two similar mappings below so that they match.
            _item = new HotTopicSessionEntity(_tmpTag,_tmpUserId,_tmpTitle,_tmpUrl,_tmpThumbnailUrl,_tmpSessionId,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // This is the only place release() is called on this query's _statement, and it runs only when
      // this Callable is reclaimed.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * withTransaction makes the default body run as one unit: if it throws, nothing it wrote through
   * __db is committed.
   */
  @Override
  public Object replaceAll(final List<HotTopicSessionEntity> sessions,
      final Continuation<? super Unit> $completion) {
    // the interface's default replaceAll, run inside one transaction
    return androidx.room.RoomDatabaseKt.withTransaction(__db, (__cont) -> AikoHotTopicSessionDAO.DefaultImpls.replaceAll(HotTopicSessionDaoImpl.this, sessions, __cont), $completion);
  }

  /**
   * Sets sessionId on every row whose tag matches. A null tag binds NULL, and because tag = NULL
   * is never true in SQL, the update then changes no row. A null sessionId is stored as NULL.
   */
  @Override
  public Object updateSessionId(final String tag, final String sessionId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSessionId.acquire();
        int _argIndex = 1;
        if (sessionId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, sessionId);
        }
        _argIndex = 2;
        if (tag == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, tag);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateSessionId.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Inserts the whole list in one write transaction. An empty list writes nothing and the
   * transaction still commits.
   */
  @Override
  public Object insertSessions(final List<HotTopicSessionEntity> sessions,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // If any entity throws, __db.setTransactionSuccessful() is skipped. Entities before that one have already been
          // executed by then.
          __insertAdapterOfHotTopicSessionEntity.insert(sessions);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Returns only tag and sessionId for every row, in no set order, as HotTopicSessionKey pairs. An
   * empty table gives an empty list.
   */
  @Override
  public Object getAllSessions(final Continuation<? super List<HotTopicSessionKey>> $completion) {
    final String _sql = "SELECT tag, sessionId FROM aiko_hot_topic_sessions";
    // Taken fresh on each call, with no bind slots because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<HotTopicSessionKey>>() {
      @Override
      public List<HotTopicSessionKey> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<HotTopicSessionKey> _result = new ArrayList<HotTopicSessionKey>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HotTopicSessionKey _item;
            final String _tmpTag;
            // Columns are read by position, 0 for tag and 1 for sessionId, following the SELECT
            // list, so reordering that list would swap the two values.
            if (_cursor.isNull(0)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(0);
            }
            final String _tmpSessionId;
            if (_cursor.isNull(1)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = _cursor.getString(1);
            }
            _item = new HotTopicSessionKey(_tmpTag,_tmpSessionId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Each call of getAllSessions builds its own _statement, so release() runs here right after
          // the cursor closes, unlike observeSessions.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns all rows for userId in no set order. An unknown userId gives an empty list, and a null
   * userId binds NULL, which matches no row under SQL comparison rules.
   */
  @Override
  public Object getSessionsByUser(final String userId,
      final Continuation<? super List<HotTopicSessionEntity>> $completion) {
    final String _sql = "SELECT * FROM aiko_hot_topic_sessions WHERE userId = ?";
    // The 1 reserves one bind slot for the userId placeholder, which is filled just below before
    // the query is handed to the executor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<HotTopicSessionEntity>>() {
      @Override
      public List<HotTopicSessionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final List<HotTopicSessionEntity> _result = new ArrayList<HotTopicSessionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HotTopicSessionEntity _item;
            final String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
              _tmpThumbnailUrl = null;
            } else {
              _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            }
            final String _tmpSessionId;
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _item = new HotTopicSessionEntity(_tmpTag,_tmpUserId,_tmpTitle,_tmpUrl,_tmpThumbnailUrl,_tmpSessionId,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns the first row with a matching tag, or null when none matches. LIMIT 1 keeps the cursor
   * to at most one row even if several rows share the tag.
   */
  @Override
  public Object getSessionByTag(final String tag,
      final Continuation<? super HotTopicSessionEntity> $completion) {
    final String _sql = "SELECT * FROM aiko_hot_topic_sessions WHERE tag = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<HotTopicSessionEntity>() {
      @Override
      public HotTopicSessionEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final HotTopicSessionEntity _result;
          // moveToFirst returning false means no row matched, and that is the only path that
          // yields a null result.
          if (_cursor.moveToFirst()) {
            final String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
              _tmpThumbnailUrl = null;
            } else {
              _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            }
            final String _tmpSessionId;
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _result = new HotTopicSessionEntity(_tmpTag,_tmpUserId,_tmpTitle,_tmpUrl,_tmpThumbnailUrl,_tmpSessionId,_tmpCreatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Shares the INSERT OR REPLACE path of insertSessions, so an existing row is replaced rather
   * than merged: the new entity's fields overwrite all the old columns.
   */
  @Override
  public Object upsertSessions(final List<HotTopicSessionEntity> sessions,
      final Continuation<? super Unit> $completion) {
    return insertSessions(sessions, $completion);
  }

  /**
   * Deletes only the rows where both tag and sessionId match. If either differs, the call changes
   * nothing and still returns Unit.
   */
  @Override
  public Object deleteSession(final String tag, final String sessionId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // A new statement is compiled on each call instead of being borrowed from a shared one. It
        // is therefore closed in the finally block after endTransaction rather than released.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt =
            __db.compileStatement("DELETE FROM aiko_hot_topic_sessions WHERE tag = ? AND sessionId = ?");
        _stmt.bindString(1, tag);
        _stmt.bindString(2, sessionId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          _stmt.close();
        }
      }
    }, $completion);
  }

  /**
   * Empty because every column is a String or a long, and neither needs a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
