package app.storage.entity

/**
 * A fixed menu tab as stored in the static_tabs table (name is the primary key); the columns and
 * their order are those of LocalDatabase_Impl and TabDaoImpl.
 */
data class StaticTab(
    val name: String,
    val apiUrl: String,
    val isLocked: Boolean,
    val orderIndex: Int
)
