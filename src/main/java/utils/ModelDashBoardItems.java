package utils;

/**
 * Pairs a display string with a type, FOLDER_TYPE 0 or NOTE_TYPE 1, as built by DataBaseHelper's
 * dashboard queries; the constructor and setter accept any int without checking it.
 */
public class ModelDashBoardItems {
    private String dashBoardItems;
    private int mType;

    public static final int FOLDER_TYPE = 0;
    public static final int NOTE_TYPE = 1;

    public ModelDashBoardItems(String dashBoardItems, int mType) {
        this.dashBoardItems = dashBoardItems;
        this.mType = mType;
    }

    public String getDashBoardItems() {
        return dashBoardItems;
    }

    public void setDashBoardItems(String dashBoardItems) {
        this.dashBoardItems = dashBoardItems;
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }
}
