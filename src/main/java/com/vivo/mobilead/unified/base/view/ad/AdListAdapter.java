/*
 * Feeds a list of AdInfo to an AdapterView, one AdItemView per row. getView creates a cell only
 * when no recycled view is offered and keeps it in a ViewHolder tag. It then rebinds the cell to
 * the row's ad and replaces its click listener, so clicks reach the adapter's listener with the
 * current row index.
 */
package com.vivo.mobilead.unified.base.view.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

import java.util.List;

public class AdListAdapter extends BaseAdapter {
    private Context context;
    private OnADWidgetItemClickListener itemClickListener;
    private List<AdInfo> adModels;

    public AdListAdapter(Context context, List<AdInfo> adModels) {
        this.context = context;
        this.adModels = adModels;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return adModels != null ? adModels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return adModels != null ? adModels.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int itemPosition, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // The cell's own position is fixed to the row it was created for and goes stale once
            // the view is recycled.
            view = new AdItemView(this.context, itemPosition);
            viewHolder = new ViewHolder();
            viewHolder.itemView = (AdItemView) view;
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        AdInfo adModel = adModels.get(itemPosition);
        if (adModel != null) {
            viewHolder.itemView.bindAdModel(adModel);
            // A fresh listener on each bind replaces the one from the row this view showed before.
            // It ignores the position argument and reports itemPosition, so a view created for row
            // 0 and reused for row 7 reports 7.
            viewHolder.itemView.setOnADWidgetItemClickListener(new OnADWidgetItemClickListener() {
                @Override
                public void onClick(View view, int position, int rawX, int rawY, int x, int y, boolean isTimeOut) {
                    if (itemClickListener != null) {
                        itemClickListener.onClick(view, itemPosition, rawX, rawY, x, y, isTimeOut);
                    }
                }
            });
        }
        return view;
    }

    public void setItemClickListener(OnADWidgetItemClickListener itemClickListener) {
        // Read at click time, so setting it after rows exist still takes effect.
        this.itemClickListener = itemClickListener;
    }

    public static class ViewHolder {
        public AdItemView itemView;
    }
}
