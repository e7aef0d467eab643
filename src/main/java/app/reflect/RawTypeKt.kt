package app.reflect

import java.lang.reflect.Type

/**
 * Extension form of RawTypeHelper.getRawType, so callers can write type.rawType().
 */
public inline fun Type.rawType(): Class<*> {
  return RawTypeHelper.getRawType(this);
}
