package zendesk.classic.messaging;

/**
 * An interface for classes that deliver the core functionality of messaging.
 */
public interface MessagingEngine {

    /**
     * Call this method to get the id for this messaging engine.
     *
     * @return String the engine id.
     */
    String getId();

    /**
     * Starts the engine, initialising with config passed in.
     *
     * @param config
     *         the config for the engine
     */
    void start(EngineStartConfig config);

    /**
     * Stops this engine.
     */
    void stop();

    /**
     * Registers an engine observer, in order to be updated about changes in state of this engine.
     *
     * @param observer
     *         An engine observer that will be updated whenever there is a change in the state of
     *         this engine.
     * @return True if the given engine observer was registered, otherwise false.
     */
    boolean registerObserver(EngineObserver observer);

    /**
     * Deregisters an engine observer, so that it will not receive updates about changes in state of
     * this engine.
     *
     * @param observer
     *         An engine observer.
     * @return True if the given engine observer was unregistered, otherwise false.
     */
    boolean unregisterObserver(EngineObserver observer);

    /**
     * Gives the engine an {@link EngineEvent} to perform.
     *
     * @param event
     *         The event that should be performed by the engine.
     */
    void onEvent(EngineEvent event);

    /**
     * Asks the engine whether a conversation is ongoing.
     *
     * @param callback
     *         The callback that will be invoked with isOngoing result.
     */
    void isConversationOngoing(OngoingCallback callback);

    /**
     * Holds an id and a name, both fixed at construction. Neither is checked for null, so either
     * getter can return null.
     */
    class EngineInfo {

        private final String id;
        private final String name;

        public EngineInfo(final String id, final String name) {
            this.id = id;
            this.name = name;
        }

        public String getName() {
            return this.name;
        }

        public String getId() {
            return this.id;
        }
    }

    /**
     * onResult also receives the engine, so one callback registered with several engines can tell
     * whose answer it is getting.
     */
    interface OngoingCallback {
        /**
         * The callback invoked with the isOngoing result.
         *
         * @param isOngoing
         *         true if a conversation is ongoing, otherwise false.
         */
        void onResult(MessagingEngine engine, boolean isOngoing);
    }

    /**
     * An EngineObserver will get updated when conversation updates are sent
     * from this engine.
     */
    interface EngineObserver {

        /**
         * Updates the observers with the conversationUpdate.
         *
         * @param conversationUpdate
         *         The conversationUpdate sent by the engine.
         */
        void update(ConversationUpdate conversationUpdate);
    }
}
