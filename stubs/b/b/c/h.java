/*
 * Stand-in for AppCompat's activity base, which is served only as an AAR that this build cannot put
 * on a class path: a plain android.app.Activity.
 */
package b.b.c;

import android.app.Activity;

public class h extends Activity {
}
