package base

/**
 * Base of models read from JSON: a model names its own class, for the adapter that reads it, and
 * hands itself out as the value that a screen shows.
 */
abstract class JsonModel<T> {
    abstract fun getModelType(): Class<T>

    abstract fun getBrickModel(): T
}
