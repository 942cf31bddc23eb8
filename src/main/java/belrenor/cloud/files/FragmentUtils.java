/*
 * Moves navigation forward to a new fragment, sliding it in while hiding the current one. The
 * current fragment stays in the manager, and the back stack returns to it.
 */
package belrenor.cloud.files;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;

import belrenor.classroom.client.R;

public final class FragmentUtils {

    public static void replaceFragment(Activity activity, Fragment currentFragment, int targetContainerId, Fragment targetFragment, String targetTag) {
        FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
        // The four animations apply, in order, to entering, exiting, pop-entering and pop-exiting.
        fragmentTransaction.setCustomAnimations(R.anim.cloud_fragment_slide_right_in, R.anim.cloud_fragment_slide_left_out, R.anim.cloud_fragment_slide_left_in, R.anim.cloud_fragment_slide_right_out);
        // Hiding instead of replacing keeps the current fragment and its view state. The
        // back-stack entry named by targetTag reverses the whole transaction when Back is pressed.
        fragmentTransaction.hide(currentFragment).add(targetContainerId, targetFragment, targetTag).addToBackStack(targetTag).commit();
    }

    /**
     * Uses the current fragment's own manager and commits even after state has been saved, so the
     * transaction may be lost if the activity is recreated.
     */
    public static void replaceFragmentAllowingStateLoss(Fragment currentFragment, int targetContainerId, Fragment targetFragment, String targetTag) {
        FragmentTransaction fragmentTransaction = currentFragment.getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.cloud_fragment_slide_right_in, R.anim.cloud_fragment_slide_left_out, R.anim.cloud_fragment_slide_left_in, R.anim.cloud_fragment_slide_right_out);
        fragmentTransaction.hide(currentFragment).add(targetContainerId, targetFragment, targetTag).addToBackStack(targetTag).commitAllowingStateLoss();
    }

}
