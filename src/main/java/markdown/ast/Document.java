package markdown.ast;

import com.google.firebase.messaging.t_2;

/**
 * Block node, so setParent accepts only Block parents.
 */
public final class Document extends Block {
	@Override public final void accept(t_2 visitor) {visitor.O(this);}
}
