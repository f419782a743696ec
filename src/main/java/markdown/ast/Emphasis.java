package markdown.ast;

import com.google.firebase.messaging.t_2;

/**
 * Extends Delimited, hence Block, so only Block parents are accepted.
 */
public final class Emphasis extends Delimited {
	public char marker;

	@Override public final void accept(t_2 visitor) {visitor.O(this);}
}
