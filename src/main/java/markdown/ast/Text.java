package markdown.ast;

import com.google.firebase.messaging.t_2;

public final class Text extends Node {
	public String literal;

	public Text(String literal) {
		this.literal = literal;
	}

	@Override public final void accept(t_2 visitor) {visitor.O(this);}

	/**
	 * A literal of "a" gives Text{literal=a} from toString.
	 */
	@Override public final String describe() {return "literal=" + literal;}
}
