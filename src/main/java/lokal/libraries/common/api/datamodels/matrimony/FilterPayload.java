package lokal.libraries.common.api.datamodels.matrimony;

/**
 * A partial-update payload for a filter row: type 1 carries a group's new chosen count, 2 a group's
 * open state, 3 a checkbox's state, 4 the option chosen in a dropdown.
 */
public final class FilterPayload {
    private final int type;
    private int selectedItemsCount;
    private boolean selected;
    private int selectedOptionId = -1;
    private String selectedOptionTitle;

    public FilterPayload(int type, int selectedItemsCount) {
        this.type = type;
        this.selectedItemsCount = selectedItemsCount;
    }

    public FilterPayload(int type, boolean selected) {
        this.type = type;
        this.selected = selected;
    }

    public FilterPayload(int type, int selectedOptionId, String selectedOptionTitle) {
        this.type = type;
        this.selectedOptionId = selectedOptionId;
        this.selectedOptionTitle = selectedOptionTitle;
    }

    public int getType() {
        return type;
    }

    public int getSelectedItemsCount() {
        return selectedItemsCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getSelectedOptionId() {
        return selectedOptionId;
    }

    public String getSelectedOptionTitle() {
        return selectedOptionTitle;
    }
}
