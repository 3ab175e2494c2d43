// Stand-in for the vendor's com.ikala.android view helper, which no registry serves: finds the activity
// a view lives in.
package com.ikala.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

public final class iKalaUtils {
    private iKalaUtils() {
    }

    /** Walks the view's context wrappers; null when no activity is behind them. */
    public static Activity getActivity(View view) {
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
