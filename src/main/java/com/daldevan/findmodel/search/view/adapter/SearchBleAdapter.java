/*
 * Backs a list view of scanned Bluetooth LE devices, showing each device's display name and
 * address in a recycled row. Callers either replace the whole list with setData or feed devices
 * one at a time through addBleDevice, which drops any whose address is already listed. Both
 * methods, like clearData, call notifyDataSetChanged so the list redraws.
 */
package com.daldevan.findmodel.search.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldevan.findmodel.R;
import com.daldevan.findmodel.search.model.BleDeviceModel;

import java.util.ArrayList;
import java.util.List;

public class SearchBleAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty, so getCount is 0 before any data arrives. After setData this is the caller's
     * own list object, so clearData, addBleDevice and getData all act on that same list.
     */
    private List<BleDeviceModel> list = new ArrayList<>();

    public SearchBleAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<BleDeviceModel> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public BleDeviceModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell devices apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_ble_list_reston, null);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvDeviceId = convertView.findViewById(R.id.tv_deviceid);
            // The holder is kept in the view's tag so a reused row skips the findViewById lookups.
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        BleDeviceModel model = getItem(position);
        holder.tvName.setText(model.getBleNameStr());
        holder.tvDeviceId.setText(model.getAddress());
        return convertView;
    }

    /**
     * 添加设备，地址已存在时忽略
     */
    public void addBleDevice(BleDeviceModel model){
        // A linear scan by address: a device already present is ignored even if its name has
        // changed. Each listed device needs a non-null address, because equals is called on it.
        for (BleDeviceModel device : list) {
            if(device.getAddress().equals(model.getAddress())){
                return;
            }
        }
        list.add(model);
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tvName,tvDeviceId;
    }

    public List<BleDeviceModel> getData() {
        return list;
    }

    public void clearData() {
        list.clear();
        notifyDataSetChanged();

    }

}
