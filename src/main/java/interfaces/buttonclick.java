/*
 * Callback reporting a button action as an int code plus accompanying text.
 */
package interfaces;

public interface buttonclick {
    void btnClick(int action , String text);
}
