// Stand-in for androidx RecyclerView (obfuscated names: f = adapter, c0 = view holder, g = adapter observable): lays out one row per item.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {

    public f adapter;
    public b.n.c.g itemAnimator;
    public final List<c0> holders = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        setOrientation(layoutManager.orientation);
    }

    public void setItemAnimator(b.n.c.g animator) {
        itemAnimator = animator;
        animator.view = this;
    }

    public void setAdapter(f adapter) {
        this.adapter = adapter;
        adapter.a.views.add(this);
        layoutRows();
    }

    /** Makes one row per adapter item and binds every row to its position. */
    public void layoutRows() {
        // Unlike RecyclerView, which binds only the rows that fit on screen and does so on a later
        // layout pass, this stub makes and binds a row for every item at once and always asks for
        // view type 0.
        int count = adapter.a();
        while (holders.size() < count) {
            c0 holder = adapter.b(this, 0);
            holders.add(holder);
            addView(holder.a);
        }
        while (holders.size() > count) {
            removeView(holders.remove(holders.size() - 1).a);
        }
        for (int i = 0; i < count; i++) {
            holders.get(i).position = i;
            adapter.b(holders.get(i), i);
        }
    }

    /** The removed row's view stays in the list until the item animator dispatches the removal's end. */
    public void removeRow(int position) {
        c0 holder = holders.remove(position);
        if (itemAnimator != null) {
            itemAnimator.d(holder);
        } else {
            removeView(holder.a);
        }
        layoutRows();
    }

    public abstract static class f {

        public final g a = new g();

        public abstract int a();

        public abstract c0 b(ViewGroup parent, int viewType);

        public abstract void b(c0 holder, int position);

        public void notifyDataSetChanged() {
            a.a();
        }

        public void notifyItemRemoved(int position) {
            for (RecyclerView view : a.views) {
                view.removeRow(position);
            }
        }
    }

    public static class g {

        public final List<RecyclerView> views = new ArrayList<>();

        public void a() {
            for (RecyclerView view : views) {
                view.layoutRows();
            }
        }
    }

    public abstract static class c0 {

        public final View a;
        public int position;

        public c0(View itemView) {
            a = itemView;
        }

        public int c() {
            return position;
        }
    }
}
