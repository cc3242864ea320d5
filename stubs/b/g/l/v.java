// Stand-in for androidx ViewPropertyAnimatorCompat: hands on to the framework's ViewPropertyAnimator.
package b.g.l;

import android.view.View;

import java.lang.ref.WeakReference;

public class v {

    public final WeakReference<View> a;

    public v(View view) {
        a = new WeakReference<>(view);
    }

    /** Alpha. */
    public v a(float value) {
        View view = a.get();
        if (view != null) {
            view.animate().alpha(value);
        }
        return this;
    }

    /** Duration in milliseconds. */
    public v a(long duration) {
        View view = a.get();
        if (view != null) {
            view.animate().setDuration(duration);
        }
        return this;
    }
}
