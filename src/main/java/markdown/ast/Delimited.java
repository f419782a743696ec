package markdown.ast;

/**
 * Inline: subclasses accept any parent; open starts false.
 */
public abstract class Delimited extends Node {
	public boolean open;
}
