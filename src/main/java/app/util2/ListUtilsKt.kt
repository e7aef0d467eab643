/*
 * List helpers that write elements into text with a separator, prefix, postfix and optional limit.
 * joinToString drives joinTo, which calls internalAppendElement for each element. Also provides a
 * null filter and a throwing helper.
 */
package app.util2

fun <T> Appendable.internalAppendElement(element: T, transform: ((T) -> CharSequence)?)
{
    if (transform != null)
    {
        append(transform(element))
    }
    else
    {
        when (element) {
            // A null element goes to Appendable.append with a null argument, which appends the
            // text "null".
            null              -> append(element as CharSequence?)
            is CharSequence   -> append(element)
            is Char           -> append(element)
            else              -> append(element.toString())
        }
    }
}

fun <T : Any> List<T?>.filterNotNullList(): List<T>
{
    // The destination is presized to the full list size, including nulls.
    return filterNotNullTo(ArrayList<T>(this.size))
}


/**
 * The separator is written before the limit check, so a cut list ends in separator plus truncated.
 * For example, [a, b, c] with limit 2 gives "a, b, ...". A negative limit means no cut.
 */
fun <T, A : Appendable> List<T>.joinTo(buffer: A, separator: CharSequence, prefix: CharSequence, postfix: CharSequence, limit: Int, truncated: CharSequence, transform: ((T) -> CharSequence)?): A
{
    buffer.append(prefix)
    var count = 0
    for (element in this)
    {
        if (++count > 1) buffer.append(separator)
        if (limit < 0 || count <= limit)
        {
            buffer.internalAppendElement(element, transform)
        }
        else break
    }
    if (limit >= 0 && count > limit) buffer.append(truncated)
    buffer.append(postfix)
    return buffer
}


fun <T> List<T>.joinToString(
    separator: CharSequence = ", ",
    prefix: CharSequence = "",
    postfix: CharSequence = "",
    limit: Int = -1,
    truncated: CharSequence = "...",
    transform: ((T) -> CharSequence)? = null
): String
{
    return joinTo(StringBuilder(), separator, prefix, postfix, limit, truncated, transform).toString()
}

fun throwUnsupportedOperation(message: String)
{
    throw UnsupportedOperationException(message)
}
