/*
 * Binds three items from the item_bluepoint layout, each holding two image views, and styles the
 * item at selectedPosition differently from the others. selectedPosition is read only while
 * binding, so a caller that changes it must get the items rebound before the change shows.
 */
package app.clean.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.cd.R;

public class BluePointAdapter extends RecyclerView.f {

    /**
     * Defaults to 0, so the first item is styled as selected until this is changed. There is no
     * bounds check, so a value outside 0 to 2 leaves every item in the unselected style.
     */
    public int selectedPosition;

    public BluePointAdapter(Context context) {
    }

    @Override
    public RecyclerView.c0 b(ViewGroup parent, int viewType) {
        return new BluePointViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bluepoint, parent, false));
    }

    @Override
    public void b(RecyclerView.c0 viewHolder, int position) {
        BluePointViewHolder holder = (BluePointViewHolder) viewHolder;
        // The selected item shows only the second image with shape_bluepoint_nul, and every other
        // item shows only the first image with shape_bluepoint_sel. Both images get the same
        // background in each branch, so the hidden image matches the shown one.
        if (position == selectedPosition) {
            holder.pointFirst.setVisibility(View.GONE);
            holder.pointSecond.setVisibility(View.VISIBLE);
            int pointBgId = R.drawable.shape_bluepoint_nul;
            holder.pointFirst.setBackgroundResource(pointBgId);
            holder.pointSecond.setBackgroundResource(pointBgId);
        } else {
            holder.pointFirst.setVisibility(View.VISIBLE);
            holder.pointSecond.setVisibility(View.GONE);
            int pointBgId = R.drawable.shape_bluepoint_sel;
            holder.pointFirst.setBackgroundResource(pointBgId);
            holder.pointSecond.setBackgroundResource(pointBgId);
        }
    }

    @Override
    public int a() {
        // Constant 3, whatever selectedPosition holds.
        return 3;
    }

    /**
     * Finds the two image views once, when the holder is built, so binding does not search the
     * view tree again.
     */
    public class BluePointViewHolder extends RecyclerView.c0 {

        public ImageView pointFirst;
        public ImageView pointSecond;

        public BluePointViewHolder(View itemView) {
            super(itemView);
            pointFirst = (ImageView) itemView.findViewById(R.id.item_iv);
            pointSecond = (ImageView) itemView.findViewById(R.id.item_iv2);
        }
    }
}
