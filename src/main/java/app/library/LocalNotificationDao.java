/*
 * Persists notifications in the local_notification table through Room, each with text fields, a
 * numeric time, an isRead flag and optional link and image URL. Suspending methods run on Room's
 * executors through CoroutinesRoom, while insertNotification blocks on the calling thread. Reads
 * return every row sorted by time, largest first; updates mark one row read, delete one row by id,
 * or prune every row older than a cut-off. Each write runs in its own transaction that commits
 * only when its statement completes without throwing.
 */
package app.library;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import entities.LocalNotification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class LocalNotificationDao implements NotificationDao {
    public final RoomDatabase __db;
    /**
     * Binds all eight columns in the INSERT order; the string fields fall back to SQL NULL when
     * absent.
     */
    public final EntityInsertionAdapter<LocalNotification> __insertionAdapterOfLocalNotification;
    public final SharedSQLiteStatement __preparedStmtOfDeleteOlderNotifications;
    public final SharedSQLiteStatement __preparedStmtOfMarkAsRead;

    public LocalNotificationDao(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfLocalNotification = new EntityInsertionAdapter<LocalNotification>(roomDatabase) {
            @Override
            public String createQuery() {
                // A notification colliding with a stored row on a unique or primary key replaces
                // it, so the stored isRead becomes whatever the new object carries.
                return "INSERT OR REPLACE INTO `local_notification` (`id`,`title`,`description`,`label`,`time`,`isRead`,`link`,`imageUrl`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LocalNotification notification) {
                if (notification.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, notification.getId());
                }
                if (notification.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, notification.getTitle());
                }
                if (notification.getDescription() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, notification.getDescription());
                }
                if (notification.getLabel() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, notification.getLabel());
                }
                // time and isRead have no null branch; both are always bound as integers.
                statement.bindLong(5, notification.getTime());
                statement.bindLong(6, notification.isRead());
                if (notification.getLink() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, notification.getLink());
                }
                if (notification.getImageUrl() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, notification.getImageUrl());
                }
            }
        };
        // Both shared statements are compiled once here and lent to one caller at a time; each
        // method acquires and releases the one it uses.
        this.__preparedStmtOfDeleteOlderNotifications = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM local_notification WHERE time < ?";
            }
        };
        this.__preparedStmtOfMarkAsRead = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Sets the flag to 1 only on rows whose id equals the bound value; an unknown id
                // changes nothing and raises no error.
                return "UPDATE local_notification SET isRead = 1 WHERE id =?";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public Object deleteOlderNotifications(final long time, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement statement = LocalNotificationDao.this.__preparedStmtOfDeleteOlderNotifications.acquire();
                statement.bindLong(1, time);
                // Binding happens before the transaction opens; the transaction wraps only the
                // execute, so a failure there rolls the deletion back.
                LocalNotificationDao.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    LocalNotificationDao.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LocalNotificationDao.this.__db.endTransaction();
                    // Released after endTransaction so the statement is handed back for reuse on
                    // both success and failure.
                    LocalNotificationDao.this.__preparedStmtOfDeleteOlderNotifications.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllNotifications(Continuation<? super List<LocalNotification>> continuation) {
        // ORDER BY time DESC puts the largest time first: rows at 300, 100 and 200 come back as
        // 300, 200, 100.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM local_notification ORDER BY time DESC", 0);
        // false means the read uses no transaction; the cancellation signal lets a cancelled
        // coroutine stop the query.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<LocalNotification>>() {
            @Override
            public List<LocalNotification> call() throws Exception {
                Cursor cursor = DBUtil.query(LocalNotificationDao.this.__db, query, false, null);
                try {
                    // Each index is resolved by name once; a missing column throws rather than
                    // reading the wrong column.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "label");
                    int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
                    int isReadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isRead");
                    int linkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "link");
                    int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl");
                    // An empty table gives an empty list, not null.
                    ArrayList notifications = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        String label = cursor.isNull(labelIndex) ? null : cursor.getString(labelIndex);
                        // time and isRead are read without the isNull check applied to the string
                        // columns.
                        int time = cursor.getInt(timeIndex);
                        int isRead = cursor.getInt(isReadIndex);
                        String link = cursor.isNull(linkIndex) ? null : cursor.getString(linkIndex);
                        String imageUrl = cursor.isNull(imageUrlIndex) ? null : cursor.getString(imageUrlIndex);
                        LocalNotification localNotification = new LocalNotification(id, title, description, label, time, isRead, link, imageUrl);
                        notifications.add(localNotification);
                    }
                    return notifications;
                } finally {
                    // The cursor is closed and the query returned to Room's pool whether mapping
                    // succeeds or throws.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public void insertNotification(LocalNotification localNotification) {
        // Throws if called while a suspending Room transaction is active, since this blocking
        // insert would run outside that transaction's context.
        this.__db.assertNotSuspendingTransaction();
        // Runs synchronously on the caller's thread; the transaction commits only if the insert
        // returns normally.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfLocalNotification.insert(localNotification);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public Object markAsRead(final String id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement statement = LocalNotificationDao.this.__preparedStmtOfMarkAsRead.acquire();
                // A null id is bound as NULL, and `id = NULL` is never true in SQL, so markAsRead
                // with null updates no row.
                String notificationId = id;
                if (notificationId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, notificationId);
                }
                LocalNotificationDao.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    LocalNotificationDao.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LocalNotificationDao.this.__db.endTransaction();
                    LocalNotificationDao.this.__preparedStmtOfMarkAsRead.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteNotification(final String notificationId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Compiles a fresh statement on every call instead of using a shared one, so it is
                // closed in the finally block rather than released.
                SupportSQLiteStatement statement = LocalNotificationDao.this.__db.compileStatement("DELETE FROM local_notification WHERE id = ?");
                // There is no bindNull branch here as in markAsRead, so the id passed in must be
                // non-null.
                statement.bindString(1, notificationId);
                LocalNotificationDao.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    LocalNotificationDao.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LocalNotificationDao.this.__db.endTransaction();
                    statement.close();
                }
            }
        }, continuation);
    }
}
