/*
 * Shows a bottom-anchored dialog listing take photo, pick from album and cancel. Camera taps, and
 * album taps in single mode, go to the caller's ClickListener; album taps in multi mode open the
 * multi-image selector itself, capped at maxNum. The list is built in onCreate, and the window
 * layout and item listener are set in onStart. Every tap dismisses the dialog, so setFlag and
 * setMaxPic must be called before the user taps.
 */
package com.eltevio.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.eltevio.adapter.DialogAdapter;
import com.eltevio.ecstore.R;
import com.eltevio.imageloader.MyImageLoader;
import com.yuyh.library.imgsel.ImageSelector;

import java.util.ArrayList;
import java.util.List;

public class BottomFunctionPopupwindow extends Dialog {

    private ListView mShareListView;
    private DialogAdapter mDialogAdapter;

    private List<String> mShareList = new ArrayList<>();
    private ImageSelector loader;

    /**
     * Upper bound passed to the multi-select picker; stays 0 unless setMaxPic is called.
     */
    public int maxNum;
    /**
     * When true, an album tap goes to ClickListener.picClick; when false, it launches the
     * multi-select picker directly.
     */
    public boolean isSinge = false;

    private ClickListener clickListener;

    /**
     * The listener may be null; both callbacks are null-checked, so a null listener makes those
     * taps only dismiss.
     */
    public BottomFunctionPopupwindow(@NonNull Context context, ClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_dialog_list);
        mShareListView = findViewById(R.id.view_image_listview);
        mShareList.add("拍照");
        mShareList.add("从手机相册选择");
        mShareList.add("取消");
        // getOwnerActivity() serves as the adapter context and later as the picker's launch
        // activity, so the dialog needs an owner activity.
        mDialogAdapter = new DialogAdapter(mShareList, getOwnerActivity());
        mShareListView.setAdapter(mDialogAdapter);
        loader = new ImageSelector() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                MyImageLoader.displayDefaultImage("file://" + path, imageView);
            }
        };
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window dialogWindow = this.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.myDialog);
        // Stretches the window to full screen width and keeps the height it already has.
        dialogWindow.setLayout(SpUtil.getScreenWidth(getOwnerActivity()), dialogWindow.getAttributes().height);//设置宽度
        setCancelable(true);
        // Runs on every onStart; each call replaces the previous item listener, so listeners never
        // stack.
        setListen();
    }

    public void setFlag(boolean flag) {
        isSinge = flag;
    }

    public void setMaxPic(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setListen(){
        mShareListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 2 (cancel) matches no case and only reaches dismiss().
                switch (position) {
                    case 0://拍照
                        if (clickListener != null) {
                            clickListener.cameraClick();
                        }
                        break;
                    case 1://从手机相册选择
                        if (isSinge) {
                            if (clickListener != null) {
                                clickListener.picClick();
                            }

                        } else {
                            ImageTools.Multiselect(loader, getOwnerActivity(), maxNum);
                        }
                        break;
                }
                // Runs for every position, so the dialog closes before the launched activity or
                // the callback returns a result.
                dismiss();
            }
        });
    }
    
    public interface  ClickListener {
        void cameraClick();

        void picClick();
    }
}
