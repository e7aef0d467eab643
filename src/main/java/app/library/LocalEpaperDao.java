/*
 * Reads and writes the local_epaper table through Room. Inserts and deletes run as suspend calls
 * inside a write transaction. Reads come either as one-shot suspend queries or as Flows that run
 * their query again each time local_epaper changes. Every row read goes through readEpapers, which
 * maps columns by name into LocalEpaper. Queries come from Room's RoomSQLiteQuery pool: a one-shot
 * read releases its query as soon as its cursor is closed, while a Flow keeps its query for as
 * long as its callable lives, because each re-run executes that same bound query again.
 */
package app.library;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.storage.entity.LocalEpaper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Access to local_epaper (the downloaded e-paper editions), written against the columns
 * LocalDatabase_Impl creates: the id is `epaper_id`, the category `category_name`, and newest
 * first means by `downloaded_date`.
 */
public final class LocalEpaperDao implements EpaperDao {
    /**
     * The database that every statement, transaction and invalidation-tracked read in this class
     * runs against.
     */
    public final RoomDatabase __db;
    /**
     * Built once per DAO; Room's insertion adapter compiles the INSERT from createQuery and reuses
     * that statement across inserts.
     */
    public final EntityInsertionAdapter<LocalEpaper> __insertionAdapterOfLocalEpaper;

