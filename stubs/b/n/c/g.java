// Stand-in for androidx DefaultItemAnimator: d(holder) animates a row's removal; this one has no animation.
package b.n.c;

import androidx.recyclerview.widget.RecyclerView;

public class g {

    public boolean d(RecyclerView.c0 holder) {
        return false;
    }
}
