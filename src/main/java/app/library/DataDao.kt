/*
 * A Room data access interface that declares no query methods.
 */
package app.library

import androidx.room.Dao

@Dao
interface DataDao {

}
