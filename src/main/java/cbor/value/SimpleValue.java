/*
 * Wraps a CBOR simple value, keeping both its int code and an AddressLineCityConfiguration object.
 * Equality and hashing use only the int code plus the superclass state, while toString delegates
 * to the wrapped object.
 */
package cbor.value;

public class SimpleValue extends EventHandler {

    private final int value;
    private final AddressLineCityConfiguration simpleValue;

    /**
     * Always passes SIMPLE_VALUE to the superclass, whatever code the wrapped object reports.
     */
    public SimpleValue(AddressLineCityConfiguration simpleValue) {
        super(SpecialType.SIMPLE_VALUE);
        this.value = simpleValue.getValue();
        this.simpleValue = simpleValue;
    }

    public SimpleValue(int value) {
        // Codes up to 23 use SIMPLE_VALUE and larger ones use SIMPLE_VALUE_NEXT_BYTE, so 20 takes
        // the first type and 24 the second.
        super(value <= 23 ? SpecialType.SIMPLE_VALUE : SpecialType.SIMPLE_VALUE_NEXT_BYTE);
        this.value = value;
        this.simpleValue = AddressLineCityConfiguration.ofByte(value);
    }

    public static final SimpleValue FALSE = new SimpleValue(AddressLineCityConfiguration.FALSE);
    public static final SimpleValue TRUE = new SimpleValue(AddressLineCityConfiguration.TRUE);
    public static final SimpleValue NULL = new SimpleValue(AddressLineCityConfiguration.NULL);
    public static final SimpleValue UNDEFINED = new SimpleValue(AddressLineCityConfiguration.UNDEFINED);


    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SimpleValue)) {
            return false;
        }
        SimpleValue that = (SimpleValue) other;
        // The wrapped object is not compared, so two instances with equal codes and equal
        // superclass state are equal.
        return super.equals(other) && this.value == that.value;
    }

    @Override
    public int hashCode() {
        return super.hashCode() ^ Integer.valueOf(value).hashCode();
    }

    @Override
    public String toString() {
        return simpleValue.toString();
    }

}
