/*
 * Swaps fragments into the folder_notes_area container with slide animations and puts each swap on
 * the back stack, so Back restores the previous fragment; getFragmentCount reports the back stack
 * depth.
 */
package utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.quasalin.R;

public class FragmentUtils {

    private static FragmentTransaction transaction;

    public static void addFragments(Fragment fragment, FragmentManager fragmentManager) {



        transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_up,R.anim.slide_down
                ,R.anim.slide_up,R.anim.slide_down );
        transaction.replace(R.id.folder_notes_area, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public static void addFragmentsCustom(Fragment fragment, FragmentManager fragmentManager) {
        transaction = fragmentManager.beginTransaction();
        // Only enter and exit animations are set here, so popping this entry runs no custom
        // animation.
        transaction.setCustomAnimations(R.anim.slide_up,R.anim.slide_down_bit);
        transaction.replace(R.id.folder_notes_area, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public static int getFragmentCount(FragmentManager fragmentManager){
        // Returns 100 instead when the container holds no fragment.
        return (fragmentManager.findFragmentById(R.id.folder_notes_area) != null) ? fragmentManager.getBackStackEntryCount() : 100;
    }
}
