// Stand-in for androidx ViewPager: shows the current page only, with no swipe; m is its page listener.
package b.r.a;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class b_2 extends FrameLayout {

    /** First layout not yet done. */
    public boolean w = true;
    public a_2 adapter;
    public m listener;
    public int currentItem;
    public Object currentPage;

    public b_2(Context context) {
        super(context);
    }

    public b_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(a_2 adapter) {
        this.adapter = adapter;
        a(currentItem, false, true);
    }

    public void setOnPageChangeListener(m listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int item) {
        a(item, !w);
    }

    public void a(int item, boolean smoothScroll) {
        a(item, smoothScroll, false);
    }

    public void a(int item, boolean smoothScroll, boolean always) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == currentItem && currentPage != null && !always) {
            return;
        }
        if (currentPage != null) {
            adapter.a(this, currentItem, currentPage);
        }
        boolean changed = item != currentItem;
        currentItem = item;
        // Unlike ViewPager, which keeps the neighbouring pages alive too, this stub makes only the
        // current page after dropping the old one.
        currentPage = adapter.a(this, item);
        w = false;
        if (changed && listener != null) {
            listener.a(item);
        }
    }

    public interface m {

        void a(int position);
    }
}
