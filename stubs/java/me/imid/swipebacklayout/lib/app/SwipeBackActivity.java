// Stand-in for the SwipeBackLayout library: an AppCompatActivity whose content can be swiped away.
package me.imid.swipebacklayout.lib.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * Wraps the content in a SwipeBackLayout once it is set (onPostCreate), so a swipe from the left
 * edge finishes the activity.
 */
public class SwipeBackActivity extends AppCompatActivity {

    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (swipeBackLayout == null || swipeBackLayout.getParent() == null) {
            getSwipeBackLayout().attachToActivity(this);
        }
    }

    public SwipeBackLayout getSwipeBackLayout() {
        if (swipeBackLayout == null) {
            swipeBackLayout = new SwipeBackLayout(this);
        }
        return swipeBackLayout;
    }
}
