/*
 * Defines a coroutine context key that records a root base key and narrows an element to a more
 * specific type through a supplied cast function.
 */
package unnamed

import kotlin.ExperimentalStdlibApi
import kotlin.SinceKotlin
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key

/** The base class for keys that are associated with a specific [Element] implementation. */
@ExperimentalStdlibApi
@SinceKotlin("1.3")
public abstract class ElementKey<B : Element, E : B>(
    baseKey: Key<B>,
    @JvmField public val safeCast: (element: Element) -> E?
) : Key<E> {
    @JvmField
    public val baseKey: Key<*>

    init {
        // Stores the base key's own root when it is an ElementKey, so chained keys all point at
        // one root.
        this.baseKey = if (baseKey is ElementKey<*, *>) baseKey.baseKey else baseKey
    }

    public fun tryCast(element: Element): E? = safeCast(element)

    public fun isSubKey(key: Key<*>): Boolean = key === this || baseKey === key
}
