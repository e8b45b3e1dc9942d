/*
 * Immutable wrapper of the name that identifies a connection attribute.
 */
package unnamed;

/**
 * Names one attribute of a connection.
 */
public final class AttributeKey {
    public final String name;

    public AttributeKey(String name) {
        this.name = name;
    }
}
