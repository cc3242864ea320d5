/*
 * Displays CleanItem rows, each with an icon, a title, a size split into number and unit, and
 * either a progress spinner or the size block depending on the item's status. setItems replaces
 * the backing list with a copy and then calls a.a() on the inherited field. Size text comes from
 * o.i.a, which returns a two-element array: the first entry goes to the number view and the second
 * to the unit view.
 */
package app.clean.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b.b.k.o;

import app.task.CleanItem;

import com.zennolix.cd.R;

import java.util.ArrayList;
import java.util.List;

public class CleanAdapter extends RecyclerView.f {

    public List<CleanItem> items = new ArrayList<>();

    /**
     * Copies the list, so later adds or removes on the caller's list are not seen until setItems
     * runs again. The elements themselves are shared, so changes to an item's fields do show on
     * the next bind. A null list throws from the ArrayList copy constructor.
     */
    public void setItems(List<CleanItem> list) {
        items = new ArrayList<>(list);
        a.a();
    }

    @Override
    public void b(RecyclerView.c0 holder, int position) {
        CleanViewHolder cleanViewHolder = (CleanViewHolder) holder;
        // Indexes items with the value returned by the holder's c(), not with the position
        // argument.
        CleanItem item = this.items.get(cleanViewHolder.c());
        cleanViewHolder.icon.setImageResource(item.iconRes);
        // Status 2 hides the spinner and shows the size block. Any other status shows the spinner
        // instead.
        if (item.status == 2) {
            cleanViewHolder.progress.setVisibility(View.GONE);
            cleanViewHolder.llMemory.setVisibility(View.VISIBLE);
        } else {
            cleanViewHolder.progress.setVisibility(View.VISIBLE);
            cleanViewHolder.llMemory.setVisibility(View.GONE);
        }
        cleanViewHolder.title.setText(item.title);
        // The size is formatted even while the spinner shows, so the hidden size block already
        // holds the current text when status becomes 2.
        String[] memoryPair = o.i.a(item.size);
        cleanViewHolder.sizeNumber.setText(memoryPair[0]);
        cleanViewHolder.sizeUnit.setText(memoryPair[1]);
    }

    @Override
    public int a() {
        // items is public and can be set to null directly; in that case 0 is returned instead of
        // throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.c0 b(ViewGroup parent, int viewType) {
        return new CleanViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clean, parent, false));
    }

    /**
     * Caches the six child views of item_clean, found once at construction.
     */
    public class CleanViewHolder extends RecyclerView.c0 {

        public LinearLayout llMemory;
        public TextView sizeNumber;
        public TextView sizeUnit;
        public TextView title;
        public ImageView icon;
        public ProgressBar progress;

        public CleanViewHolder(View view) {
            super(view);
            llMemory = (LinearLayout) view.findViewById(R.id.ll_memory);
            sizeNumber = (TextView) view.findViewById(R.id.size_number);
            sizeUnit = (TextView) view.findViewById(R.id.size_unit);
            title = (TextView) view.findViewById(R.id.title);
            icon = (ImageView) view.findViewById(R.id.imageView);
            progress = (ProgressBar) view.findViewById(R.id.progress);
        }
    }
}
