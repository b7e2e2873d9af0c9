// Stand-in for the BasePopup 2.x library: a popup over the whole activity built from a subclass's content view.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * The subclass gives its content in onCreateContentView (usually createPopupById); the content is
 * made in the constructor, so findViewById works right after super(context). showPopupWindow puts
 * it over the activity on a dimmed background, at the gravity given by setPopupGravity; a tap on
 * the background or back dismisses it. Show and dismiss play the subclass's animations, if any.
 */
public abstract class BasePopupWindow {

    private final Context context;
    private final FrameLayout background;
    private final View contentView;
    private final PopupWindow popupWindow;
    private boolean dismissing;

    public BasePopupWindow(Context context) {
        this.context = context;
        background = new FrameLayout(context);
        background.setBackgroundColor(0x99000000);
        contentView = onCreateContentView();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        ViewGroup.LayoutParams given = contentView.getLayoutParams();
        if (given != null) {
            lp.width = given.width;
            lp.height = given.height;
        }
        background.addView(contentView, lp);
        // Taps that reach the background (outside the content) dismiss.
        contentView.setClickable(true);
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        popupWindow = new PopupWindow(background, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    /** The popup's content; subclasses usually return createPopupById(layout). */
    public abstract View onCreateContentView();

    /** Inflates a layout for the content (with a throwaway parent, so its layout size is kept). */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) contentView.findViewById(id);
    }

    /** Where the content sits over the activity: Gravity.BOTTOM, Gravity.CENTER, ... */
    public void setPopupGravity(int gravity) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        lp.gravity = gravity;
        contentView.setLayoutParams(lp);
    }

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    /** Moves the content vertically from fromY to toY, in multiples of its own height. */
    protected Animation getTranslateVerticalAnimation(float fromY, float toY, int durationMillis) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(durationMillis);
        return animation;
    }

    public void showPopupWindow() {
        if (isShowing()) {
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismissing = false;
        View anchor = activity.getWindow().getDecorView();
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        Animation show = onCreateShowAnimation();
        if (show != null) {
            contentView.startAnimation(show);
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        if (!isShowing() || dismissing) {
            return;
        }
        Animation hide = onCreateDismissAnimation();
        if (hide == null) {
            popupWindow.dismiss();
            return;
        }
        dismissing = true;
        hide.setFillAfter(true);
        contentView.startAnimation(hide);
        // Dismissed once the animation's time is up (a timer, not the animation's end callback,
        // which only comes when the content is actually drawn).
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                contentView.clearAnimation();
                dismissing = false;
                popupWindow.dismiss();
            }
        }, hide.getDuration());
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
