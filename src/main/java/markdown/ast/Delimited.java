package markdown.ast;

/**
 * Subclasses inherit the Block-only parent rule; open starts false.
 */
public abstract class Delimited extends Block {
	public boolean open;
}
