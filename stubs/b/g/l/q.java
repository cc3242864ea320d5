// Stand-in for androidx ViewCompat: a(view) is the view's property animation.
package b.g.l;

import android.view.View;

public class q {

    public static v a(View view) {
        return new v(view);
    }
}
