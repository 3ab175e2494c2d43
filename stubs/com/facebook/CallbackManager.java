// Stand-in for the Facebook Android SDK (not linkable here), written from the login library's
// calls: routes the result of Facebook's login activity to the registered callback.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            // No Facebook login activity is ever started here, so no result is ever Facebook's.
            return (requestCode, resultCode, data) -> false;
        }
    }
}
