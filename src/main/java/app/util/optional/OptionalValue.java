/*
 * Minimal optional container in which a null value means absent; get throws NoSuchElementException
 * when empty, and equality and hashing follow the held value.
 */
package app.util.optional;

import java.util.NoSuchElementException;
import java.util.Objects;

public class OptionalValue<T> {
    /**
     * One shared empty instance serves every type parameter, which the unchecked cast in empty
     * relies on because that instance holds no value.
     */
    private static final OptionalValue<?> EMPTY = new OptionalValue();

    private T value;

    private OptionalValue() {
    }

    public static <T> OptionalValue<T> empty() {
        return (OptionalValue<T>) EMPTY;
    }

    public static <T> OptionalValue<T> of(T value) {
        // of does not reject null, but such an instance reports absent and equals the empty one,
        // since both checks look only at the value.
        OptionalValue<T> opt = new OptionalValue<>();
        opt.value = value;
        return opt;
    }

    public static <T> OptionalValue<T> ofNullable(T value) {
        return value == null ? empty() : of(value);
    }

    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    public boolean isPresent() {
        return value != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OptionalValue<T> that = (OptionalValue<T>) o;
        return Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(value);
    }
}
