/*
 * Two constant int arrays of ids, with two entries in PRIMARY_ATTRS and seven in SECONDARY_ATTRS.
 */
package app.ui.attrs;

public final class AttributeIds {
    public static final int[] PRIMARY_ATTRS = {2130969352, 2130969983};
    public static final int[] SECONDARY_ATTRS = {16842931, 2130969371, 2130969372, 2130969373, 2130969422, 2130969435, 2130969436};
}
