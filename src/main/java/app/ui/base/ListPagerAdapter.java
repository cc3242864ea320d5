/*
 * Pager adapter that keeps its own copy of a list of items and uses the View built for each
 * position as that page's key object. Pages are added to the container when created and removed
 * when destroyed. A subclass must supply createItemView, because the base version throws.
 */
package app.ui.base;

import android.view.View;
import android.view.ViewGroup;

import b.r.a.a_2;

import java.util.ArrayList;
import java.util.List;

public class ListPagerAdapter<T> extends a_2 {

    public List<T> items = new ArrayList<>();

    /**
     * The data is copied, so later changes to the caller's list do not reach the adapter; a null
     * argument leaves the list empty.
     */
    public ListPagerAdapter(List<T> data) {
        if (data != null) {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            this.items.clear();
            this.items.addAll(data);
        }
    }

    @Override
    public boolean a(View view, Object object) {
        return view == object;
    }

    @Override
    public Object a(ViewGroup container, int position) {
        View view = createItemView(container, position);
        container.addView(view);
        return view;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * throw null raises a NullPointerException, so every subclass has to override this to build
     * the page for pos.
     */
    public View createItemView(ViewGroup viewGroup, int pos) {
        throw null;
    }
}
