/*
 * Implements EbookDao directly on a RoomDatabase. The insert and update adapters share bindEbook
 * for the 13 columns, and both queries turn cursors into entities through readEbooks. The
 * suspending methods (insert, lookup by id, list, delete) run their work through
 * CoroutinesRoom.execute. Insert and delete run inside a transaction, and the reads run with a
 * cancellation signal. updateEbook is blocking and runs its own transaction on the calling thread.
 */
package app.library;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.storage.entity.LocalEbook;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Access to local_ebook (the downloaded e-books), written against the columns LocalDatabase_Impl
 * creates: the book id is `id`, the key `ebook_key`, and the insertion order is the rowid (a
 * replaced row gets a new one, so the newest download comes first).
 */
public final class LocalEbookDao implements EbookDao {
    public final RoomDatabase __db;
    /**
     * INSERT OR REPLACE: a new row that conflicts with an existing one replaces it instead of
     * failing.
     */
    public final EntityInsertionAdapter<LocalEbook> __insertionAdapterOfLocalEbook;
    /**
     * UPDATE OR ABORT matches the row by id: slots 1 to 13 carry the new values, and slot 14
     * carries the WHERE id.
     */
    public final EntityDeletionOrUpdateAdapter<LocalEbook> __updateAdapterOfLocalEbook;

    public LocalEbookDao(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfLocalEbook = new EntityInsertionAdapter<LocalEbook>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `local_ebook` (`id`,`thumbnail`,`author`,`title`,`date`,`slug`,`path`,`synopsis`,`publisher`,`ebook_key`,`type`,`startDate`,`endDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LocalEbook ebook) {
                bindEbook(statement, ebook);
            }
        };
        this.__updateAdapterOfLocalEbook = new EntityDeletionOrUpdateAdapter<LocalEbook>(roomDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `local_ebook` SET `id` = ?,`thumbnail` = ?,`author` = ?,`title` = ?,`date` = ?,`slug` = ?,`path` = ?,`synopsis` = ?,`publisher` = ?,`ebook_key` = ?,`type` = ?,`startDate` = ?,`endDate` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LocalEbook ebook) {
                bindEbook(statement, ebook);
                // Slot 14 is the WHERE id. Slot 1 sets id to the same value, so the row keeps its
                // id.
                statement.bindString(14, ebook.getId());
            }
        };
    }

    // Binds the entity's fields to slots 1 to 13 in the column order of CREATE TABLE local_ebook.
    static void bindEbook(SupportSQLiteStatement statement, LocalEbook ebook) {
        // The order must match both the INSERT column list and the UPDATE SET list. SQLite
        // parameters are 1-based, hence i + 1.
        String[] values = {ebook.getId(), ebook.getThumbnail(), ebook.getAuthor(), ebook.getTitle(), ebook.getDate(), ebook.getSlug(), ebook.getPath(), ebook.getSynopsis(), ebook.getPublisher(), ebook.getKey(), ebook.getType(), ebook.getStartDate(), ebook.getEndDate()};
        for (int i = 0; i < values.length; i++) {
            // A null field becomes SQL NULL rather than a string.
            if (values[i] == null) {
                statement.bindNull(i + 1);
            } else {
                statement.bindString(i + 1, values[i]);
            }
        }
    }

    /**
     * Resolves every column index once, before the loop. getColumnIndexOrThrow throws if the
     * cursor lacks any of the 13 columns. Values reach the LocalEbook constructor in the same
     * order as the columns array.
     */
    static List<LocalEbook> readEbooks(Cursor cursor) {
        String[] columns = {"id", "thumbnail", "author", "title", "date", "slug", "path", "synopsis", "publisher", "ebook_key", "type", "startDate", "endDate"};
        int[] index = new int[columns.length];
        for (int i = 0; i < columns.length; i++) {
            index[i] = CursorUtil.getColumnIndexOrThrow(cursor, columns[i]);
        }
        List<LocalEbook> ebooks = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            String[] values = new String[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // The isNull check keeps SQL NULL as a Java null instead of a string.
                values[i] = cursor.isNull(index[i]) ? null : cursor.getString(index[i]);
            }
            ebooks.add(new LocalEbook(values[0], values[1], values[2], values[3], values[4], values[5], values[6], values[7], values[8], values[9], values[10], values[11], values[12]));
        }
        return ebooks;
    }

    /**
     * No type converters are needed because every column is read and written as a String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public Object insertEbook(final LocalEbook ebook, Continuation<? super Unit> continuation) {
        // The true argument asks CoroutinesRoom to run the Callable in a transaction context.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // setTransactionSuccessful runs only after the insert succeeds, so endTransaction
                // commits. If insert throws, the transaction ends without that mark and rolls
                // back.
                LocalEbookDao.this.__db.beginTransaction();
                try {
                    LocalEbookDao.this.__insertionAdapterOfLocalEbook.insert(ebook);
                    LocalEbookDao.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LocalEbookDao.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public void updateEbook(LocalEbook ebook) {
        // Throws if called from inside a suspending transaction. This method blocks, so callers
        // must run it on a background thread outside one.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle returns the number of rows updated, which is ignored here. An id with no
            // matching row changes nothing.
            this.__updateAdapterOfLocalEbook.handle(ebook);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public Object getEbookById(String bookId, Continuation<? super LocalEbook> continuation) {
        // The query comes from Room's pool with one bind slot and is handed back by release in the
        // finally block.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM local_ebook WHERE id = ?", 1);
        query.bindString(1, bookId);
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<LocalEbook>() {
            @Override
            public LocalEbook call() throws Exception {
                Cursor cursor = DBUtil.query(LocalEbookDao.this.__db, query, false, null);
                try {
                    List<LocalEbook> ebooks = readEbooks(cursor);
                    // Returns the first matching row, or null when no row has this id.
                    return ebooks.isEmpty() ? null : ebooks.get(0);
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllEbooks(Continuation<? super List<LocalEbook>> continuation) {
        // The rowid grows with each insert, so sorting it descending puts the latest inserts
        // first.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM local_ebook ORDER BY rowid DESC", 0);
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<LocalEbook>>() {
            @Override
            public List<LocalEbook> call() throws Exception {
                Cursor cursor = DBUtil.query(LocalEbookDao.this.__db, query, false, null);
                try {
                    return readEbooks(cursor);
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteEbooks(final List<String> ebook, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Builds one placeholder per id. Example: three ids give "DELETE FROM local_ebook
                // WHERE id IN (?,?,?)", bound to slots 1 to 3 in list order.
                StringBuilder builder = StringUtil.newStringBuilder();
                builder.append("DELETE FROM local_ebook WHERE id IN (");
                StringUtil.appendPlaceholders(builder, ebook.size());
                SupportSQLiteStatement statement = LocalEbookDao.this.__db.compileStatement(builder.append(")").toString());
                int argIndex = 1;
                for (String id : ebook) {
                    statement.bindString(argIndex++, id);
                }
                // The statement is compiled and bound before the transaction begins. Only the
                // delete and the commit run inside it, and an exception rolls the delete back.
                LocalEbookDao.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    LocalEbookDao.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LocalEbookDao.this.__db.endTransaction();
                }
            }
        }, continuation);
    }
}
