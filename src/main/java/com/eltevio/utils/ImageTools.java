/*
 * Launches image-acquisition activities for a caller Activity. It can open the library image
 * selector in single mode (with a 1:1 crop to 200x200) or in multi mode, the system crop action,
 * the camera, or the gallery picker. Every launch uses startActivityForResult, so results arrive
 * in the caller's onActivityResult keyed by the MERCHANT_* codes. Both selector modes and the
 * gallery share MERCHANT_PHOTO_DATA. Camera and gallery launches first point the static
 * mCurrentPhotoFile at a new timestamped file in the caches directory, and all callers share that
 * one field.
 */
package com.eltevio.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.eltevio.ecstore.R;
import com.yuyh.library.imgsel.ImageSelector;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 处理图片裁剪工具类
 */
public class ImageTools {

    /**
     * Request codes the caller's onActivityResult matches: crop, camera and album or gallery.
     */
    public static final int MERCHANT_ZOOM_DATA = 1001;
    public static final int MERCHANT_CAMERA_DATA = 1002;
    public static final int MERCHANT_PHOTO_DATA = 1003;
    private static final int REQUEST_CODE = 0;
    /**
     * Target file for the latest camera or gallery launch; static, so a newer launch overwrites
     * it.
     */
    public static File mCurrentPhotoFile;
    public static File mSDPhotoFile;

    /**
     * Opens the library picker in single-pick mode with cropping on and no camera tile.
     */
    public static void Single(ImageSelector loader,Activity activity){
        // 启动图片选择器
        ImgSelConfig config = new ImgSelConfig.Builder(activity, loader)
                // 是否多选
                .multiSelect(false)
                // "确定"按钮文字
                .btnText("确定")
                // "确定"按钮文字颜色
                .btnTextColor(Color.WHITE)
                // 状态栏颜色
                .statusBarColor(Color.parseColor("#3F51B5"))
                // 返回图标ResId
                .backResId(R.drawable.abc_ic_ab_back_mtrl_am_alpha)
                // 标题
                .title("相册")
                // 标题文字颜色
                .titleColor(Color.WHITE)
                // TitleBar背景色
                .titleBgColor(Color.parseColor("#3F51B5"))
                .allImagesText("全部")
                // 是否裁剪
                .needCrop(true)
                .cropSize(1, 1, 200, 200)
                // 第一个是否显示相机
                .needCamera(false)
                // 最大选择图片数量
                .maxNum(5)
                .build();
        // Returns under MERCHANT_PHOTO_DATA, the same code used by Multiselect and the gallery, so
        // the code alone does not tell these results apart.
        ImgSelActivity.startActivity(activity, config, MERCHANT_PHOTO_DATA);
    }

    /**
     * Opens the picker in multi-select mode without cropping; rememberSelected(false) makes each
     * launch start with nothing ticked, and maxNum caps how many the user can pick.
     */
    public static void Multiselect(ImageSelector loader,Activity activity,int maxNum){
        ImgSelConfig config = new ImgSelConfig.Builder(activity, loader)
                // 是否多选
                .multiSelect(true)
                // "确定"按钮文字
                .btnText("确定")
                // 不记住已选图片
                .rememberSelected(false)
                // "确定"按钮文字颜色
                .btnTextColor(Color.WHITE)
                // 状态栏颜色
                .statusBarColor(Color.parseColor("#3F51B5"))
                // 返回图标ResId
                .backResId(R.drawable.abc_ic_ab_back_mtrl_am_alpha)
                // 标题
                .title("相册")
                // 标题文字颜色
                .titleColor(Color.WHITE)
                // TitleBar背景色
                .titleBgColor(Color.parseColor("#3F51B5"))
                .allImagesText("全部")
                // 是否裁剪
                .needCrop(false)
                .cropSize(1, 1, 200, 200)
                // 第一个是否显示相机
                .needCamera(false)
                // 最大选择图片数量
                .maxNum(maxNum)
                .build();
        ImgSelActivity.startActivity(activity, config, MERCHANT_PHOTO_DATA);
    }

    /**
     * 裁剪图片
     */
    public static void startPhotoZoom(Uri fromFile, Activity activity) {
        // Sends the crop intent for a 1:1 region scaled to 200x200 JPEG; return-data asks the crop
        // activity to put the bitmap in the result intent, delivered under MERCHANT_ZOOM_DATA.
        MyDebug.print("图片剪裁开始");
        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(fromFile, "image/*");

        intent.putExtra("crop", "true");

        intent.putExtra("aspectX", 1);

        intent.putExtra("aspectY", 1);

        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("outputFormat", "JPEG");//返回格式

        intent.putExtra("return-data", true);

        intent.putExtra("noFaceDetection", true);//去除人脸识别
        activity.startActivityForResult(intent, MERCHANT_ZOOM_DATA);


    }
    /**
     * 调用照相机
     */
    public static void getPictureFromCamera(Activity activity) {
        // The caches directory is created when missing so the camera app has a place to write the
        // output file.
        File filedir = new File(FileSystem.getCachesDir(activity, true).getAbsolutePath());
        if (!filedir.exists()) {
            filedir.mkdirs();
        }
        // The name has one-second resolution, so two launches within the same second reuse the
        // same file name.
        mCurrentPhotoFile = new File(FileSystem.getCachesDir(activity, true).getAbsolutePath(), ImageTools.getPhotoFileName());
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT asks the camera app to save the full image to mCurrentPhotoFile; the caller
        // reads it from there when MERCHANT_CAMERA_DATA returns.
        it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
        activity.startActivityForResult(it, MERCHANT_CAMERA_DATA);
    }

    /**
     * 调用系统相册
     */
    public static void getPictureFromGallery(Activity activity) {
        File filedir = new File(FileSystem.getCachesDir(activity, true).getAbsolutePath());
        if (!filedir.exists()) {
            filedir.mkdirs();
        }
        // Resets the shared mCurrentPhotoFile, replacing any earlier camera target.
        mCurrentPhotoFile = new File(FileSystem.getCachesDir(activity, true).getAbsolutePath(), ImageTools.getPhotoFileName());
        Intent it = new Intent(Intent.ACTION_PICK, null);
        it.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The picked image's URI comes back in the result intent data under MERCHANT_PHOTO_DATA.
        activity.startActivityForResult(it, MERCHANT_PHOTO_DATA);
    }


    public static String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The single quotes make IMG literal, so names read IMG_, then date digits, an underscore
        // and time digits, with .jpg appended.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }
}
