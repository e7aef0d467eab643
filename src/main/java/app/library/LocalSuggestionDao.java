/*
 * Keeps a history of suggestion strings with timestamps in the local_suggestion table through
 * Room. Callers insert one suggestion, delete one by its text, clear all, or read all sorted by
 * timestamp descending, each as a suspending call that CoroutinesRoom runs on Room's executors.
 * Every write is wrapped in its own transaction, and the read returns its pooled query once the
 * cursor has been consumed.
 */
package app.library;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.storage.entity.LocalSuggestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class LocalSuggestionDao implements SuggestionDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<LocalSuggestion> __insertionAdapterOfLocalSuggestion;
    public final EntityDeletionOrUpdateAdapter<LocalSuggestion> __deletionAdapterOfLocalSuggestion;
    public final SharedSQLiteStatement __preparedStmtOfClearSuggestions;

    public LocalSuggestionDao(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfLocalSuggestion = new EntityInsertionAdapter<LocalSuggestion>(roomDatabase) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE overwrites a row that clashes on a unique or primary key, so
                // re-adding a stored suggestion replaces it instead of failing.
                return "INSERT OR REPLACE INTO `local_suggestion` (`suggestion`,`timestamp`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LocalSuggestion localSuggestion) {
                if (localSuggestion.getSuggestion() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, localSuggestion.getSuggestion());
                }
                if (localSuggestion.getTimestamp() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, localSuggestion.getTimestamp());
                }
            }
        };
        // Deletion matches on the suggestion text alone; the timestamp of the object passed in is
        // ignored, so any object with the same text removes the stored row.
        this.__deletionAdapterOfLocalSuggestion = new EntityDeletionOrUpdateAdapter<LocalSuggestion>(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM `local_suggestion` WHERE `suggestion` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LocalSuggestion localSuggestion) {
                // A null suggestion is bound as NULL, and `suggestion = NULL` matches no row, so
                // deleting it removes nothing.
                if (localSuggestion.getSuggestion() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, localSuggestion.getSuggestion());
                }
            }
        };
        // Compiled once and shared; clearSuggestions acquires it and releases it after its
        // transaction ends.
        this.__preparedStmtOfClearSuggestions = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM local_suggestion";
            }
        };
    }

    /**
     * Both columns are plain strings, so no type converters are listed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public Object clearSuggestions(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // If the delete throws, setTransactionSuccessful is skipped and endTransaction
                // rolls back, leaving every suggestion in place.
                SupportSQLiteStatement statement = LocalSuggestionDao.this.__preparedStmtOfClearSuggestions.acquire();
                LocalSuggestionDao.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    LocalSuggestionDao.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LocalSuggestionDao.this.__db.endTransaction();
                    LocalSuggestionDao.this.__preparedStmtOfClearSuggestions.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteSuggestion(final LocalSuggestion localSuggestion, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                LocalSuggestionDao.this.__db.beginTransaction();
                try {
                    // handle binds this one object's suggestion text and runs the DELETE inside
                    // the surrounding transaction.
                    LocalSuggestionDao.this.__deletionAdapterOfLocalSuggestion.handle(localSuggestion);
                    LocalSuggestionDao.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LocalSuggestionDao.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllSuggestions(Continuation<? super List<LocalSuggestion>> continuation) {
        // Sorting is done in SQL on the timestamp column, largest value first; the pooled query is
        // released in the finally block below.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM local_suggestion ORDER BY timestamp DESC", 0);
        // The read uses no transaction, and the cancellation signal lets a cancelled coroutine
        // abort it.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<LocalSuggestion>>() {
            @Override
            public List<LocalSuggestion> call() throws Exception {
                Cursor cursor = DBUtil.query(LocalSuggestionDao.this.__db, query, false, null);
                try {
                    // getColumnIndexOrThrow fails fast if either column is absent from the result.
                    int suggestionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "suggestion");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    ArrayList suggestions = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // isNull checks turn NULL cells into Java nulls for both fields; an empty
                        // table gives an empty list.
                        suggestions.add(new LocalSuggestion(cursor.isNull(suggestionIndex) ? null : cursor.getString(suggestionIndex), cursor.isNull(timestampIndex) ? null : cursor.getString(timestampIndex)));
                    }
                    return suggestions;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertSuggestion(final LocalSuggestion localSuggestion, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                LocalSuggestionDao.this.__db.beginTransaction();
                try {
                    // The single insert commits with the transaction or, if it throws, is rolled
                    // back by endTransaction.
                    LocalSuggestionDao.this.__insertionAdapterOfLocalSuggestion.insert(localSuggestion);
                    LocalSuggestionDao.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LocalSuggestionDao.this.__db.endTransaction();
                }
            }
        }, continuation);
    }
}
