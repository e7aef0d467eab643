/*
 * Holds a Room insertion adapter that writes a reminder's id and date_in into paywall_reminder
 * with INSERT OR REPLACE; the class declares no query methods of its own.
 */
package app.library;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import entities.PaywallReminder;

import java.util.Collections;
import java.util.List;

public final class PaywallReminderDao implements SidenavDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<PaywallReminder> __insertionAdapterOfPaywallReminder;

    public PaywallReminderDao(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfPaywallReminder = new EntityInsertionAdapter<PaywallReminder>(roomDatabase) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL: a reminder with id 0 is inserted with a NULL
                // id, while id 7 is written as 7.
                return "INSERT OR REPLACE INTO `paywall_reminder` (`id`,`date_in`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PaywallReminder paywallReminder) {
                statement.bindLong(1, paywallReminder.getId());
                if (paywallReminder.getDateIn() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, paywallReminder.getDateIn());
                }
            }
        };
    }

    /**
     * Both values bind directly as a long and a string, so no type converters are listed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }
}
