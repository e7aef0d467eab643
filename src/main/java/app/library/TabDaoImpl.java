/*
 * Implements the tab DAO on Room for two tables, static_tabs and dynamic_tabs. It turns each
 * entity into bound SQL parameters and each cursor row back into an entity. Every method runs
 * through CoroutinesRoom or withTransaction, so callers suspend instead of blocking. Write paths
 * wrap their statement in a transaction, so a whole batch commits or rolls back as one. The three
 * observe methods return Flows that re-run their query whenever their table changes. All methods
 * share one RoomDatabase plus the adapters and delete statement built once in the constructor.
 */
package app.library;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.storage.entity.DynamicTabEntity;
import app.storage.entity.StaticTab;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

/**
 * Holds one database handle and reusable write helpers. The anonymous Callable classes below reach
 * them through the static access methods rather than the fields directly.
 */
public final class TabDaoImpl implements TabSectionDao {
   /**
    * Every query, statement and transaction in this class goes through this database, fixed at
    * construction.
    */
   public final RoomDatabase __db;
   /**
    * Shared by insertTabs and updateTabs; both write dynamic tabs with INSERT OR REPLACE.
    */
   public final EntityInsertionAdapter<DynamicTabEntity> __insertionAdapterOfDynamicTabEntity;
   /**
    * Used by replaceStaticTabs.
    */
   public final EntityInsertionAdapter<StaticTab> __insertionAdapterOfStaticTab;
   /**
    * Used only by saveTabOrder; it rewrites the row whose name matches the entity's name.
    */
   public final EntityDeletionOrUpdateAdapter<DynamicTabEntity> __updateAdapterOfDynamicTabEntity;
   /**
    * Used by clearTabs. It is compiled once and reused, so each acquire must be paired with a
    * release.
    */
   public final SharedSQLiteStatement __preparedStmtOfDeleteStaticTabsQuery;

