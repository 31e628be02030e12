/*
 * Event that carries a folder name. EditingFolderFragment posts it when a folder is opened, and
 * subscribers read the name through getFolderName.
 */
package events;

public class ButtonAddFolderVisibilityEvent {
    String folderName;

    public ButtonAddFolderVisibilityEvent(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }
}
