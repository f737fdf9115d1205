/*
 * Chains two animation sets into an endless alternation: when the left light's animation ends, the
 * right one starts, and the end of any other animation restarts the left one. This listener must
 * be set on both sets for the loop to keep running.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;

/** 下载按钮两侧的箭头灯轮流闪：一侧结束就启动另一侧 */
public class ArrowAnimationListener implements Animation.AnimationListener {

    final ImageView leftLight;
    final ImageView rightLight;
    final AnimationSet left;
    final AnimationSet right;

    public ArrowAnimationListener(MiniMainActivity activity, ImageView leftLight, ImageView rightLight, AnimationSet left, AnimationSet right) {
        this.leftLight = leftLight;
        this.rightLight = rightLight;
        this.left = left;
        this.right = right;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Compared by identity; any animation other than left, including right, restarts the left
        // set.
        if (animation == left) {
            rightLight.startAnimation(right);
        } else {
            leftLight.startAnimation(left);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
