/*
 * Wraps an array in an iterator by handing it to ArrayElementIterator.
 */
@file:JvmName("ArrayIterators")

package unnamed

fun <T> iteratorOf(array: Array<T>): Iterator<T> {
    return ArrayElementIterator(array)
}
