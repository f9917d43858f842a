/*
 * Instantiates one fixed class by calling ObjectInputStream's static newInstance(Class, boolean)
 * through reflection. The method is looked up and made accessible once in the constructor and then
 * reused for every call, and any failure in lookup or call is rethrown as ObjenesisException.
 */
package instantiation;

import java.io.ObjectInputStream;
import java.lang.reflect.Method;

import org.objenesis.ObjenesisException;

/**
 * Creates instances through the hidden {@code ObjectInputStream.newInstance(Class, boolean)} method.
 */
public class ObjenesisInstantiator<T> implements xh1.a_2<T> {

    /**
     * Shared argument array: slot 0 is set to the target class and slot 1 stays false, and every
     * newInstance call passes this same array.
     */
    private final Object[] constructorArgs = new Object[]{ null, false };

    private final Method newInstanceMethod;

    public ObjenesisInstantiator(Class<T> implementation) {
        constructorArgs[0] = implementation;
        try {
            Class<?>[] args = new Class[]{Class.class, boolean.class};
            newInstanceMethod = ObjectInputStream.class.getDeclaredMethod("newInstance", args);
            newInstanceMethod.setAccessible(true);
        } catch (RuntimeException e) {
            throw new ObjenesisException(e);
        } catch (NoSuchMethodException e) {
            throw new ObjenesisException(e);
        }
    }

    @Override
    public T newInstance() {
        try {
            // The receiver is null because the method is static; the unchecked cast relies on the
            // call returning an instance of the class in slot 0.
            return (T)newInstanceMethod.invoke(null, constructorArgs);
        } catch (Exception e) {
            throw new ObjenesisException(e);
        }
    }
}
