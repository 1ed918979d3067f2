/*
 * Tests ElementKey, a coroutine-context key tied to a base key, and iteratorOf over an array.
 * Base, Sub and SubSub form a three-level element hierarchy whose companion keys each chain to the
 * parent's key.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

@OptIn(ExperimentalStdlibApi::class)
class StdlibFragmentsTest {
    open class Base : AbstractCoroutineContextElement(Base) {
        companion object Key : CoroutineContext.Key<Base>
    }

    open class Sub : Base() {
        companion object Key : ElementKey<Base, Sub>(Base, { it as? Sub })
    }

    class SubSub : Sub() {
        companion object Key : ElementKey<Sub, SubSub>(Sub, { it as? SubSub })
    }

    @Test
    fun elementKeysMatchTheirTopmostBaseKey() {
        // Keys resolve to the topmost base: SubSub's baseKey is Base's key, not Sub's, so
        // isSubKey(Sub) is false.
        assertSame(Base, SubSub.baseKey)
        assertTrue(SubSub.isSubKey(Base))
        assertFalse(SubSub.isSubKey(Sub))
        assertNotNull(Sub.tryCast(SubSub()))
        assertNull(Sub.tryCast(Base()))
    }

    @Test
    fun arrayIteratorWalksTheArrayOnce() {
        val iterator = iteratorOf(arrayOf("a", "b"))
        assertEquals(listOf("a", "b"), iterator.asSequence().toList())
        assertThrows(NoSuchElementException::class.java) { iterator.next() }
    }
}
