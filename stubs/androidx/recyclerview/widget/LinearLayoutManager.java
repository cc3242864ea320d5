// Stand-in for androidx LinearLayoutManager: only the orientation that RecyclerView lays its rows out in.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public final int orientation;

    public LinearLayoutManager(int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this(orientation, reverseLayout);
    }
}
