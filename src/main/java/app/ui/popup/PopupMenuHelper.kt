/*
 * Builds and shows a popup menu anchored to a view from a menu resource, with icons forced
 * visible, and forwards selection and close events to a MenuListener. The Builder gathers the
 * resource id, listener and anchor view and checks them. The private constructor then inflates the
 * menu into a MenuBuilder, attaches a MenuPopupHelper at the anchor and installs the callback
 * adapter. Icons can be changed afterwards, and show displays the popup.
 */
package app.ui.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import logging.Logger

/**
 * MenuBuilder and MenuPopupHelper are restricted appcompat APIs, hence the lint suppression.
 */
@SuppressLint("RestrictedApi")
class PopupMenuHelper private constructor(context: Context, menuView: View, menuId: Int, menuListener: MenuListener) {
    private val menu: MenuBuilder = MenuBuilder(context)
    private val menuPresenter: MenuPopupHelper
    init {
        menuPresenter = MenuPopupHelper(context, menu, menuView)
        val inflater = MenuInflater(context)
        inflater.inflate(menuId, menu)
        menuPresenter.setForceShowIcon(true)
        menu.setCallback(MenuCallbackAdapter(menuListener))
    }

    fun setMenuItemIcon(menuId: Int, iconResId: Int) {
        try {
            // findItem yields null for an unknown id; the failing setIcon call is then caught and
            // only logged.
            val item = menu.findItem(menuId)
            item.setIcon(iconResId)
        } catch (e: Exception) {
            Logger.log("cannot set res id: " + e.localizedMessage)
        }
    }

    fun show() {
        menuPresenter.show()
    }

    /**
     * As a fun interface it can be given as a lambda for selection; onMenuClosed does nothing
     * unless overridden.
     */
    fun interface MenuListener {
        fun onMenuItemSelected(item: MenuItem): Boolean
        fun onMenuClosed() {}
    }

    private class MenuCallbackAdapter(private val listener: MenuListener) : MenuBuilder.Callback {
        override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
            return listener.onMenuItemSelected(item)
        }

        /**
         * Every menu mode change is reported to the listener as a close.
         */
        override fun onMenuModeChange(menu: MenuBuilder) {
            listener.onMenuClosed()
        }
    }

    class Builder(private val context: Context) {
        private var menuId: Int = 0
        private lateinit var menuListener: MenuListener
        private lateinit var clickView: View

        fun setMenuId(menuId: Int): Builder = this.apply {
            this.menuId = menuId
        }

        fun setListener(menuListener: MenuListener): Builder = this.apply {
            this.menuListener = menuListener
        }

        fun setClickView(clickView: View): Builder = this.apply {
            this.clickView = clickView
        }

        fun build(): PopupMenuHelper {
            // Zero counts as an unset id, so a menu resource id of 0 is rejected; a missing view
            // or listener also throws.
            if (menuId == 0 || !::clickView.isInitialized || !::menuListener.isInitialized) {
                throw IllegalArgumentException("All required parameters must be initialized")
            }
            return PopupMenuHelper(context, clickView, menuId, menuListener)
        }
    }
}
