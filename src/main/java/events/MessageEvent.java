/*
 * Empty event type; when ListNotes or EditingFolderFragment receives it, the fragment empties its
 * lists and then starts Notes.
 */
package events;

public class MessageEvent {
}
