package base

/**
 * Base of list items: an item names its own class and hands itself out as the item to show.
 */
abstract class BaseItem<T> {
    abstract fun itemClass(): Class<out T>

    abstract fun asItem(): T
}
