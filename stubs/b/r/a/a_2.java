// Stand-in for androidx PagerAdapter: a(container, position) makes a page, a(container, position, page) drops it.
package b.r.a;

import android.view.View;
import android.view.ViewGroup;

public abstract class a_2 {

    public int getCount() {
        return 0;
    }

    public abstract boolean a(View view, Object page);

    public Object a(ViewGroup container, int position) {
        throw new UnsupportedOperationException("instantiateItem");
    }

    public void a(ViewGroup container, int position, Object page) {
        throw new UnsupportedOperationException("destroyItem");
    }
}
