package bg.abv.andro.emailapp.model;

/**
 * One entry of the inbox filter popup; the id is the entry's position.
 */
public class InboxSpinnerModel {

    /**
     * The id equals the position, so reordering entries means renumbering ids.
     */
    private int id;
    private String label = "";
    private boolean selected = false;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
