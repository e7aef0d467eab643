package navigation

import io.evdezo.compose.SmtCompose

/**
 * Navigation tag system.
 * Provides type-safe identifiers for tagged UI elements.
 */
object NavTags {
    
    /**
     * Base interface for all navigation tag providers
     */
    sealed interface TagProvider {
        val tag: String
        val screenName: String
    }
    
    /**
     * Core navigation tags
     */
    sealed class NavTag(
        override val tag: String,
        override val screenName: String = "home_screen"
    ) : TagProvider {
        
        /**
         * Bottom Navigation container tag
         */
        data object BottomNavigation : NavTag("bottom-navigation")
        
        /**
         * Button headline Aiko
         */
        data object ButtonHeadlineAiko : NavTag("button-headline-aiko")
        
        object TabIds {
            /**
             * Generate dynamic tab test tag: tag-tab-lowercase_title
             */
            fun tabId(tag: String, title: String): String {
                val tabTag = "$tag-tab-${title.lowercase()}"
                // Each call appends the generated tag to defaultTags. Calling it twice with the
                // same arguments lists the tag twice.
                return tabTag.addTag(defaultTags)
            }
            
            /**
             * Generate tab container test tag
             */
            fun tabContainerId(tag: String): String {
                val tabTag = "$tag-tab-container"
                return tabTag.addTag(defaultTags)
            }
            
            /**
             * Generate tab add icon test tag
             */
            fun tabAddIconId(tag: String): String {
                val tabTag = "$tag-tab-add-icon"
                return tabTag.addTag(defaultTags)
            }
        }
        
        /**
         * Every generator here registers its result in defaultTags. Later visibility updates then
         * cover tags created at runtime.
         */
        companion object {
            fun bottomNavTagFor(name: String): String {
                return "bottom-nav-${name.lowercase()}".addTag(defaultTags)
            }
            
            /**
             * Tag for home tab add button
             */
            fun homeTabAddTag(): String {
                return "home-tab-add".addTag(defaultTags)
            }
            
            /**
             * Tags registered for visibility updates
             */
            val defaultTags = mutableListOf(
                "toolbar",
                "bottom-navigation",
                "button-headline-aiko"
            )
            
            /**
             * Update visibility for all registered tags
             */
            fun updateTabVisibility(isVisible: Boolean) {
                // The first exception ends the loop silently, so later tags keep their old
                // visibility.
                runCatching {
                    defaultTags.forEach { tag ->
                        SmtCompose.updateVisibility("home_screen", tag, isVisible)
                    }
                }
            }
        }
    }
    
    /**
     * Adds this tag to [items] and returns it
     */
    private fun String.addTag(items: MutableList<String>): String {
        // Mutates the given list and returns the receiver unchanged, so calls can be chained.
        items.add(this)
        return this
    }
}
