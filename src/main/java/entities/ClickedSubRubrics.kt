package entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A sub-rubric the user has opened (table clicked_sub_rubrics).
 */
@Entity(tableName = "clicked_sub_rubrics")
data class ClickedSubRubrics(
    @PrimaryKey @ColumnInfo(name = "sub_rubric_id") val subRubricId: String
)
