package app.storage.entity

import id.kompas.app.refactor.domain.entities.sidenav.SidenavMenuEntities

/**
 * The one stored side menu (row id 1 of sidenav_menu_config, which is the row the DAO observes).
 */
data class SidenavMenuRecord(
    val id: Int = 1,
    val entities: SidenavMenuEntities
) {
    val menu: SidenavMenuEntities get() = entities
}
