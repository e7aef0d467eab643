/*
 * Saves and observes the side-navigation menu, stored as JSON text in a row of
 * sidenav_menu_config, and writes clicked sub-rubric ids into clicked_sub_rubrics. The menu object
 * is turned into JSON, and back again when read, by a JsonConverters instance that Room supplies
 * lazily through getConverter. saveSidenavMenu writes through a suspending transaction, while
 * observeSidenavMenus returns a Flow that re-queries the row with id 1 whenever the table changes.
 */
package app.library;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.di3.JsonConverters;

import entities.ClickedSubRubrics;
import app.storage.entity.SidenavMenuRecord;

import id.kompas.app.refactor.domain.entities.sidenav.SidenavMenuEntities;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class SidenavMenuDao2 implements SidenavMenuDao {
    /**
     * Cached after the first lookup and read only through getConverter, so it is fetched from the
     * database once.
     */
    public JsonConverters converter;
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<ClickedSubRubrics> __insertionAdapterOfClickedSubRubrics;
    public final EntityInsertionAdapter<SidenavMenuRecord> __insertionAdapterOfSidenavMenuRecord;

    public SidenavMenuDao2(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfClickedSubRubrics = new EntityInsertionAdapter<ClickedSubRubrics>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `clicked_sub_rubrics` (`sub_rubric_id`) VALUES (?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ClickedSubRubrics clickedSubRubrics) {
                if (clickedSubRubrics.getSubRubricId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, clickedSubRubrics.getSubRubricId());
                }
            }
        };
        this.__insertionAdapterOfSidenavMenuRecord = new EntityInsertionAdapter<SidenavMenuRecord>(roomDatabase) {
            @Override
            public String createQuery() {
                // The record's id picks which row is written; observeSidenavMenus reads only id 1,
                // so a menu saved under any other id is never emitted by it.
                return "INSERT OR REPLACE INTO `sidenav_menu_config` (`id`,`menu`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SidenavMenuRecord sidenavMenuRecord) {
                statement.bindLong(1, sidenavMenuRecord.getId());
                // The menu is serialised at bind time; if the converter returns null, the column
                // is stored as NULL.
                String sidenavMenuToJson = SidenavMenuDao2.this.getConverter().sidenavMenuToJson(sidenavMenuRecord.getMenu());
                if (sidenavMenuToJson == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, sidenavMenuToJson);
                }
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        // Lists JsonConverters so Room knows this DAO needs that converter and can hand it out
        // through getTypeConverter.
        return Arrays.asList(JsonConverters.class);
    }

    /**
     * synchronized so concurrent first calls, such as the insert binding and the Flow query on
     * different threads, fetch the converter once and share one instance.
     */
    public final synchronized JsonConverters getConverter() {
        if (this.converter == null) {
            this.converter = this.__db.getTypeConverter(JsonConverters.class);
        }
        return this.converter;
    }

    @Override
    public Object saveSidenavMenu(final SidenavMenuRecord sidenavMenuRecord, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SidenavMenuDao2.this.__db.beginTransaction();
                try {
                    SidenavMenuDao2.this.__insertionAdapterOfSidenavMenuRecord.insert(sidenavMenuRecord);
                    SidenavMenuDao2.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SidenavMenuDao2.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Flow<SidenavMenuEntities> observeSidenavMenus() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT menu FROM sidenav_menu_config WHERE id = 1", 0);
        // The Flow emits a new value each time sidenav_menu_config is invalidated; the bound query
        // is reused across runs and released in finalize when the callable is collected.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"sidenav_menu_config"}, new Callable<SidenavMenuEntities>() {
            @Override
            public void finalize() {
                query.release();
            }

            @Override
            public SidenavMenuEntities call() throws Exception {
                Cursor cursor = DBUtil.query(SidenavMenuDao2.this.__db, query, false, null);
                try {
                    // Only the menu column is selected, so index 0 holds the JSON; with no row the
                    // Flow emits null, and a NULL cell is passed to sidenavMenuFromJson as null.
                    return cursor.moveToFirst() ? SidenavMenuDao2.this.getConverter().sidenavMenuFromJson(cursor.isNull(0) ? null : cursor.getString(0)) : null;
                } finally {
                    cursor.close();
                }
            }
        });
    }
}
