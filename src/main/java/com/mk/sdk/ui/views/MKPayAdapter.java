/*
 * Feeds a list of payment types to an adapter view. Each row shows the type's name and icon, a
 * mark when it is selected, and a bottom divider. Rows are inflated once and reused through a
 * ViewHolder kept in the view's tag, and every bind resets the selection mark and the divider
 * margins, since a recycled row still carries the last item's state.
 */
package com.mk.sdk.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mk.sdk.models.biz.MKPayType;
import com.mk.sdk.utils.MKResourceHelper;
import com.mk.sdk.utils.ui.MKUIUtils;

import java.util.List;

public class MKPayAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<MKPayType> lists;

    /**
     * The list is kept by reference, so changes to it show in the view after the adapter is
     * notified.
     */
    public MKPayAdapter(Context context, List<MKPayType> list) {
        this.context = context;
        this.lists = list;
        this.layoutInflater = LayoutInflater.from(this.context);
    }

    /**
     * 在list_item中存放控件.
     */
    private class ViewHolder {
        /**
         * Filled once per inflated row, so recycled rows skip the findViewById lookups.
         */
        TextView tvPayName;
        ImageView ivPayImage;
        ImageView imPaySelected;
        View lineView;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }


    @Override
    public int getCount() {
        // The list must not be null; each getView call reads it by position.
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids shift when items are inserted or removed.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when there is no recycled row to reuse; otherwise the holder comes back
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(MKResourceHelper.getResourcesByIdentifier(context, MKResourceHelper.ResourceType.LAYOUT, "mk_paytype_list_item"), null);
            holder.ivPayImage = convertView.findViewById(MKResourceHelper.getResourcesByIdentifier(context, MKResourceHelper.ResourceType.ID, "mk_paytype_list_item_imageview"));
            holder.tvPayName = convertView.findViewById(MKResourceHelper.getResourcesByIdentifier(context, MKResourceHelper.ResourceType.ID, "mk_paytype_list_item_text"));
            holder.imPaySelected = convertView.findViewById(MKResourceHelper.getResourcesByIdentifier(context, MKResourceHelper.ResourceType.ID, "mk_selected_chb"));
            holder.lineView = convertView.findViewById(MKResourceHelper.getResourcesByIdentifier(context, MKResourceHelper.ResourceType.ID, "mk_bottom_line_view"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvPayName.setText(lists.get(position).getPayName());
        holder.ivPayImage.setImageResource(lists.get(position).getPayImage());

        // The cast needs the divider's parent to be a RelativeLayout; the params are edited in
        // place and set back below.
        RelativeLayout.LayoutParams lineViewParams = (RelativeLayout.LayoutParams) holder.lineView.getLayoutParams();

        // Set in both branches because a recycled row may still show the previous item's mark.
        if (lists.get(position).isSelect()) {
            holder.imPaySelected.setVisibility(View.VISIBLE);
        } else {
            holder.imPaySelected.setVisibility(View.GONE);
        }

        // 最后一项的分割线不缩进
        if ((position + 1 ) == lists.size()) {
            // With 3 items, position 2 satisfies 2 + 1 == 3 and gets no left margin; other rows
            // get a 64 dp left indent, and every row keeps a 1 px bottom margin.
            lineViewParams.setMargins(0, 0, 0, 1);
        } else {
            int left = MKUIUtils.dip2px(context, 64.0F);
            lineViewParams.setMargins(left, 0, 0, 1);
        }
        holder.lineView.setLayoutParams(lineViewParams);
        return convertView;
    }

}
