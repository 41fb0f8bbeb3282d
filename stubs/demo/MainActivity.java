// Stand-in for the game's main screen, which is not part of this code: a plain activity.
package demo;

import android.app.Activity;

public class MainActivity extends Activity {
}
