/*
 * Scans QR codes from the camera preview. The camera is opened on resume and released on pause,
 * while the preview surface may appear before or after that. So both surfaceCreated and onResume
 * start the preview, and they only do so once both the camera and the surface exist, tracked by
 * mHasSurface. Each preview frame is decoded as luminance data. The first frame that decodes
 * returns its text with RESULT_OK and finishes the activity.
 */
package com.eltevio.scan;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * 二维码扫描: 相机预览, 逐帧解码, 扫到后以 "result" 返回
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "CaptureActivity";

    private SurfaceView mSurfaceView;
    private Camera mCamera;
    /**
     * True between surfaceCreated and surfaceDestroyed. It lets onResume restart the preview on a
     * surface that already exists.
     */
    private boolean mHasSurface;
    /**
     * One reader is reused for every frame. The reset in the finally clears its state after each
     * attempt, whether it decoded or not.
     */
    private final QRCodeReader mReader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSurfaceView = new SurfaceView(this);
        setContentView(mSurfaceView);
        mSurfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open throws a RuntimeException when the camera cannot be opened. mCamera then
            // stays null, which onPause and surfaceCreated both check.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            Log.e(TAG, "open camera failed", e);
            return;
        }
        // The callback is set before the preview starts, so every frame reaches onPreviewFrame.
        mCamera.setPreviewCallback(this);
        if (mHasSurface) { // 界面未销毁时 surfaceCreated 不会再来, 在此重新开始预览
            surfaceCreated(mSurfaceView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        if (mCamera != null) {
            // Clearing the callback before release stops frames from arriving for a released
            // camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHasSurface = true;
        if (mCamera == null) {
            // Camera not open yet: the flag is already set, so onResume starts the preview later.
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "start preview failed", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHasSurface = false;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The preview size is read for each frame, and the whole frame is used with no crop and no
        // horizontal flip.
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            // Only the first successful decode gets here; finish ends the scan.
            setResult(RESULT_OK, new Intent().putExtra("result", result.getText()));
            finish();
        } catch (ReaderException e) {
            // 本帧没有二维码, 继续扫描
        } finally {
            mReader.reset();
        }
    }
}
