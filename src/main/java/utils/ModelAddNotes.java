package utils;

/**
 * Holds one mutable note string, set at construction and readable or replaceable through its
 * accessors.
 */
public class ModelAddNotes {

    String addNotes;

    public ModelAddNotes(String addNotes){
        this.addNotes = addNotes;
    }

    public String getAddNotes() {
        return addNotes;
    }

    public void setAddNotes(String addNotes) {
        this.addNotes = addNotes;
    }
}
