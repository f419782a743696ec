package markdown.ast

import app.messaging.MessageDispatchAdapter
import com.google.firebase.messaging.t_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class NodeTreeTest {

    private fun blocks(): List<Node> = listOf(
        BlockQuote(), Delimiter(), Emphasis(), Document(), FencedCode(), Header(), IndentedCode(),
        ListBlock(), ListMarker(0), ThematicBreak(),
    )

    private fun inlines(): List<Node> = listOf(
        Code(), HardBreak(), Image2("d", "t"), LineBreak(), Link(), LinkReference(), SoftBreak(),
        Strikethrough(), Strong(), Text("a"), MessageDispatchAdapter(),
    )

    @Test
    fun appendMovesAndUnlinkRepairsNeighbours() {
        val document = Document()
        val other = Strong()
        val a = Text("a")
        val b = Strong()
        val c = Text("c")
        other.appendChild(a)
        document.appendChild(a)
        document.appendChild(b)
        document.appendChild(c)
        b.appendChild(Text("inner"))

        assertNull(other.firstChild)
        assertSame(document, a.parent)
        assertSame(c, document.lastChild)

        b.unlink()

        assertSame(c, a.next)
        assertSame(a, c.prev)
        assertNull(b.parent)
        assertEquals("Text{literal=inner}", b.firstChild.toString())
        c.unlink()
        assertSame(a, document.lastChild)
        assertNull(a.next)
    }

    @Test
    fun blocksNeedBlockParents() {
        for (block in blocks()) {
            val inline = Strong()
            val error = assertThrows(IllegalArgumentException::class.java) { inline.appendChild(block) }
            assertEquals("Parent of block must also be block (can not be inline)", error.message)
            assertNull(block.parent)
            assertNull(inline.firstChild)
            assertThrows(IllegalArgumentException::class.java) { block.setParent(null) }
            Document().appendChild(block)
        }
        for (inline in inlines()) {
            Text("parent").appendChild(inline)
            assertEquals("Text", inline.parent.javaClass.simpleName)
        }
    }

    @Test
    fun nodesDescribeThemselves() {
        val link = Link().apply { destination = "x" }
        assertEquals("Text{literal=a}", Text("a").toString())
        assertEquals("Link{destination=x, title=null}", link.toString())
        assertEquals("Image2{destination=d, title=t}", Image2("d", "t").toString())
        assertEquals("LineBreak{}", LineBreak().toString())
    }

    @Test
    fun everyNodeReachesItsVisitorOverload() {
        val document = Document()
        (blocks() + inlines() + ListMarker(1)).forEach(document::appendChild)
        val visited = ArrayList<String>()
        var markers = 0
        var adapters = 0
        val visitor = object : t_2() {
            override fun O(node: ListMarker) {
                markers++
                super.O(node)
            }

            override fun O(node: MessageDispatchAdapter) {
                adapters++
                super.O(node)
            }

            override fun visitChildren(parent: Node) {
                visited += parent.javaClass.simpleName
                super.visitChildren(parent)
            }
        }

        document.accept(visitor)

        assertEquals(listOf("Document") + (blocks() + inlines()).map { it.javaClass.simpleName } + "ListMarker", visited)
        assertEquals(2, markers)
        assertEquals(1, adapters)
    }

    @Test
    fun nodeDataStartsUnset() {
        assertNull(FencedCode().info)
        assertEquals(0, Delimiter().count)
        assertFalse(Emphasis().open)
        assertNull(LinkReference().label)
        assertEquals(9, Header().apply { level = 9 }.level)
        assertEquals(1, ListMarker(1).kind)
    }
}
