/*
 * Keeps a deeplink configuration as converter-produced text in the deeplink_config table and turns
 * it back into a DeeplinkManagerEntities object for observers. Saving converts the entity's config
 * with JsonConverters inside a write transaction. Reading runs the reverse conversion inside a
 * Flow that queries again whenever the table changes. Both paths share one converter, fetched
 * lazily and then cached.
 */
package app.library;

import android.database.Cursor;

import app.di3.JsonConverters;
import app.storage.entity.DeeplinkManagerEntity;

import id.kompas.app.refactor.domain.entities.deeplink.DeeplinkManagerEntities;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import androidx.room.util.DBUtil;

public final class DeeplinkConfigDaoImpl implements DeeplinkManagerDao {
  public final RoomDatabase __db;

  public final androidx.room.EntityInsertionAdapter<DeeplinkManagerEntity> __insertAdapterOfDeeplinkManagerEntity;

  /**
   * Not final, because __getConverter fills it on first use and then reuses it.
   */
  public JsonConverters __jsonConverters;

  public DeeplinkConfigDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfDeeplinkManagerEntity = new androidx.room.EntityInsertionAdapter<DeeplinkManagerEntity>(__db) {
      @Override
      public String createQuery() {
        final String _sql = "INSERT OR REPLACE INTO `deeplink_config` (`id`,`config`) VALUES (?,?)";
        return _sql;
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final DeeplinkManagerEntity entity) {
        statement.bindLong(1, entity.getId());
        // The config is stored as the converter's text. A null result takes the bindNull branch.
        final String _tmp = __getConverter().deeplinkToJson(entity.getConfig());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
      }
    };
  }

  /**
   * Stores the row under the entity's own id with INSERT OR REPLACE, so saving again with the same
   * id overwrites the earlier config.
   */
  @Override
  public Object saveDeeplinkConfig(final DeeplinkManagerEntity config,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertAdapterOfDeeplinkManagerEntity.insert(config);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Only the row with id = 1 is read, so a config saved under any other id never reaches this
   * flow. When no such row exists, the flow emits null.
   */
  @Override
  public kotlinx.coroutines.flow.Flow<DeeplinkManagerEntities> observeDeeplinks() {
    final String _sql = "SELECT config FROM deeplink_config WHERE id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"deeplink_config"}, new Callable<DeeplinkManagerEntities>() {
      @Override
      public DeeplinkManagerEntities call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final DeeplinkManagerEntities _result;
          if (_cursor.moveToFirst()) {
            final String _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
            _result = __getConverter().deeplinkFromJson(_tmp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object lives as long as this Callable, because the flow runs call again on every
      // change to deeplink_config.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Synchronized so that threads racing on first use store one converter, after which the cached
   * instance is returned.
   */
  public final synchronized JsonConverters __getConverter() {
    if (__jsonConverters == null) {
      __jsonConverters = __db.getTypeConverter(JsonConverters.class);
    }
    return __jsonConverters;
  }

  /**
   * Names JsonConverters, the class __getConverter fetches, as this DAO's only converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Arrays.asList(
                        JsonConverters.class
                        );
  }
}
