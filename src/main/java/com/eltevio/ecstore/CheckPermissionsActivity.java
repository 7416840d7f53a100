/*
 * Base activity that, on each resume at API level M or later, collects every permission the app's
 * manifest declares that is not yet granted and requests them all in one batch. Once a result for
 * that request arrives, it stops checking for the life of this activity instance.
 */
package com.eltevio.ecstore;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查并申请清单中声明、尚未获得的权限
 */
public class CheckPermissionsActivity extends Activity {

    private static final int PERMISSION_REQUEST_CODE = 0;

    /**
     * 用户答复过一次后不再反复申请
     */
    private boolean isNeedCheck = true;

    @Override
    protected void onResume() {
        super.onResume();
        // checkSelfPermission and requestPermissions exist only from API level M on, so older
        // versions skip the check entirely.
        if (isNeedCheck && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions();
        }
    }

    private void checkPermissions() {
        List<String> needRequest = new ArrayList<>();
        try {
            // GET_PERMISSIONS fills requestedPermissions, which is null when the manifest declares
            // none. If the package lookup throws, the list stays empty and nothing is requested.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            if (packageInfo.requestedPermissions != null) {
                for (String permission : packageInfo.requestedPermissions) {
                    if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        needRequest.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // When every declared permission is already granted, no request is made and isNeedCheck
        // stays true, so the next resume checks again.
        if (!needRequest.isEmpty()) {
            requestPermissions(needRequest.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Any answer, granted or denied, ends the checks, so a denied permission is not asked
            // for again on later resumes.
            isNeedCheck = false;
        }
    }
}
