/*
 * Lets a floating share button be dragged, flung away or tapped, using state kept across touch
 * events. ACTION_DOWN records the finger point, the share button's position and the press time,
 * and starts a VelocityTracker. ACTION_MOVE shifts the button by the finger offset unless a probe
 * rect overlaps the activity's blocking view. ACTION_UP flings the button away when it is fast,
 * resets and disables it when its centre has left the screen, or clicks it when the press was
 * short and unmoved. The up and move paths rely on the tracker and flags set at ACTION_DOWN.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.fenlerel.msdict.viewer.MainActivity;

/**
 * float button drag
 */
public final class FloatingButtonDragListener implements View.OnTouchListener {
    public final FragmentRef callback;
    /**
     * Five dp in pixels. An offset beyond this on either axis marks the gesture as a drag, which
     * suppresses the click on release.
     */
    public final float touchSlop;
    public final CircleShareFragment host;
    public final Rect visibleRect;
    public final View view;
    /**
     * A release less than 175 ms after this time, with no drag, counts as a click.
     */
    public long downTime;
    public VelocityTracker velocityTracker;
    public boolean dragging;
    /**
     * Last finger offset from the down point, written on each move and read on release to pick the
     * fling direction.
     */
    public float dx;
    public float dy;
    public float downX;
    public float downY;
    /**
     * Share button position at down, restored when the button is dropped off screen.
     */
    public float originX;
    public float originY;
    public boolean moved;

