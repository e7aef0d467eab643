/*
 * Stores and reads logo records in the local_logo table through Room, each row holding an id, a
 * key, a URL string, raw image bytes and a theme. The bulk insert, the full clear and the full
 * read are suspending calls that CoroutinesRoom runs on Room's executors, resuming the
 * continuation with the result. The lookup by key and theme is instead returned as LiveData that
 * Room's invalidation tracker re-runs whenever local_logo changes, so inserts and clears made here
 * reach its observers. Every write opens its own transaction and marks it successful before ending
 * it.
 */
package app.library;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.storage.entity.LocalLogoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class LocalLogoDao implements ThemeDao {
    public final RoomDatabase __db;
    /**
     * Binds the five entity properties to the INSERT placeholders in column order, and stores any
     * null property as SQL NULL.
     */
    public final EntityInsertionAdapter<LocalLogoEntity> __insertionAdapterOfLocalLogoEntity;
    public final SharedSQLiteStatement __preparedStmtOfClearThemes;

    public LocalLogoDao(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfLocalLogoEntity = new EntityInsertionAdapter<LocalLogoEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, a row that collides with a stored one on a unique or
                // primary key deletes and replaces it, so re-inserting a logo overwrites it
                // instead of throwing.
                return "INSERT OR REPLACE INTO `local_logo` (`id`,`key`,`urlString`,`fileImage`,`theme`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LocalLogoEntity localLogoEntity) {
                // Placeholder positions 1 to 5 must follow the column list in createQuery;
                // position 4 uses bindBlob so the image bytes go in as binary.
                if (localLogoEntity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, localLogoEntity.getId());
                }
                if (localLogoEntity.getKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, localLogoEntity.getKey());
                }
                if (localLogoEntity.getUrlString() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, localLogoEntity.getUrlString());
                }
                if (localLogoEntity.getFileImage() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindBlob(4, localLogoEntity.getFileImage());
                }
                if (localLogoEntity.getTheme() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, localLogoEntity.getTheme());
                }
            }
        };
        // A SharedSQLiteStatement compiles its SQL once and lends the statement to one caller at a
        // time, so clearThemes must release it after use.
        this.__preparedStmtOfClearThemes = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM local_logo";
            }
        };
    }

    /**
     * No type converters are listed because every column maps directly to a String or a byte
     * array.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public Object clearThemes(Continuation<? super Unit> continuation) {
        // The true flag runs the callable in a transaction on Room's transaction executor; the
        // Object returned is the suspend result or the suspended marker.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement statement = LocalLogoDao.this.__preparedStmtOfClearThemes.acquire();
                // If executeUpdateDelete throws, setTransactionSuccessful is skipped and
                // endTransaction rolls the delete back, leaving every logo in place.
                LocalLogoDao.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    LocalLogoDao.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LocalLogoDao.this.__db.endTransaction();
                    // Released only after the transaction ends, so the shared statement goes back
                    // for reuse whether the delete succeeded or threw.
                    LocalLogoDao.this.__preparedStmtOfClearThemes.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllThemes(Continuation<? super List<LocalLogoEntity>> continuation) {
        // Taken from Room's query pool with zero bind arguments; it is released in the finally
        // block below and must not be used once call returns.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM local_logo", 0);
        // Reads pass false for no transaction, and the cancellation signal lets a cancelled
        // coroutine abort the running query.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<LocalLogoEntity>>() {
            @Override
            public List<LocalLogoEntity> call() throws Exception {
                Cursor cursor = DBUtil.query(LocalLogoDao.this.__db, query, false, null);
                try {
                    // Indexes are resolved by name once per run; getColumnIndexOrThrow throws if a
                    // column is missing instead of reading the wrong one.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
                    int urlStringIndex = CursorUtil.getColumnIndexOrThrow(cursor, "urlString");
                    int fileImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileImage");
                    int themeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "theme");
                    // Sized from the row count; an empty table yields an empty list, not null.
                    ArrayList logos = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Each column is checked with isNull first so a NULL cell becomes a Java
                        // null for that constructor argument.
                        logos.add(new LocalLogoEntity(cursor.isNull(idIndex) ? null : cursor.getString(idIndex), cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex), cursor.isNull(urlStringIndex) ? null : cursor.getString(urlStringIndex), cursor.isNull(fileImageIndex) ? null : cursor.getBlob(fileImageIndex), cursor.isNull(themeIndex) ? null : cursor.getString(themeIndex)));
                    }
                    return logos;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public LiveData<LocalLogoEntity> observeTheme(String key, String theme) {
        // LIMIT 1 gives observers at most one row even if several rows share the same key and
        // theme.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM local_logo WHERE `key` = ? AND theme = ? LIMIT 1", 2);
        // A null argument is bound as NULL, and `key = NULL` is never true in SQL, so a null key
        // or theme always finds no row and the LiveData emits null.
        if (key == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, key);
        }
        if (theme == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, theme);
        }
        // Room re-runs call each time local_logo is invalidated, for example after insertThemes or
        // clearThemes; false means each run uses no transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"local_logo"}, false, new Callable<LocalLogoEntity>() {
            // The query stays bound for the LiveData's lifetime and is released with the callable
            @Override
            public void finalize() {
                query.release();
            }

            @Override
            public LocalLogoEntity call() throws Exception {
                LocalLogoEntity localLogoEntity;
                // Only the cursor is closed per run; the bound query is kept because the same
                // query is executed again on every invalidation.
                Cursor cursor = DBUtil.query(LocalLogoDao.this.__db, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
                    int urlStringIndex = CursorUtil.getColumnIndexOrThrow(cursor, "urlString");
                    int fileImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileImage");
                    int themeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "theme");
                    // moveToFirst returns false on an empty result, which is emitted as null, so
                    // observers must handle a missing logo.
                    if (cursor.moveToFirst()) {
                        localLogoEntity = new LocalLogoEntity(cursor.isNull(idIndex) ? null : cursor.getString(idIndex), cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex), cursor.isNull(urlStringIndex) ? null : cursor.getString(urlStringIndex), cursor.isNull(fileImageIndex) ? null : cursor.getBlob(fileImageIndex), cursor.isNull(themeIndex) ? null : cursor.getString(themeIndex));
                    } else {
                        localLogoEntity = null;
                    }
                    return localLogoEntity;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public Object insertThemes(final List<LocalLogoEntity> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // All items go in one transaction: if any insert throws, none of the list is kept;
                // an empty list commits without writing a row.
                LocalLogoDao.this.__db.beginTransaction();
                try {
                    LocalLogoDao.this.__insertionAdapterOfLocalLogoEntity.insert(list);
                    LocalLogoDao.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LocalLogoDao.this.__db.endTransaction();
                }
            }
        }, continuation);
    }
}
