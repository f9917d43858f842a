package app.executor;

import util.Consumer;

import java.util.concurrent.Executor;

/**
 * An extension to {@link Executor} which can be explicitly released when not needed anymore in order to
 * free resources.
 */
public interface ReleasableExecutor extends Executor {

	/**
	 * Releases this instance.
	 */
	void release();

	/**
	 * Creates an anonymous instance for the given executor.
	 *
	 * @param executor The executor.
	 * @param onRelease A consumer that defines how to release the given {@link Executor}.
	 * @param <T> The target {@link Executor} implementation.
	 *
	 * @return The instance.
	 */
	static <T extends Executor> ReleasableExecutor releasableOf(T executor, Consumer<T> onRelease) {
		// The returned instance only delegates. It adds no state of its own.
		return new ReleasableExecutor() {
			@Override
			public void execute(final Runnable command) {
				executor.execute(command);
			}

			@Override
			public void release() {
				// Nothing guards against a second call, so each call to release runs onRelease
				// again.
				onRelease.accept(executor);
			}
		};
	}

}
