package app.component;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Syntax sugar to find the proper component in the process of project's dependencies.
 */
public final class ComponentResolver {

    /**
     * Find a proper component object in the process of project's dependencies.
     * A holder is unwrapped recursively until a component is reached.
     */
    public static <T> T resolveComponent(Object componentHolder, Class<T> klass) {
        // A GeneratedComponent is returned as is before the holder check, so an object that
        // implements both is never unwrapped. klass.cast throws ClassCastException when the
        // component is not a T.
        if (componentHolder instanceof GeneratedComponent) {
            return klass.cast(componentHolder);
        } else if (componentHolder instanceof GeneratedComponentManager) {
            // Recursion ends only at a GeneratedComponent or an unsupported object, so nested
            // holders unwrap level by level.
            return resolveComponent(((GeneratedComponentManager) componentHolder).generatedComponent(), klass);
        }
        // A null holder fails both instanceof checks, so componentHolder.getClass() throws
        // NullPointerException before this exception is built.
        throw new IllegalStateException(
            String.format("Given component holder %s does not implement %s or %s",
                componentHolder.getClass(),
                GeneratedComponent.class,
                GeneratedComponentManager.class
            )
        );
    }

}
