package markdown.ast;

import com.google.firebase.messaging.t_2;

public final class Image2 extends Node {
	public final String destination;
	public final String title;

	/**
	 * Both fields are final, so destination and title never change after construction.
	 */
	public Image2(String destination, String title) {
		this.destination = destination;
		this.title = title;
	}

	@Override public final void accept(t_2 visitor) {visitor.O(this);}

	@Override public final String describe() {return "destination=" + destination + ", title=" + title;}
}
