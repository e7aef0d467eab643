package base

/**
 * A model read from JSON that names its own class and hands out the model itself.
 */
abstract class JsonModel<T> {
    abstract fun getModelType(): Class<T>

    abstract fun getBrickModel(): T
}
