/*
 * Its single static method returns an empty, typed converter list.
 */
package app.library;

import java.util.Collections;
import java.util.List;

public final class EmptyTypeConverterProvider implements DataDao {
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }
}
