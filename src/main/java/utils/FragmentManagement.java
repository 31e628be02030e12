package utils;

/**
 * Eager singleton with no state or behaviour beyond returning its single instance.
 */
public class FragmentManagement {
    private static final FragmentManagement ourInstance = new FragmentManagement();

    public static FragmentManagement getInstance() {
        return ourInstance;
    }

    private FragmentManagement() {
    }


}
