package com.SyriRio.bk1design;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * Base of the app's screens: sets the content through the subclass, shows the title in the action
 * bar, and takes Up back to the parent screen that the subclass names.
 */
public abstract class AndromoActivity extends Activity {

    /**
     * Tells whether one of the parent classes named by the activity can be opened. The answer is
     * kept, since each screen class holds one checker.
     */
    static class ParentChecker {
        private Boolean reachable;

        boolean isReachable(AndromoActivity activity, String theme) {
            if (reachable == null) {
                reachable = parentClass(activity) != null;
            }
            return reachable;
        }
    }

    private static Class<?> parentClass(AndromoActivity activity) {
        for (String name : activity.getParentClassNamesArray()) {
            try {
                return Class.forName(name);
            } catch (ClassNotFoundException ignored) {
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        ActionBar actionBar = getActionBar();
        if (actionBar != null && isParentReachable()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            Intent intent = new Intent(this, parentClass(this));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Navigator.start(this, intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int titleResId) {
        if (isToolbarEnabled()) {
            setTitle(titleResId);
        }
    }

    public void onDelayedAdLoad() {
    }

    protected abstract void setContentView();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract boolean isDetailActivity();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();
}
