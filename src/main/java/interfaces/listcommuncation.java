/*
 * Callback that hands a list of strings to its implementer.
 */
package interfaces;

import java.util.List;

public interface listcommuncation {
    void listcomm(List<String> listmodel);
}
