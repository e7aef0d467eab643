package app.reflect

import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Extension form of Types.getRawType, so callers can write type.rawType().
 */
public inline fun Type.rawType(): Class<*> {
  return Types.getRawType(this);
}