   public TabDaoImpl(final RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfStaticTab = new EntityInsertionAdapter<StaticTab>(__db) {
         @Override
         public String createQuery() {
            // OR REPLACE means a row that breaks a uniqueness constraint makes SQLite delete the
            // old row and insert this one, instead of failing the statement.
            return "INSERT OR REPLACE INTO `static_tabs` (`name`,`apiUrl`,`isLocked`,`orderIndex`) VALUES (?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, StaticTab entity) {
            // Parameter positions 1 to 4 follow the column order in the INSERT text; changing one
            // without the other binds values to the wrong columns. Null strings are bound as SQL
            // NULL.
            if (entity.getName() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, entity.getName());
            }

            if (entity.getApiUrl() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getApiUrl());
            }

            // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false. The
            // readers below treat any nonzero value as true.
            int flag = entity.isLocked() ? 1 : 0;
            statement.bindLong(3, (long)flag);
            statement.bindLong(4, (long)entity.getOrderIndex());
         }
      };
      this.__insertionAdapterOfDynamicTabEntity = new EntityInsertionAdapter<DynamicTabEntity>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `dynamic_tabs` (`name`,`apiUrl`,`isInitiation`,`isSelected`,`orderIndex`) VALUES (?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, DynamicTabEntity entity) {
            if (entity.getName() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, entity.getName());
            }

            if (entity.getApiUrl() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getApiUrl());
            }

            // One temporary serves both flags: isInitiation goes to position 3 and isSelected to
            // position 4, each as 1 or 0.
            int flag = entity.isInitiation() ? 1 : 0;
            statement.bindLong(3, (long)flag);
            flag = entity.isSelected() ? 1 : 0;
            statement.bindLong(4, (long)flag);
            statement.bindLong(5, (long)entity.getOrderIndex());
         }
      };
      this.__updateAdapterOfDynamicTabEntity = new EntityDeletionOrUpdateAdapter<DynamicTabEntity>(__db) {
         @Override
         public String createQuery() {
            // OR ABORT makes a constraint failure abort this statement and undo its changes. The
            // WHERE on name means an entity whose name matches no row changes nothing. A null name
            // matches nothing either, because NULL = NULL is not true in SQL.
            return "UPDATE OR ABORT `dynamic_tabs` SET `name` = ?,`apiUrl` = ?,`isInitiation` = ?,`isSelected` = ?,`orderIndex` = ? WHERE `name` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, DynamicTabEntity entity) {
            if (entity.getName() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, entity.getName());
            }

            if (entity.getApiUrl() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getApiUrl());
            }

            int flag = entity.isInitiation() ? 1 : 0;
            statement.bindLong(3, (long)flag);
            flag = entity.isSelected() ? 1 : 0;
            statement.bindLong(4, (long)flag);
            statement.bindLong(5, (long)entity.getOrderIndex());
            // Position 6 is the WHERE key and holds the same name bound to position 1. The row
            // keeps its name and only its other columns take new values.
            if (entity.getName() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, entity.getName());
            }

         }
      };
      this.__preparedStmtOfDeleteStaticTabsQuery = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // Deletes every static tab at once; dynamic_tabs is not touched.
            return "DELETE FROM static_tabs";
         }
      };
   }

   /**
    * These static accessors let the anonymous Callable classes below reach the fields. Each one
    * returns the field it names.
    */
   public static RoomDatabase access$getDatabase$p(TabDaoImpl $this) {
      return $this.__db;
   }

   public static EntityInsertionAdapter access$getDynamicTabInsertionAdapter$p(TabDaoImpl $this) {
      return $this.__insertionAdapterOfDynamicTabEntity;
   }

   public static EntityInsertionAdapter access$getStaticTabInsertionAdapter$p(TabDaoImpl $this) {
      return $this.__insertionAdapterOfStaticTab;
   }

   public static SharedSQLiteStatement access$getDeleteStaticTabsQuery$p(TabDaoImpl $this) {
      return $this.__preparedStmtOfDeleteStaticTabsQuery;
   }

   public static EntityDeletionOrUpdateAdapter access$getDynamicTabUpdateAdapter$p(TabDaoImpl $this) {
      return $this.__updateAdapterOfDynamicTabEntity;
   }

   /**
    * No type converters are needed, because every mapped column is a string, a flag or an int.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.EMPTY_LIST;
   }

   @Override
   public Object getAllTabs(Continuation<? super List<DynamicTabEntity>> $completion) {
      // Reads every dynamic tab, selected or not. There is no ORDER BY, so row order is whatever
      // SQLite returns. The query takes no arguments, hence the 0 passed to acquire.
      final RoomSQLiteQuery locals = RoomSQLiteQuery.acquire("SELECT * FROM dynamic_tabs", 0);
      CancellationSignal signal = DBUtil.createCancellationSignal();
      final Callable<List<DynamicTabEntity>> callable = new Callable<List<DynamicTabEntity>>() {
         @Override
         public List<DynamicTabEntity> call() throws Exception {
            // Passing false keeps the live cursor rather than an in-memory copy, so it must be
            // closed in the finally below.
            Cursor cursor = DBUtil.query(TabDaoImpl.access$getDatabase$p(TabDaoImpl.this), locals, false, (CancellationSignal)null);

            List<DynamicTabEntity> result;
            try {
               // Columns are looked up by name once, before the loop. A missing column throws
               // here, so a schema change to dynamic_tabs fails loudly instead of reading wrong
               // values.
               int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
               int apiUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "apiUrl");
               int isInitiationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isInitiation");
               int isSelectedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSelected");
               int orderIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderIndex");
               // getCount sizes the list to the row count up front.
               List<DynamicTabEntity> tabs = new ArrayList<>(cursor.getCount());

               while(cursor.moveToNext()) {
                  String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                  String apiUrl = cursor.isNull(apiUrlIndex) ? null : cursor.getString(apiUrlIndex);
                  // Any nonzero stored value reads as true, matching the 1/0 written by the
                  // adapters.
                  boolean isInitiation = cursor.getInt(isInitiationIndex) != 0;
                  boolean isSelected = cursor.getInt(isSelectedIndex) != 0;
                  int orderIndex = cursor.getInt(orderIndexIndex);
                  DynamicTabEntity tab = new DynamicTabEntity(name, apiUrl, isInitiation, isSelected, orderIndex);
                  tabs.add(tab);
               }

               result = tabs;
            } finally {
               // The query is released right after its one use, since this callable runs only
               // once. The Flow versions below release theirs in finalize instead.
               cursor.close();
               locals.release();
            }

            return result;
         }
      };
      // false means this plain read runs without a transaction. The list is handed back through
      // the continuation.
      return CoroutinesRoom.execute(this.__db, false, signal, callable, $completion);
   }

   @Override
   public Object insertTabs(final List<DynamicTabEntity> tabs, Continuation<? super Unit> $completion) {
      // true makes CoroutinesRoom run the callable on Room's transaction executor. The explicit
      // begin and end below then mark the transaction bounds.
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            // setTransactionSuccessful must come after insert and before endTransaction. If insert
            // throws, that call is skipped and endTransaction rolls the batch back.
            TabDaoImpl.access$getDatabase$p(TabDaoImpl.this).beginTransaction();

            try {
               // The insertion adapter adds tabs that are not yet stored and replaces rows whose
               // name already exists. The whole batch commits or rolls back together.
               TabDaoImpl.access$getDynamicTabInsertionAdapter$p(TabDaoImpl.this).insert(tabs);
               TabDaoImpl.access$getDatabase$p(TabDaoImpl.this).setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               TabDaoImpl.access$getDatabase$p(TabDaoImpl.this).endTransaction();
            }
         }
      }, $completion);
   }

   @Override
   public Object syncFromRemote(final List<StaticTab> staticTabs, final List<DynamicTabEntity> dynamicTabs, final List<String> selectedNames, Continuation<? super Unit> $completion) {
      // withTransaction wraps the interface's default implementation in one transaction, so a
      // throw anywhere inside rolls it all back. The lambda gets its own continuation, it, and
      // passes it on; $completion resumes the caller once the transaction ends.
      return RoomDatabaseKt.withTransaction(this.__db, new Function1<Continuation<? super Unit>, Object>() {
         @Override
         public final Object invoke(Continuation<? super Unit> it) {
            return TabDaoImpl.this.replaceTabsDefault(staticTabs, dynamicTabs, selectedNames, it);
         }
      }, $completion);
   }

   @Override
   public Object clearTabs(Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            // The shared statement is acquired before the transaction and released in finally
            // after the transaction ends. That way it returns to the pool even if the delete
            // throws.
            SupportSQLiteStatement _stmt = TabDaoImpl.access$getDeleteStaticTabsQuery$p(TabDaoImpl.this).acquire();
            TabDaoImpl.access$getDatabase$p(TabDaoImpl.this).beginTransaction();

            try {
               // The returned count of deleted rows is ignored.
               _stmt.executeUpdateDelete();
               TabDaoImpl.access$getDatabase$p(TabDaoImpl.this).setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               TabDaoImpl.access$getDatabase$p(TabDaoImpl.this).endTransaction();
               TabDaoImpl.access$getDeleteStaticTabsQuery$p(TabDaoImpl.this).release(_stmt);
            }
         }
      }, $completion);
   }

   @Override
   public Flow<List<DynamicTabEntity>> observeTabs() {
      // Emits dynamic tabs whose isSelected is 0, with no ORDER BY, so order is not fixed. The
      // newlines and spaces in the text do not change the query.
      final RoomSQLiteQuery locals = RoomSQLiteQuery.acquire("\n        SELECT * FROM dynamic_tabs \n        WHERE isSelected = 0\n    ", 0);
      // Room's invalidation tracking re-runs the callable and emits a new list whenever
      // dynamic_tabs is written.
      String[] tableNames = new String[]{"dynamic_tabs"};
      return CoroutinesRoom.createFlow(this.__db, false, tableNames, new Callable<List<DynamicTabEntity>>() {
         @Override
         public List<DynamicTabEntity> call() throws Exception {
            Cursor cursor = DBUtil.query(TabDaoImpl.access$getDatabase$p(TabDaoImpl.this), locals, false, (CancellationSignal)null);

            List<DynamicTabEntity> result;
            try {
               int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
               int apiUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "apiUrl");
               int isInitiationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isInitiation");
               int isSelectedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSelected");
               int orderIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderIndex");
               List<DynamicTabEntity> tabs = new ArrayList<>(cursor.getCount());

               while(cursor.moveToNext()) {
                  String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                  String apiUrl = cursor.isNull(apiUrlIndex) ? null : cursor.getString(apiUrlIndex);
                  boolean isInitiation = cursor.getInt(isInitiationIndex) != 0;
                  boolean isSelected = cursor.getInt(isSelectedIndex) != 0;
                  int orderIndex = cursor.getInt(orderIndexIndex);
                  DynamicTabEntity tab = new DynamicTabEntity(name, apiUrl, isInitiation, isSelected, orderIndex);
                  tabs.add(tab);
               }

               result = tabs;
            } finally {
               // Only the cursor is closed here. The callable runs again on each table change, so
               // the query must outlive any single call.
               cursor.close();
            }

            return result;
         }

         @Override
         public void finalize() {
            // Returns the query to Room's pool once the callable object is garbage-collected, by
            // which point the Flow no longer runs it.
            locals.release();
         }
      });
   }

   @Override
   public Object replaceStaticTabs(final List<StaticTab> tabs, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            TabDaoImpl.access$getDatabase$p(TabDaoImpl.this).beginTransaction();

            try {
               // An exception here skips setTransactionSuccessful, so none of the list is kept.
               TabDaoImpl.access$getStaticTabInsertionAdapter$p(TabDaoImpl.this).insert(tabs);
               TabDaoImpl.access$getDatabase$p(TabDaoImpl.this).setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               TabDaoImpl.access$getDatabase$p(TabDaoImpl.this).endTransaction();
            }
         }
      }, $completion);
   }

   @Override
   public Object updateTabs(final List<DynamicTabEntity> tabs, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            // The whole list is written in one transaction, the same way insertTabs writes it.
            TabDaoImpl.access$getDatabase$p(TabDaoImpl.this).beginTransaction();

            try {
               // Upsert through the insertion adapter. Like insertTabs, this adds tabs that are
               // not yet stored.
               TabDaoImpl.access$getDynamicTabInsertionAdapter$p(TabDaoImpl.this).insert(tabs);
               TabDaoImpl.access$getDatabase$p(TabDaoImpl.this).setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               TabDaoImpl.access$getDatabase$p(TabDaoImpl.this).endTransaction();
            }
         }
      }, $completion);
   }

   @Override
   public Flow<List<StaticTab>> observeStaticTabs() {
      // Static tabs come out by orderIndex ascending; rows with equal orderIndex come back in no
      // fixed order.
      final RoomSQLiteQuery locals = RoomSQLiteQuery.acquire("SELECT * FROM static_tabs ORDER BY orderIndex ASC", 0);
      String[] tableNames = new String[]{"static_tabs"};
      return CoroutinesRoom.createFlow(this.__db, false, tableNames, new Callable<List<StaticTab>>() {
         @Override
         public List<StaticTab> call() throws Exception {
            Cursor cursor = DBUtil.query(TabDaoImpl.access$getDatabase$p(TabDaoImpl.this), locals, false, (CancellationSignal)null);

            List<StaticTab> result;
            try {
               int nameColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
               int apiUrlColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "apiUrl");
               // isLocked is read back from the 1/0 bound by the static insertion adapter.
               int isLockedColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isLocked");
               int orderIndexColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderIndex");
               List<StaticTab> tabs = new ArrayList<>(cursor.getCount());

               while(cursor.moveToNext()) {
                  String name = cursor.isNull(nameColumnIndex) ? null : cursor.getString(nameColumnIndex);
                  String apiUrl = cursor.isNull(apiUrlColumnIndex) ? null : cursor.getString(apiUrlColumnIndex);
                  boolean isLocked = cursor.getInt(isLockedColumnIndex) != 0;
                  int orderIndex = cursor.getInt(orderIndexColumnIndex);
                  StaticTab tab = new StaticTab(name, apiUrl, isLocked, orderIndex);
                  tabs.add(tab);
               }

               result = tabs;
            } finally {
               cursor.close();
            }

            return result;
         }

         @Override
         public void finalize() {
            locals.release();
         }
      });
   }

   @Override
   public Flow<List<DynamicTabEntity>> observeDynamicTabs() {
      // Only selected dynamic tabs, ordered by orderIndex. observeTabs shows the isSelected = 0
      // rows, so together the two cover every row written as 1 or 0.
      final RoomSQLiteQuery locals = RoomSQLiteQuery.acquire("\n        SELECT * FROM dynamic_tabs \n        WHERE isSelected = 1\n        ORDER BY orderIndex ASC\n    ", 0);
      String tableName = "dynamic_tabs";
      return CoroutinesRoom.createFlow(this.__db, false, new String[]{tableName}, new Callable<List<DynamicTabEntity>>() {
         @Override
         public List<DynamicTabEntity> call() throws Exception {
            Cursor cursor = DBUtil.query(TabDaoImpl.access$getDatabase$p(TabDaoImpl.this), locals, false, (CancellationSignal)null);

            List<DynamicTabEntity> result;
            try {
               int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
               int apiUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "apiUrl");
               int isInitiationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isInitiation");
               int isSelectedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSelected");
               int orderIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderIndex");
               List<DynamicTabEntity> tabs = new ArrayList<>(cursor.getCount());

               while(cursor.moveToNext()) {
                  String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                  String apiUrl = cursor.isNull(apiUrlIndex) ? null : cursor.getString(apiUrlIndex);
                  boolean isInitiation = cursor.getInt(isInitiationIndex) != 0;
                  boolean isSelected = cursor.getInt(isSelectedIndex) != 0;
                  int orderIndex = cursor.getInt(orderIndexIndex);
                  DynamicTabEntity tab = new DynamicTabEntity(name, apiUrl, isInitiation, isSelected, orderIndex);
                  tabs.add(tab);
               }

               result = tabs;
            } finally {
               cursor.close();
            }

            return result;
         }

         @Override
         public void finalize() {
            locals.release();
         }
      });
   }

   @Override
   public Object deleteTabsByName(final List<String> names, Continuation<? super Unit> $completion) {
      // Keeps only the tabs whose names are listed and deletes every other dynamic tab, because
      // the SQL uses NOT IN.
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            // The statement is built on each call because the number of placeholders follows the
            // list size. For names ["a","b"] the text is DELETE FROM dynamic_tabs WHERE name NOT
            // IN (?,?), with a bound to position 1 and b to position 2.
            StringBuilder builder = StringUtil.newStringBuilder();
            builder.append("DELETE FROM dynamic_tabs WHERE name NOT IN (");
            StringUtil.appendPlaceholders(builder, names.size());
            String _sql = builder.append(")").toString();
            SupportSQLiteStatement _stmt = TabDaoImpl.access$getDatabase$p(TabDaoImpl.this).compileStatement(_sql);
            int _argIndex = 1;

            for (String _item : names) {
               // A null item binds SQL NULL. With a NULL in the list, NOT IN is never true, so no
               // row is deleted. Rows whose own name is NULL are never deleted either.
               if (_item == null) {
                  _stmt.bindNull(_argIndex);
               } else {
                  _stmt.bindString(_argIndex, _item);
               }
               _argIndex++;
            }

            // Binding happens before the transaction opens; only the delete itself runs inside it.
            TabDaoImpl.access$getDatabase$p(TabDaoImpl.this).beginTransaction();

            try {
               _stmt.executeUpdateDelete();
               TabDaoImpl.access$getDatabase$p(TabDaoImpl.this).setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               TabDaoImpl.access$getDatabase$p(TabDaoImpl.this).endTransaction();
            }
         }
      }, $completion);
   }

   @Override
   public Object getDynamicTabs(Continuation<? super List<DynamicTabEntity>> $completion) {
      // A one-shot read with the same filter and order as observeDynamicTabs, for callers that
      // need one snapshot rather than a stream.
      final RoomSQLiteQuery locals = RoomSQLiteQuery.acquire("SELECT * FROM dynamic_tabs WHERE isSelected = 1 ORDER BY orderIndex ASC", 0);
      CancellationSignal signal = DBUtil.createCancellationSignal();
      final Callable<List<DynamicTabEntity>> callable = new Callable<List<DynamicTabEntity>>() {
         @Override
         public List<DynamicTabEntity> call() throws Exception {
            Cursor cursor = DBUtil.query(TabDaoImpl.access$getDatabase$p(TabDaoImpl.this), locals, false, (CancellationSignal)null);

            List<DynamicTabEntity> result;
            try {
               int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
               int apiUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "apiUrl");
               int isInitiationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isInitiation");
               int isSelectedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSelected");
               int orderIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderIndex");
               List<DynamicTabEntity> tabs = new ArrayList<>(cursor.getCount());

               while(cursor.moveToNext()) {
                  String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                  String apiUrl = cursor.isNull(apiUrlIndex) ? null : cursor.getString(apiUrlIndex);
                  boolean isInitiation = cursor.getInt(isInitiationIndex) != 0;
                  boolean isSelected = cursor.getInt(isSelectedIndex) != 0;
                  int orderIndex = cursor.getInt(orderIndexIndex);
                  DynamicTabEntity tab = new DynamicTabEntity(name, apiUrl, isInitiation, isSelected, orderIndex);
                  tabs.add(tab);
               }

               result = tabs;
            } finally {
               cursor.close();
               // Released after its single use, the same as in getAllTabs.
               locals.release();
            }

            return result;
         }
      };
      return CoroutinesRoom.execute(this.__db, false, signal, callable, $completion);
   }

   @Override
   public Object resetTabOrder(Continuation<? super Unit> $completion) {
      // Runs the interface's default implementation inside withTransaction. A throw anywhere in it
      // rolls back every change made during that call.
      return RoomDatabaseKt.withTransaction(this.__db, new Function1<Continuation<? super Unit>, Object>() {
         @Override
         public final Object invoke(Continuation<? super Unit> it) {
            return TabDaoImpl.this.resetTabsDefault(it);
         }
      }, $completion);
   }

   @Override
   public Object saveTabOrder(final List<DynamicTabEntity> tabs, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            TabDaoImpl.access$getDatabase$p(TabDaoImpl.this).beginTransaction();

            try {
               // handleMultiple runs the UPDATE once for each entity, matching on name. A tab with
               // no stored row changes nothing and is not inserted, unlike in updateTabs. The
               // updated-row count is ignored.
               TabDaoImpl.access$getDynamicTabUpdateAdapter$p(TabDaoImpl.this).handleMultiple(tabs);
               TabDaoImpl.access$getDatabase$p(TabDaoImpl.this).setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               TabDaoImpl.access$getDatabase$p(TabDaoImpl.this).endTransaction();
            }
         }
      }, $completion);
   }

   // Delegates to the interface's default implementation; used inside withTransaction.
   public final Object resetTabsDefault(Continuation continuation) {
      // Passes this instance in as the receiver the default code works on, with the continuation
      // supplied by withTransaction.
      return TabSectionDao.DefaultImpls.resequenceDynamicOrderInternal(this, continuation);
   }

   // Delegates to the interface's default implementation; used inside withTransaction.
   public final Object replaceTabsDefault(List staticTabs, List dynamicTabs, List selectedNames, Continuation continuation) {
      // The lists are passed through untouched; this runs only inside the transaction opened by
      // syncFromRemote.
      return TabSectionDao.DefaultImpls.syncFromRemote(this, staticTabs, dynamicTabs, selectedNames, continuation);
   }
}
