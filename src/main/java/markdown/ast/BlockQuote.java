package markdown.ast;

import com.google.firebase.messaging.t_2;

/**
 * Block container; setParent rejects non-Block parents.
 */
public final class BlockQuote extends Block {
	@Override public final void accept(t_2 visitor) {visitor.O(this);}
}
