/*
 * Plays slide_to_right on a view and then, once that finishes, starts the bounce animation on the
 * same view. The bounce has no listener of its own, so the chain ends there.
 */
package animations;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.quasalin.R;

public class BounceAnimationUtil {

    public static void bouncingView(Context context,View view) {
        runSimpleAnimation(context, view, R.anim.bounce);
    }

    private static void runSimpleAnimation(final Context context, final View view, int animationId) {
        // The slide animation is loaded by its fixed id no matter which id the caller passes in.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_to_right);
        view.startAnimation(animation);
        //to consume multiple animations in one start call
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A fresh bounce instance is loaded for each run, so it never reuses the state of
                // an animation that has already finished.
                Animation bounceAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce);
                view.startAnimation(bounceAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }
}
