// Stand-in for an obfuscated outside library; what its run(Activity) does can't be known here.
package pj;

import android.app.Activity;

public class t {
    public static void run(Activity activity) {
    }
}
