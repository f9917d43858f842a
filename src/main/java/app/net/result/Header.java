/*
 * Name and value pair with value-based equality, where either field may be null.
 */
package app.net.result;

public class Header {
    private final String name;
    private final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Header header = (Header) o;

        // A null field equals only a null field, and both the name and the value must match.
        if (name != null ? !name.equals(header.name) : header.name != null) return false;
        return value != null ? value.equals(header.value) : header.value == null;

    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        // Mixes the two hashes with the factor 31, counting a null as 0, so equal headers hash
        // alike; a header whose fields are both null hashes to 0.
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Produces text such as Header{name='Accept', value='json'}.
        final StringBuilder sb = new StringBuilder("Header{");
        sb.append("name='").append(name).append('\'');
        sb.append(", value='").append(value).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
