/*
 * Base adapter over a list of items and one row layout. getView gets a ViewHolder for the row, new
 * or recycled, and passes it with the item to the subclass's convert, which fills the row. An
 * item's position serves as its id.
 */
package com.sdk.tysdk.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over one item layout. Each row is bound by convert with the row's ViewHolder.
 */
public abstract class SmartAdapter<T> extends BaseAdapter {

    protected Context context;
    /**
     * The caller's list itself, read on each getCount and getItem; changes to it show after
     * notifyDataSetChanged.
     */
    protected List<T> datas;
    protected int layoutId;

    public SmartAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the values of the item it showed before, so convert has to set
        // every field it uses.
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder helper, T item);
}
