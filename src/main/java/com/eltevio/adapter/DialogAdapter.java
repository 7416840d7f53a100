/*
 * Adapts a list of strings to a list view. Each row is one inflated item layout whose text is the
 * string at that position, and each item id is its position.
 */
package com.eltevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltevio.ecstore.R;

import java.util.List;

/**
 * 底部对话框列表适配器
 */
public class DialogAdapter extends BaseAdapter {

    /**
     * The caller's list itself is kept, not copied. getCount and getView read it on every call, so
     * it must not be null.
     */
    private List<String> mList;
    private Context mContext;

    public DialogAdapter(List<String> l, Context c) {
        mList = l;
        mContext = c;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with false takes the layout params from the parent without attaching
            // the row. The row's root must be a TextView because it is cast to one below, and a
            // recycled view only has its text replaced.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_list, parent, false);
        }
        ((TextView) convertView).setText(mList.get(position));
        return convertView;
    }
}