    public LocalEpaperDao(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfLocalEpaper = new EntityInsertionAdapter<LocalEpaper>(roomDatabase) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that clashes with an existing key is removed and the new
                // one written, so storing an edition that is already there overwrites it instead
                // of failing.
                return "INSERT OR REPLACE INTO `local_epaper` (`epaper_id`,`path`,`epaper_key`,`thumbnail`,`page`,`url`,`publication`,`publication_name`,`category_name`,`downloaded_date`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LocalEpaper epaper) {
                // Indexes 1 to 10 follow the column order of the INSERT above, so adding or moving
                // a column means changing both together.
                statement.bindString(1, epaper.getId());
                statement.bindString(2, epaper.getPath());
                statement.bindString(3, epaper.getKey());
                statement.bindString(4, epaper.getThumbnail());
                // page is an int, widened to long here; readEpapers reads it back with getInt.
                statement.bindLong(5, epaper.getPage());
                statement.bindString(6, epaper.getUrl());
                statement.bindString(7, epaper.getPublication());
                statement.bindString(8, epaper.getPublicationName());
                statement.bindString(9, epaper.getCategoryName());
                statement.bindLong(10, epaper.getDownloadedDate());
            }
        };
    }

    /**
     * No type converters are needed: every column is stored as text or an integer.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    /**
     * Column indexes are looked up by name, so the order of columns in SELECT * does not matter,
     * and a missing column throws IllegalArgumentException before any row is read. The cursor is
     * read from its current position to the end and is left open for the caller to close. An empty
     * result gives an empty list.
     */
    static List<LocalEpaper> readEpapers(Cursor cursor) {
        int id = CursorUtil.getColumnIndexOrThrow(cursor, "epaper_id");
        int path = CursorUtil.getColumnIndexOrThrow(cursor, "path");
        int key = CursorUtil.getColumnIndexOrThrow(cursor, "epaper_key");
        int thumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
        int page = CursorUtil.getColumnIndexOrThrow(cursor, "page");
        int url = CursorUtil.getColumnIndexOrThrow(cursor, "url");
        int publication = CursorUtil.getColumnIndexOrThrow(cursor, "publication");
        int publicationName = CursorUtil.getColumnIndexOrThrow(cursor, "publication_name");
        int categoryName = CursorUtil.getColumnIndexOrThrow(cursor, "category_name");
        int downloadedDate = CursorUtil.getColumnIndexOrThrow(cursor, "downloaded_date");
        List<LocalEpaper> epapers = new ArrayList<>(cursor.getCount());
        // A fresh cursor sits before the first row, so the first moveToNext lands on row one.
        while (cursor.moveToNext()) {
            epapers.add(new LocalEpaper(cursor.getString(id), cursor.getString(path), cursor.getString(key), cursor.getString(thumbnail), cursor.getInt(page), cursor.getString(url), cursor.getString(publication), cursor.getString(publicationName), cursor.getString(categoryName), cursor.getLong(downloadedDate)));
        }
        return epapers;
    }

    // A Flow of the rows the query gives, run again on every change to local_epaper.
    private Flow<List<LocalEpaper>> observe(final RoomSQLiteQuery query) {
        // false runs the read outside a transaction; the table list tells Room's invalidation
        // tracker that changes to local_epaper should trigger a new emission.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"local_epaper"}, new Callable<List<LocalEpaper>>() {
            @Override
            public List<LocalEpaper> call() throws Exception {
                Cursor cursor = DBUtil.query(LocalEpaperDao.this.__db, query, false, null);
                try {
                    return readEpapers(cursor);
                } finally {
                    // Only the cursor is closed on each run; the query stays bound for the next
                    // re-run.
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The pooled query goes back to Room only when the callable is collected, since
                // releasing it earlier would leave later re-runs with no query to execute.
                query.release();
            }
        });
    }

    @Override
    public Object insertEpaper(final LocalEpaper epaper, Continuation<? super Long> continuation) {
        // true runs the block on Room's transaction executor; the result is the row id the insert
        // returned.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                LocalEpaperDao.this.__db.beginTransaction();
                try {
                    long rowId = LocalEpaperDao.this.__insertionAdapterOfLocalEpaper.insertAndReturnId(epaper);
                    // Marking success before endTransaction commits the insert; if
                    // insertAndReturnId throws, endTransaction in the finally block rolls it back
                    // instead.
                    LocalEpaperDao.this.__db.setTransactionSuccessful();
                    return rowId;
                } finally {
                    LocalEpaperDao.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Flow<List<LocalEpaper>> observeEpapers() {
        return observe(RoomSQLiteQuery.acquire("SELECT * FROM local_epaper ORDER BY downloaded_date DESC", 0));
    }

    @Override
    public Flow<List<LocalEpaper>> observeEpapersByCategory(String categoryName) {
        // The category goes in as a bound argument, not spliced into the SQL; only rows whose
        // category_name equals it exactly match.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM local_epaper WHERE category_name = ? ORDER BY downloaded_date DESC", 1);
        query.bindString(1, categoryName);
        return observe(query);
    }

    @Override
    public Object getAllEpapers(Continuation<? super List<LocalEpaper>> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM local_epaper ORDER BY downloaded_date DESC", 0);
        // The cancellation signal lets the query stop if the calling coroutine is cancelled. This
        // query runs only once, so it is released together with the cursor.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<LocalEpaper>>() {
            @Override
            public List<LocalEpaper> call() throws Exception {
                Cursor cursor = DBUtil.query(LocalEpaperDao.this.__db, query, false, null);
                try {
                    return readEpapers(cursor);
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Flow<List<String>> observeEpaperIds() {
        // Only epaper_id is selected, so each row's value is at column 0; DISTINCT drops repeated
        // ids.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DISTINCT epaper_id FROM local_epaper", 0);
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"local_epaper"}, new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                Cursor cursor = DBUtil.query(LocalEpaperDao.this.__db, query, false, null);
                try {
                    List<String> ids = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        ids.add(cursor.getString(0));
                    }
                    return ids;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Object deleteEpapers(final List<String> epaper, Continuation<? super Unit> continuation) {
        // The IN list is built on every call with one placeholder per id: ids ["a", "b", "c"] give
        // DELETE FROM local_epaper WHERE epaper_id IN (?,?,?), bound in list order starting at
        // index 1.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                StringBuilder builder = StringUtil.newStringBuilder();
                builder.append("DELETE FROM local_epaper WHERE epaper_id IN (");
                StringUtil.appendPlaceholders(builder, epaper.size());
                SupportSQLiteStatement statement = LocalEpaperDao.this.__db.compileStatement(builder.append(")").toString());
                int argIndex = 1;
                for (String id : epaper) {
                    statement.bindString(argIndex++, id);
                }
                // The statement is compiled and bound before the transaction starts; only its
                // execution runs inside the transaction.
                LocalEpaperDao.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    LocalEpaperDao.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LocalEpaperDao.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteEpaper(final String id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // A new statement is compiled on every call rather than shared between calls.
                SupportSQLiteStatement statement = LocalEpaperDao.this.__db.compileStatement("DELETE FROM local_epaper WHERE epaper_id = ?");
                statement.bindString(1, id);
                LocalEpaperDao.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    LocalEpaperDao.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LocalEpaperDao.this.__db.endTransaction();
                }
            }
        }, continuation);
    }
}
