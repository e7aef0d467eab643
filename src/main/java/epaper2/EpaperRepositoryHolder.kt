/*
 * Pairs a LogXEpaperApi with a new LogXEpaperMapper created for each holder.
 */
package epaper2

import app.logx.LogXEpaperApi
import app.tracking3.LogXEpaperMapper

class EpaperRepositoryHolder(
    val repository: LogXEpaperApi
) {
    val mapper = LogXEpaperMapper()
}