    public FloatingButtonDragListener(CircleShareFragment host, View view, FragmentRef callback) {
        touchSlop = ScreenUtils.dpToPx(5.0F);
        visibleRect = new Rect();
        this.host = host;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final boolean onTouch(View fab, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //down
                this.downTime = System.currentTimeMillis();
                fab.getGlobalVisibleRect(visibleRect);
                dragging = true;
                moved = false;
                downX = event.getX();
                downY = event.getY();
                originX = host.shareButton.getX();
                originY = host.shareButton.getY();
                // One tracker is reused across gestures. It is cleared on down and recycled on up.
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(event);
                return true;
            case MotionEvent.ACTION_UP:
                // up
                dragging = false;
                visibleRect.setEmpty();
                if (velocityTracker != null) {
                    long timeDiff = System.currentTimeMillis() - downTime;
                    velocityTracker.addMovement(event);
                    // Units of 1000 give pixels per second, so the fling threshold below is 2000
                    // px/s on either axis.
                    velocityTracker.computeCurrentVelocity(1000);
                    float vx = velocityTracker.getXVelocity();
                    float vy = velocityTracker.getYVelocity();
                    // Recycled and set to null here. An ACTION_UP that arrives with no tracker
                    // falls through to the move case, which returns at once because dragging is
                    // now false.
                    velocityTracker.recycle();
                    velocityTracker = null;
                    final float thresh = 2000.0F;
                    if (Math.abs(vx) > thresh || Math.abs(vy) > thresh) {
                        // 拖拽至屏幕边缘 移除按钮
                        PreferenceManager.getDefaultSharedPreferences(this.host.getActivity()).edit().putBoolean("circle_share", false).commit();
                        // The fling heads the same way as the last drag offset. The negated
                        // offsets are mapped back to the right sign when the targets are computed.
                        float Tx = -this.dx;
                        float Ty = -this.dy;
                        int[] position = new int[2];
                        fab.getLocationOnScreen(position);
                        int startX = position[0];
                        int startY = position[1];
                        long duration = 1500L;
                        double slope = 5000.0D;
                        // atan returns an angle in (-π/2, π/2), so cos and sin lose the sign.
                        // Example: dx=30, dy=-40 gives Tx=-30, Ty=40 and an angle near -0.927.
                        // That yields moveX=3000 and moveY=4000, so targetX=startX+3000 and
                        // targetY=startY-4000. If dx is 0 the ratio is infinite, the angle is ±π/2
                        // and the motion is almost purely vertical.
                        double angle = Math.atan(Ty / Tx);
                        // 获取从控件原地到move到手指释放时的移动距离
                        double moveX = Math.abs(slope * Math.cos(angle));
                        double moveY = Math.abs(slope * Math.sin(angle));
                        float targetX = Tx > 0.0F ? (float) (startX - moveX) : (float) (startX + moveX);
                        float targetY = Ty > 0.0F ? (float) (startY - moveY) : (float) (startY + moveY);
                        ObjectAnimator animator1 = ObjectAnimator.ofFloat(fab, "x", targetX);
                        ObjectAnimator animator2 = ObjectAnimator.ofFloat(fab, "y", targetY);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.play(animator1).with(animator2);
                        animatorSet.setDuration(duration);
                        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                        animatorSet.start();
                        // The listener gets the screen position the fling started from.
                        animatorSet.addListener(new FlingAnimationListener(host, fab, startX, startY));
                        return true;
                    }
                    // get the screen size
                    Point screenSize = ScreenUtils.getScreenSize(this.host.getActivity());
                    int screenWidth = screenSize.x;
                    int screenHeight = screenSize.y;
                    // the center of CircleButton
                    int buttonX = view.getWidth() / 2 + (int) view.getX();
                    int buttonY = view.getHeight() / 2 + (int) view.getY();
                    // Horizontal limits test the centre, the top limit tests the centre, and the
                    // bottom limit tests the bottom edge. Example: screen height 1920, y 1850 and
                    // height 100 gives 1950 > 1920, so the button is reset.
                    if (buttonX < 0 || buttonX > screenWidth || buttonY < 0 || view.getY() + view.getHeight() > screenHeight) {
                        // 拖拽出按钮 复位按钮
                        view.setX(originX);
                        view.setY(originY);

                        PreferenceManager.getDefaultSharedPreferences(this.host.getActivity()).edit().putBoolean("circle_share", false).commit();

                        host.setCircleShareEnabled(false);

                        // Rebuilds the options menu so it reflects the disabled state.
                        host.getActivity().invalidateOptionsMenu();
                        return true;
                    }
                    // A press of 175 ms or more, or one that moved beyond the slop, drops the
                    // button where it is without a click.
                    if (timeDiff >= 175L || moved) {

                        return true;
                    }
                    // 视为点击
                    fab.performClick();

                    return true;
                }
                // fell through
            case MotionEvent.ACTION_MOVE:
                // Moves that arrive after a release or before any down are ignored.
                if (!dragging) {
                    return true;
                }
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                    // getX is relative to the touched view. Once the view has moved, the new
                    // offset is still measured from the same grab point, and adding it to the
                    // current position keeps that point under the finger.
                    dx = event.getX() - downX;
                    dy = event.getY() - this.downY;
                    float futureX = fab.getX() + dx;  // move future CircleButton's x
                    float futureY = fab.getY() + dy;  // move future CircleButton's y
                    this.view.getGlobalVisibleRect(visibleRect);
                    // The int casts truncate, for example dx=12.7 gives 12. The shift is applied
                    // to the probe rect and undone after the check.
                    int offsetX = MainActivity.dragOffset + (int) dx;
                    int offsetY = MainActivity.dragOffset + (int) dy;

                    visibleRect.offset(offsetX, offsetY);
                    MainActivity activity = (MainActivity) this.callback.fragment.getActivity();
                    Rect rect = activity.blockedRect;
                    View view = activity.blockingView;
                    boolean isIntersected = false;
                    if (view != null) {
                        // Rect.intersect overwrites the activity's shared blockedRect with the
                        // overlap when there is one.
                        view.getGlobalVisibleRect(rect);
                        isIntersected = rect.intersect(visibleRect);
                    }

                    // A blocked move leaves the button in place, but dx, dy and moved are still
                    // updated.
                    if (!isIntersected) {
                        fab.setX(futureX);
                        fab.setY(futureY);
                    }

                    visibleRect.offset(-offsetX, -offsetY);
                    float totalDx = Math.abs(dx);
                    float totalDy = Math.abs(dy);
                    if (totalDx > this.touchSlop || totalDy > this.touchSlop) {
                        moved = true;
                    }
                }

                return true;
        }

        return true;
    }
}
