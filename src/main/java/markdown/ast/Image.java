/*
 * Node with a final destination and title, both printed by describe, so toString gives for example
 * Image{destination=a.png, title=null}.
 */
package markdown.ast;

public final class Image extends Node {
	public final String destination;
	public final String title;

	public Image(String destination, String title) {
		this.destination = destination;
		this.title = title;
	}

	@Override public final void accept(Visitor visitor) {visitor.visit(this);}

	@Override public final String describe() {return "destination=" + destination + ", title=" + title;}
}
