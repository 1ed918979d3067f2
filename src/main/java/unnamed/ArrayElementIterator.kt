/*
 * Walks an array once from front to back, and throws NoSuchElementException after the last
 * element.
 */
package unnamed

import java.util.NoSuchElementException

class ArrayElementIterator<T>(private val array: Array<T>) : Iterator<T> {
    private var index = 0

    override fun hasNext(): Boolean = index < array.size

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        return array[index++]
    }
}
