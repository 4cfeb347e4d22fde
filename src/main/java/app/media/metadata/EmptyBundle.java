/*
 * A MetadataItem that carries no fields and adds no behavior.
 */
package app.media.metadata;

public final class EmptyBundle implements MetadataItem {
}
