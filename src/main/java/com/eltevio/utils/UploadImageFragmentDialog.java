/*
 * Provides a DialogFragment form of the upload chooser, with the same three items and the same
 * direct launches through ImageTools, using the host from getActivity(). The adapter is created in
 * onAttach around the still-empty list. The list is filled and bound in onCreateView, and the
 * window layout and click listener are applied in onStart. Results reach the host activity's
 * onActivityResult under ImageTools request codes.
 */
package com.eltevio.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class UploadImageFragmentDialog extends DialogFragment {

    private ListView mShareListView;
    private DialogAdapter mDialogAdapter;

    private List<String> mShareList = new ArrayList<>();

    private ImageSelector loader;

    /**
     * Defaults to 0 until setMaxPic; it caps the multi-select picker.
     */
    public int maxNum;
    public boolean isSinge = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The adapter is built from mShareList while it is still empty; the items are added in
        // onCreateView before setAdapter.
        mDialogAdapter = new DialogAdapter(mShareList, activity);
    }


    @Override
    public void onStart() {

        super.onStart();

        // Relies on the fragment being shown as a dialog, so getDialog() has a window here.
        Window dialogWindow = this.getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.myDialog);
        // Stretches the window to the host activity's screen width, keeping its height.
        dialogWindow.setLayout(SpUtil.getScreenWidth(getActivity()), dialogWindow.getAttributes().height);//设置宽度
        setCancelable(true);
        // Needs mShareListView from onCreateView; it runs on every onStart and replaces the
        // previous listener.
        setListen();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Drops the title before the dialog gets its content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.view_dialog_list, container,false);
        initView(view);
        // Items are appended, not replaced, so the list gains three entries on every onCreateView
        // call.
        mShareList.add("拍照");
        mShareList.add("从手机相册选择");
        mShareList.add("取消");
        mShareListView.setAdapter(mDialogAdapter);
        loader = new ImageSelector() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                MyImageLoader.displayDefaultImage("file://" + path, imageView);
            }
        };
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void initView(View view){
        // Must run before setAdapter and setListen, which both use mShareListView.
        mShareListView = view.findViewById(R.id.view_image_listview);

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
                switch (position) {
                    case 0://拍照
                        // Result arrives in the host activity's onActivityResult, not in this
                        // fragment, because the activity starts it.
                        ImageTools.getPictureFromCamera(getActivity());
                        break;
                    case 1://从手机相册选择
                        if (isSinge) {
                            ImageTools.Single(loader,getActivity());
                        } else {
                            ImageTools.Multiselect(loader,getActivity(),maxNum);
                        }
                        break;
                }
                // Every position, cancel included, closes the fragment dialog after the launch.
                dismiss();
            }
        });
    }

}
