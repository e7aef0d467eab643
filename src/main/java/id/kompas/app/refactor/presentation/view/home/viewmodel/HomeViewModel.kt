/*
 * Holds the home screen's bottom navigation: a fixed list of five menu entries and the selected
 * menu id as a StateFlow. The selection starts at 10, which is the first entry. indexOfMenu
 * converts a menu id to a page position, and getMenuIdAt converts a position back to an id.
 * selectMenu sets the id without checking it against the list. fetchForceUpdateConfig runs the
 * force-update use case in the view model scope and logs any exception instead of letting it
 * escape.
 */
package id.kompas.app.refactor.presentation.view.home.viewmodel

import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.BottomItem
import usecase.aboutapp.RetrieveForceUpdateUseCase
import logging.Logger
import id.kompas.app.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class HomeViewModel(private val retrieveForceUpdateUseCase: RetrieveForceUpdateUseCase) : ViewModel() {

    /**
     * Initial value 10 matches the first entry's menuId, so position 0 is selected at start.
     */
    private val mutableSelectedMenu = MutableStateFlow<Int>(10)
    val selectedMenu: StateFlow<Int> = mutableSelectedMenu.asStateFlow()

    /**
     * Menu ids run 10 to 14 in list order. indexOfMenu and getMenuIdAt go by list position, so
     * reordering entries changes which page maps to which id.
     */
    val menus = listOf(
        BottomItem(
            menuId = 10,
            title = R.string.menu_beranda,
            activeIcon = R.drawable.ic_bottom_home_active,
            inactiveIcon =  R.drawable.ic_bottom_home,
            iconSize = 20.dp
        ),
        BottomItem(
            menuId = 11,
            title = R.string.menu_ePaper,
            activeIcon = R.drawable.ic_bottom_epaper_active,
            inactiveIcon =  R.drawable.ic_bottom_epaper,
            iconSize = 20.5f.dp
        ),
        BottomItem(
            menuId = 12,
            title = R.string.menu_ai,
            activeIcon = R.drawable.img_bottom_ai_active,
            inactiveIcon =  R.drawable.img_bottom_ai,
            iconSize = 20.5f.dp
        ),
        BottomItem(
            menuId = 13,
            title = R.string.menu_tts,
            activeIcon = R.drawable.ic_bottom_tts_active,
            inactiveIcon =  R.drawable.ic_bottom_tts,
            iconSize = 19.dp
        ),
        BottomItem(
            menuId = 14,
            title = R.string.menu_buku,
            activeIcon = R.drawable.ic_bottom_book_active,
            inactiveIcon =  R.drawable.ic_bottom_book,
            iconSize = 20.5f.dp
        )
    )

    fun fetchForceUpdateConfig() {
        viewModelScope.launch {
            try {
                retrieveForceUpdateUseCase()
            } catch (e: Exception) {
                Logger.Log2.error(e)
            }
        }
    }

    fun indexOfMenu(menuId : Int) : Int {
        // Unknown ids fall back to position 0 instead of -1: indexOfMenu(13) gives 3, and
        // indexOfMenu(99) gives 0.
        return menus.indexOfFirst { it.menuId == menuId }.coerceAtLeast(0)
    }

    fun getMenuIdAt(page: Int) : Int? {
        // Positions outside the list give null: getMenuIdAt(4) gives 14, and getMenuIdAt(5) gives
        // null.
        return menus.getOrNull(page)?.menuId
    }

    fun selectMenu(menuId: Int) {
        mutableSelectedMenu.value = menuId
    }
}
