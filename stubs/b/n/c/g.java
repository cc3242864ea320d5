// Stand-in for androidx DefaultItemAnimator: d(holder) animates a row's removal and dispatchRemoveFinished(holder) ends it; this one has no animation.
package b.n.c;

import androidx.recyclerview.widget.RecyclerView;

public class g {

    /** The list whose rows this animator removes. */
    public RecyclerView view;

    public boolean d(RecyclerView.c0 holder) {
        dispatchRemoveFinished(holder);
        return false;
    }

    /** The row's removal is over: its view leaves the list. */
    public final void dispatchRemoveFinished(RecyclerView.c0 holder) {
        view.removeView(holder.a);
    }
}
