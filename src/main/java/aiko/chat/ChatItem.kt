/*
 * Models chat list rows as a sealed set of user messages, assistant responses and a bottom loading
 * row, each tagged with a numeric item type. Every row gets a generated item id unless the caller
 * passes one in.
 */
package aiko.chat

import app.util3.StringHelper
import id.kompas.app.refactor.data.remote.dto.aiko.AikoSource

/**
 * Each subclass passes its own itemId and a fixed type constant up, and the itemId field is marked
 * transient.
 */
sealed class ChatItem(@Transient open val itemId: String, open val itemType: Int) {
    data class ChatUser(
        override val itemId: String = StringHelper.generateUniqueId(),
        val id: String,
        val content: String,
        val query: String,
        val createdAt: String
    ) : ChatItem(itemId, ITEM_TYPE_USER)
    data class ChatResponse(
        override val itemId: String = StringHelper.generateUniqueId(),
        val id: String,
        val like: Boolean?,
        val messageId: String,
        val content: String,
        val createdAt: String,
        val isLoading: Boolean,
        val sources: List<AikoSource> = emptyList(),
        val isAnimated: Boolean = false
    ) : ChatItem(itemId, ITEM_TYPE_RESPONSE)
    data class LoadingBottom(
        override val itemId: String = StringHelper.generateUniqueId(),
        val show: Boolean = false,
    ) : ChatItem(itemId, ITEM_TYPE_LOADING_BOTTOM)

    // Items are equal when they share the same type and item id
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatItem) return false
        if (itemType != other.itemType) return false
        return itemId == other.itemId
    }

    override fun hashCode(): Int = itemType * 31 + itemId.hashCode()

    companion object {
        const val ITEM_TYPE_USER = 1
        const val ITEM_TYPE_RESPONSE = 2
        // The loading row uses 2000, which keeps it apart from the message types 1 and 2.
        const val ITEM_TYPE_LOADING_BOTTOM = 2000
    }
}
