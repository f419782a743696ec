package markdown.ast

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NodeTreeTest {

    @Test
    fun unlinkRepairsNeighboursAndKeepsChildren() {
        val document = Document()
        val a = Text("a")
        val b = Strong()
        val c = Text("c")
        document.appendChild(a)
        document.appendChild(b)
        document.appendChild(c)
        b.appendChild(Text("inner"))

        b.unlink()

        assertSame(c, a.next)
        assertSame(a, c.prev)
        assertNull(b.parent)
        assertEquals("Text{literal=inner}", b.firstChild.toString())
    }
}
