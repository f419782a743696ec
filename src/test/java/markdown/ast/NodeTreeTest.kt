/*
 * Tests the markdown node tree: appending, unlinking, the rule that blocks need block parents,
 * toString output and visitor dispatch. blocks and inlines build fresh nodes on every call, so
 * each test and each loop pass works on nodes that have no parent yet. MessageDispatchAdapter is
 * listed among the inline nodes and has its own visitor overload.
 */
package markdown.ast

import app.messaging.MessageDispatchAdapter
import org.junit.Assert.*
import org.junit.Test

class NodeTreeTest {
    private fun blocks(): List<Node> = listOf(BlockQuote(), Document(), FencedCode(), Header(),
        IndentedCode(), ListBlock(), ListMarker(0), ThematicBreak())

    private fun inlines(): List<Node> = listOf(Code(), HardBreak(), Image("d", "t"), LineBreak(), Link(), LinkReference(),
        SoftBreak(), Strikethrough(), Strong(), Text("a"), MessageDispatchAdapter(), Delimiter(), Emphasis())

    @Test
    fun appendMovesAndUnlinkRepairsNeighbours() {
        val document = Document()
        val other = Strong()
        val (a, b, c) = listOf(Text("a"), Strong(), Text("c"))
        other.appendChild(a)
        listOf(a, b, c).forEach(document::appendChild)
        b.appendChild(Text("inner"))
        // Appending a node that already has a parent moves it, so a leaves other and other ends up
        // with no children.
        assertNull(other.firstChild)
        assertSame(document, a.parent)

        b.unlink()
        // Unlinking b joins its neighbours a and c and clears b's parent, but b keeps its own
        // child.
        assertEquals(listOf(c, a, null), listOf(a.next, c.prev, b.parent))
        assertEquals("Text{literal=inner}", b.firstChild.toString())
        c.unlink()
        // Unlinking the last child makes the node before it the new lastChild, with no next.
        assertEquals(listOf(a, null), listOf(document.lastChild, a.next))
    }

    @Test
    fun blocksNeedBlockParents() {
        for (block in blocks()) {
            val inline = Strong()
            val error = assertThrows(IllegalArgumentException::class.java) { inline.appendChild(block) }
            assertEquals("Parent of block must also be block (can not be inline)", error.message)
            // A rejected append changes neither node: the block still has no parent and the inline
            // still has no child.
            assertEquals(listOf(null, null), listOf(block.parent, inline.firstChild))
            // Detaching a block with setParent(null) is rejected with the same exception type.
            assertThrows(IllegalArgumentException::class.java) { block.setParent(null) }
            // Giving the block a Document parent is accepted, after which the loop moves on to the
            // next block.
            Document().appendChild(block)
        }
        for (inline in inlines()) {
            // Any inline node is accepted even under a Text parent.
            Text("parent").appendChild(inline)
        }
    }

    @Test
    fun nodesDescribeTheirData() {
        assertEquals(listOf("Text{literal=a}", "Link{destination=x, title=null}", "Image{destination=d, title=t}", "LineBreak{}"),
            listOf(Text("a"), Link().apply { destination = "x" }, Image("d", "t"), LineBreak()).map { it.toString() })
    }

    @Test
    fun everyNodeReachesItsVisitorOverload() {
        val document = Document()
        (blocks() + inlines() + ListMarker(1)).forEach(document::appendChild)
        val visited = ArrayList<String>()
        var markers = 0
        var adapters = 0
        document.accept(object : Visitor() {
            override fun visit(node: ListMarker) = super.visit(node).also { markers++ }

            override fun visit(node: MessageDispatchAdapter) = super.visit(node).also { adapters++ }

            override fun visitChildren(parent: Node) {
                visited += parent.javaClass.simpleName
                super.visitChildren(parent)
            }
        })

        // visitChildren is entered once for each node, the Document first and then every child in
        // append order, since every appended node is a direct child of document.
        assertEquals(listOf("Document") + (blocks() + inlines() + ListMarker(1)).map { it.javaClass.simpleName }, visited)
        // Two ListMarker nodes are appended, one from blocks() and one extra, so markers is 2;
        // adapters counts the single MessageDispatchAdapter.
        assertEquals(listOf(2, 1), listOf(markers, adapters))
    }
}
