package zendesk.classic.messaging;

/**
 * An empty class.
 */
public final class EmptyMessagingHolder {
}
