/*
 * Forwards popup menu selections to the fragment's menu handler.
 */
package detail.hybrid

import android.view.MenuItem
import app.ui.popup.PopupMenuHelper

public class MenuItemSelectListener(
  public val fragment: DetailArticleHybridICMFragment,
) : PopupMenuHelper.MenuListener {
  public override fun onMenuItemSelected(item: MenuItem): Boolean {
    // Reports the item as unhandled while the fragment is not added, so the handler only runs on
    // an added fragment.
    if (!fragment.isAdded) return false
    return DetailArticleHybridICMFragment.handleMenuItem(fragment, item)
  }
}
