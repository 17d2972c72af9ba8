// Stand-in for the exit-transition library: the transition that follows finish().
package com.ui.screen.exit;

import android.app.Activity;

public class ExitHelper {
    public static void exit(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
