/*
 * Adapts a BaseMessage to MessageWrapper by holding it in a public final field.
 */
package messageform;

import messaging.MessageWrapper;

public final class WrappedMessageHolder implements MessageWrapper {

	public final BaseMessage wrapped;

	public WrappedMessageHolder(BaseMessage wrapped) {
		this.wrapped = wrapped;
	}

}
