// Stand-in for the video vendor's Android utility library (no registry serves it), written from its
// callers in io/privobex.
package com.ikala.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

public final class iKalaUtils {

    private iKalaUtils() {
    }

    /** The activity the view lives in, or null when it lives in none. */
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
