/*
 * Renders the main screen's device list in a RecyclerView. The owner passes a list through
 * setData, where a null entry stands for the add-device row. While a search or connection runs,
 * the owner toggles setLoading. Both calls rebind every row. Each bind chooses between two layouts
 * and loads the logo from the path BleUtils stores, falling back to the built-in icon. It also
 * wires a row click that forwards the entry to the listener set by setItemClickList.
 */
package com.daldevan.findmodel.main.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvavel.commonframework.common.base.IOnItemClickList;
import com.norvavel.commonframework.common.base.utils.ImageUtils;
import com.daldevan.findmodel.R;
import com.daldevan.findmodel.search.model.BleDeviceModel;
import com.daldevan.findmodel.search.view.utils.BleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen list: the bound device's row (logo, name, address, connection state), or the
 * "add device" row when the item is null. A tap hands the item, null included, to the listener.
 */
public class BleListAdapter extends RecyclerView.Adapter<BleListAdapter.ViewHolder> {

    private Context context;
    private List<BleDeviceModel> list = new ArrayList<>();
    /**
     * Shared by every row: while true, each device row reads not connected and shows the spinning
     * refresh icon.
     */
    private boolean isLoading;// 搜索/连接中
    private IOnItemClickList<BleDeviceModel> itemClickList;

    public BleListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself, not a copy.
     */
    public void setData(List<BleDeviceModel> list) {
        // Because the list is shared with the caller, edits the caller makes later appear only
        // after another setData or setLoading call triggers a full rebind.
        this.list = list;
        notifyDataSetChanged();
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
        notifyDataSetChanged();
    }

    public void setItemClickList(IOnItemClickList<BleDeviceModel> itemClickList) {
        this.itemClickList = itemClickList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null entry is expected here and selects the add-device layout. Both layouts are set on
        // every bind because a recycled holder keeps the previous row's visibility.
        final BleDeviceModel model = list.get(position);
        boolean hasDevice = model != null;
        holder.lyAdd.setVisibility(hasDevice ? View.GONE : View.VISIBLE);
        holder.lyItem.setVisibility(hasDevice ? View.VISIBLE : View.GONE);
        if (hasDevice) {
            // An empty stored path means no custom logo, so the bundled icon is used. Otherwise
            // ImageUtils decodes the file and itself falls back to the same icon when decoding
            // fails.
            String imageSp = BleUtils.getImageSp(context);
            if (TextUtils.isEmpty(imageSp)) {
                holder.ivLogo.setImageResource(R.drawable.icon);
            } else {
                ImageUtils.loadImage(context, imageSp, R.drawable.icon, holder.ivLogo);
            }
            holder.tvName.setText(model.getBleNameStr());
            holder.tvAddress.setText(model.getAddress());
            // The connection text follows isLoading alone: true gives device_not_connected and
            // false gives device_connected.
            holder.tvConnection.setText(isLoading ? R.string.device_not_connected : R.string.device_connected);
            // 搜索/连接中显示旋转的加载图标
            if (isLoading) {
                holder.ivRefresh.setVisibility(View.VISIBLE);
                holder.ivRefresh.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_upload_progress));
            } else {
                // Clearing the animation before hiding stops a recycled holder from keeping a spin
                // that an earlier bind started.
                holder.ivRefresh.clearAnimation();
                holder.ivRefresh.setVisibility(View.GONE);
            }
        }
        // The listener covers the whole row and captures model, so tapping the add row passes
        // null. itemClickList is read at click time, so a listener set after binding still takes
        // effect.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickList != null) {
                    itemClickList.itemClick(model);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once per holder, so later binds reuse them instead of searching the
     * layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lyAdd, lyItem;
        ImageView ivLogo, ivRefresh;
        TextView tvName, tvAddress, tvConnection;

        ViewHolder(View itemView) {
            super(itemView);
            lyAdd = itemView.findViewById(R.id.lyAdd);
            lyItem = itemView.findViewById(R.id.lyItem);
            ivLogo = itemView.findViewById(R.id.ivLogo);
            ivRefresh = itemView.findViewById(R.id.ivRefresh);
            tvName = itemView.findViewById(R.id.tvName);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            tvConnection = itemView.findViewById(R.id.tvConnection);
        }
    }
}
