/*
 * Stand-in for the yuyh image selector library's ImgSelActivity, which no registry here serves.
 * Written from this app's calls: it lists the pictures on external storage, each shown through
 * the config's ImageSelector, lets the user pick one or up to maxNum, and returns RESULT_OK with
 * the picked paths as the ArrayList<String> extra "result" (a single pick cropped when needCrop).
 */
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImgSelActivity extends Activity {

    private static ImgSelConfig sConfig;

    private ImgSelConfig mConfig;
    private final List<String> mPaths = new ArrayList<>();
    private final ArrayList<String> mSelected = new ArrayList<>();

    public static void startActivity(Activity activity, ImgSelConfig config, int requestCode) {
        sConfig = config;
        activity.startActivityForResult(new Intent(activity, ImgSelActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfig = sConfig;
        getWindow().setStatusBarColor(mConfig.statusBarColor);
        listPictures(Environment.getExternalStorageDirectory());

        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(mConfig.titleBgColor);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setTextColor(mConfig.titleColor);
        back.setCompoundDrawablesWithIntrinsicBounds(mConfig.backResId, 0, 0, 0);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        back.setCompoundDrawablePadding(padding / 2);
        back.setPadding(padding, 0, padding, 0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = new TextView(this);
        title.setText(mConfig.title);
        title.setTextColor(mConfig.titleColor);
        Button confirm = new Button(this);
        confirm.setText(mConfig.btnText);
        confirm.setTextColor(mConfig.btnTextColor);
        confirm.setBackgroundTintList(ColorStateList.valueOf(Color.DKGRAY));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);

        TextView allImages = new TextView(this);
        allImages.setText(mConfig.allImagesText);

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mPaths.size();
            }

            @Override
            public Object getItem(int position) {
                return mPaths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = convertView == null ? new ImageView(ImgSelActivity.this) : (ImageView) convertView;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setAlpha(mSelected.contains(mPaths.get(position)) ? 0.5f : 1f);
                mConfig.loader.displayImage(ImgSelActivity.this, mPaths.get(position), imageView);
                return imageView;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = mPaths.get(position);
                if (!mConfig.multiSelect) {
                    mSelected.add(path);
                    done();
                } else if (mSelected.contains(path)) {
                    mSelected.remove(path);
                } else if (mSelected.size() < mConfig.maxNum) {
                    mSelected.add(path);
                }
                adapter.notifyDataSetChanged();
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(allImages);
        root.addView(grid);
        setContentView(root);
    }

    /**
     * Walks the storage folder tree in sorted name order, skips folders starting with a dot, and
     * keeps files ending in .jpg, .jpeg or .png. The library itself takes its list from the
     * MediaStore image index instead of reading folders.
     */
    private void listPictures(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory() && !name.startsWith(".")) {
                listPictures(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                mPaths.add(file.getAbsolutePath());
            }
        }
    }

    private void done() {
        if (!mConfig.multiSelect && mConfig.needCrop && mSelected.size() == 1) {
            mSelected.set(0, crop(mSelected.get(0)));
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", mSelected));
        finish();
    }

    /**
     * Cuts the centre of the picture to aspectX:aspectY and scales it to outputX x outputY.
     */
    private String crop(String path) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return path;
        }
        int width = Math.min(source.getWidth(), source.getHeight() * mConfig.aspectX / mConfig.aspectY);
        int height = width * mConfig.aspectY / mConfig.aspectX;
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, mConfig.outputX, mConfig.outputY, true);
        File out = new File(getExternalCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            return path;
        }
        return out.getAbsolutePath();
    }
}
