/*
 * An immutable MetadataItem pairing a name with an int count, both fixed at construction.
 */
package app.media.metadata;

public final class NamedCount implements MetadataItem {
    public final String name;
    public final int count;

    public NamedCount(String name, int count) {
        super();

        this.name = name;
        this.count = count;
    }
}
