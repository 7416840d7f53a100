/*
 * Binds a list of MenuModel entries to menu rows. Each row shows an icon glyph drawn in
 * iconfont.ttf from assets, along with the entry's name. The row whose position equals selectItem
 * is coloured select_bg, and every other row is coloured menu_selector. setSelectItem stores the
 * new index and calls notifyDataSetChanged, so visible rows are rebound and recoloured.
 */
package com.eltevio.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltevio.ecstore.R;
import com.eltevio.model.MenuModel;

import java.util.List;

/**
 * 主界面菜单列表适配器
 */
public class MainMenuAdapter extends BaseAdapter {

    private List<MenuModel> mMenuNameList;
    private Context mContext;
    private Typeface iconfont;

    /**
     * Starts at 0, so the first row is highlighted until set. An index outside the list highlights
     * no row.
     */
    private int selectItem;

    public int getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }

    public MainMenuAdapter(List<MenuModel> l, Context c) {
        mMenuNameList = l;
        mContext = c;
        // Loaded once per adapter and shared by every row instead of being created in getView.
        iconfont = Typeface.createFromAsset(c.getAssets(), "iconfont.ttf");
    }

    @Override
    public int getCount() {
        // The list is held as given, so changes made to it appear after notifyDataSetChanged.
        return mMenuNameList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMenuNameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so findViewById runs only when
        // a row is first inflated.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_main_menu,parent, false);
            holder = new ViewHolder();
            holder.mMenuIconText = convertView.findViewById(R.id.main_menu_icon);
            holder.mMenuText = convertView.findViewById(R.id.main_menu_text);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mMenuIconText.setText(mMenuNameList.get(position).icon);
        holder.mMenuIconText.setTypeface(iconfont);
        holder.mMenuText.setText(mMenuNameList.get(position).name);


        // Both branches set colours because a recycled view keeps whatever colour it was last
        // given.
        if (selectItem == position) {
            holder.mMenuIconText.setTextColor(mContext.getResources().getColor(R.color.select_bg));
            holder.mMenuText.setTextColor(mContext.getResources().getColor(R.color.select_bg));
        } else {
            holder.mMenuIconText.setTextColor(mContext.getResources().getColor(R.color.menu_selector));
            holder.mMenuText.setTextColor(mContext.getResources().getColor(R.color.menu_selector));
        }

        return convertView;
    }

    static class ViewHolder{
        TextView mMenuIconText;
        TextView mMenuText;
    }
}
