/*
 * Empty event type; when EditingFolderFragment receives it, the fragment shows its folder-name
 * entry form.
 */
package events;

public class AddFolderEvent {
}
