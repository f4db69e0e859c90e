/*
 * Runs a runtime-permission request for its host activity and reports the outcome through the
 * callback held by PermissionHelper. When the activity is created it reads its arguments: the auto
 * mode gathers the dangerous permissions declared in the manifest, and the self mode checks the
 * array the caller passed in. Permissions already held go into grantedPermissionList; the rest are
 * narrowed to those the manifest declares and passed to requestPermissions. The result is sorted
 * into refused and newly granted lists, the refusals may be asked for once more, and then
 * onGranted, onRefused and, if nothing was refused, onAllGranted are called before the fragment
 * removes itself.
 */
package com.welbelix.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.welbelix.permission.constant.PermissionConstant;
import com.welbelix.permission.entity.MkPermission;
import com.welbelix.permission.helper.PermissionHelper;
import com.welbelix.permission.inf.IMkPermissionCallback;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.permission.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MkPermissionHandlerFragment extends Fragment {

    /**
     * Permissions held before any dialog; at the end the newly granted ones are appended and the
     * whole list goes to onGranted.
     */
    private List<String> grantedPermissionList = new ArrayList<>();

    /**
     * Permissions still denied after a result; it is cleared before the retry so that onRefused
     * only sees the final refusals.
     */
    private List<String> refusedPermissionList = new ArrayList<>();

    /**
     * Permissions granted through the dialogs, collected across both the first and the second
     * round.
     */
    private List<String> curGrantedPermissionList = new ArrayList<>();

    /**
     * When true, a denied permission whose rationale is not shown gets a Toast built from the tip
     * map.
     */
    private boolean isShowPermissionTips = false;

    /**
     * When true, refusals from the first round are requested once more with
     * REQUEST_SECOND_PERMISSION_CODE.
     */
    private boolean isRequestAgain = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            int type = bundle.getInt("request_type");
            String[] permissions = bundle.getStringArray("permissions");
            isShowPermissionTips = bundle.getBoolean("is_show_permission_tips");
            isRequestAgain = bundle.getBoolean("is_request_again");
            // A type that matches neither constant does nothing, and the fragment is not removed.
            if (type == PermissionConstant.AUTO_REQUEST_CODE) {
                mkCreatePermissionHandler();
            }

            if (type == PermissionConstant.SELF_REQUEST_CODE) {
                // A missing or empty array is only logged, and the fragment stays attached.
                if (permissions != null && permissions.length >= 1) {
                    requestSelfPermission(getActivity(), permissions);
                } else {
                    MkLog.e("request error, permissions is empty");
                }
            }
        } else {
            MkLog.e("request error, bundle is null");
        }
    }

    /**
     * 转换
     */
    private String[] getStrings4List(List<String> list) {
        String[] strings = new String[list.size()];

        for (int i = 0; i < list.size(); i++) {
            strings[i] = list.get(i);
        }
        return strings;
    }

    /**
     * 用户自行申请权限
     */
    private void requestSelfPermission(Activity activity, String[] permissions) {
        try {
            // Clearing all three lists lets a reused instance start fresh; this mode never reads
            // the manifest.
            grantedPermissionList.clear();
            refusedPermissionList.clear();
            curGrantedPermissionList.clear();
            List<String> refusedPerList = new ArrayList<>();

            for (int i = 0; i < permissions.length; i++) {
                if (MkPermissionHandler.getInstance().checkSelfPermission(activity, permissions[i])) {
                    grantedPermissionList.add(permissions[i]);
                } else {
                    refusedPerList.add(permissions[i]);
                }
            }

            // Example: asking for CAMERA and RECORD_AUDIO while CAMERA is already held gives
            // granted [CAMERA] and cuePermissions [RECORD_AUDIO].
            String[] cuePermissions = getStrings4List(refusedPerList);

            // When everything is already held, onRefused is never called; the callback gets the
            // granted list and onAllGranted right away.
            if (cuePermissions.length <= 0) {
                IMkPermissionCallback callback = PermissionHelper.getInstance().getMkPermissionCallback();
                if (callback != null) {
                    callback.onGranted(grantedPermissionList);
                    callback.onAllGranted();
                }
                //移除Fragment
                onPermissionHandleComplete(activity);
            } else {
                mkRequestPermission(cuePermissions);

                MkLog.e("MkPermissionHandler");
                MkLog.e("------申请的权限 START------");
                // Logs the full requested array, not only the permissions that are missing.
                for (int i = 0; i < permissions.length; i++) {
                    MkLog.d(permissions[i]);
                }
                MkLog.e("------申请的权限 END------");
            }
        } catch (Exception e) {
            // An exception is only logged, so the callback may never be invoked.
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * 在清单文件中获取危险权限集合，判断哪些权限已经允许，哪些权限有待申请
     */
    private void requestPermission4Manifest(Activity activity) {
        try {
            List<MkPermission> permissionList = PermissionUtils.getManifestDangerousPermission(activity);
            List<String> permissionDecList = new ArrayList<>();
            List<String> needHandlerPerList = new ArrayList<>();
            grantedPermissionList.clear();
            // An empty manifest list leaves this true, so the callback gets an empty list plus
            // onAllGranted.
            boolean isAllGranted = true;

            for (int i = 0; i < permissionList.size(); i++) {
                MkPermission permission = permissionList.get(i);
                String permissionDec = permission.getPermissionDec();
                permissionDecList.add(permissionDec);

                if (permission.isAllow()) {
                    grantedPermissionList.add(permissionDec);
                } else {
                    needHandlerPerList.add(permissionDec);
                    isAllGranted = false;
                }
            }

            if (isAllGranted) {
                MkLog.d("已经获得所有权限");
                //回调处理
                IMkPermissionCallback callback = PermissionHelper.getInstance().getMkPermissionCallback();
                if (callback != null) {
                    // Every declared permission is allowed in this branch, so this list holds the
                    // same names as grantedPermissionList.
                    callback.onGranted(permissionDecList);
                    callback.onAllGranted();
                }
                //移除Fragment
                onPermissionHandleComplete(activity);
            } else {
                String[] permissions = new String[needHandlerPerList.size()];

                for (int i = 0; i < needHandlerPerList.size(); i++) {
                    permissions[i] = needHandlerPerList.get(i);
                }

                mkRequestPermission(permissions);

                MkLog.e("MkPermissionHandler");
                MkLog.e("------需要申请的权限 START------");
                // Logs every declared dangerous permission, including the ones already granted.
                for (int i = 0; i < permissionList.size(); i++) {
                    MkLog.d(permissionList.get(i).toString());
                }
                MkLog.e("------需要申请的权限 END------");
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * 申请权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results with any other request code are ignored, so the fragment stays in place.
        if (requestCode == PermissionConstant.REQUEST_MULTI_PERMISSION_CODE || requestCode == PermissionConstant.REQUEST_SECOND_PERMISSION_CODE) {
            IMkPermissionCallback callback = PermissionHelper.getInstance().getMkPermissionCallback();
            mkCheckSelfPermission(getActivity(), permissions, grantResults, requestCode, callback);
        }
    }

    /**
     * 处理完权限申请后移除Fragment
     */
    private void onPermissionHandleComplete(Activity activity) {
        try {
            // Uses the host activity's FragmentManager; commit can throw after the state has been
            // saved, and that is caught and logged here.
            activity.getFragmentManager().beginTransaction().remove(MkPermissionHandlerFragment.this).commit();
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * 扫描清单文件申请权限
     */
    public void mkCreatePermissionHandler() {
        // grantedPermissionList is cleared inside requestPermission4Manifest instead.
        refusedPermissionList.clear();
        curGrantedPermissionList.clear();

        requestPermission4Manifest(getActivity());
    }


    /**
     * 申请单个权限
     */
    private void mkRequestPermission(String permissionDec, int requestCode) {
        mkRequestPermission(new String[]{permissionDec}, requestCode);
    }


    /**
     * 申请权限
     */
    private void mkRequestPermission(String[] permissionDecs) {
        // First-round requests use the multi code, which is the only code that allows a retry.
        mkRequestPermission(permissionDecs, PermissionConstant.REQUEST_MULTI_PERMISSION_CODE);
    }


    /**
     * 申请权限，只申请在清单文件中声明过的权限
     */
    private void mkRequestPermission(String[] permissionDecs, int requestCode) {
        // Below Marshmallow permissions are granted at install time, so only a line is logged and
        // no callback or removal happens here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            printContainsPermissionLog(getActivity());
            String[] realPermissions = realPermissionDecs4ManifestFile(getActivity(), permissionDecs);
            // With nothing declared there is no dialog, so the results are judged directly. The
            // zero-filled array has the original length because mkCheckSelfPermission only uses it
            // for its length and rechecks each permission itself.
            if (realPermissions.length > 0) {
                requestPermissions(realPermissions, requestCode);
            } else {
                // 没有可申请的权限，直接回调结果
                mkCheckSelfPermission(getActivity(), permissionDecs, new int[permissionDecs.length], requestCode, PermissionHelper.getInstance().getMkPermissionCallback());
            }
        } else {
            MkLog.d("当前版本不需要动态申请权限");
        }
    }

    /**
     * Returns the declared subset in its original order; for example [CAMERA, READ_CONTACTS] with
     * states [true, false] gives [CAMERA]. If an exception occurs, the input array is returned
     * unchanged.
     */
    private String[] realPermissionDecs4ManifestFile(Context context, String[] permissionDecs) {
        List<String> realPermissionList;
        String[] realPermissions = permissionDecs;

        try {
            Boolean[] manifestState = PermissionUtils.permissionIsExistsManifestFile(context, permissionDecs);
            // This message is logged only when the state array is empty; otherwise each undeclared
            // permission is logged inside the loop.
            if (manifestState.length <= 0) MkLog.e("当前权限" + Arrays.toString(permissionDecs) + "没有在AndroidManifest文件中声明，不进行申请！！！");

            realPermissionList = new ArrayList<>();

            for (int i = 0; i < manifestState.length; i++) {
                if (manifestState[i]) {
                    realPermissionList.add(permissionDecs[i]);
                } else {
                    MkLog.e("当前权限" + permissionDecs[i] + "没有在AndroidManifest文件中声明，不进行申请！！！");
                }
            }

            //将集合转为数组
            realPermissions = new String[realPermissionList.size()];
            realPermissionList.toArray(realPermissions);

        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }

        return realPermissions;
    }

    /**
     * 打印已在清单文件中声明但未获得授权的特殊权限日志
     */
    private void printContainsPermissionLog(Context context) {
        // Only logs these two special permissions when they are declared but not granted; nothing
        // is requested for them.
        boolean isHasInstallPackagesPer = PermissionUtils.permissionIsExistsManifestFile(context, Manifest.permission.INSTALL_PACKAGES);
        boolean isHasOverlaysPer = PermissionUtils.permissionIsExistsManifestFile(context, Manifest.permission.SYSTEM_ALERT_WINDOW);

        if (isHasInstallPackagesPer && !PermissionUtils.isHasInstallPermission(context)) {
            MkLog.e("权限=" + Manifest.permission.INSTALL_PACKAGES + ", 未获得授权，需要在使用时进行申请");
        }

        if (isHasOverlaysPer && !PermissionUtils.isHasOverlaysPermission(context)) {
            MkLog.e("权限=" + Manifest.permission.SYSTEM_ALERT_WINDOW + ", 未获得授权，需要在使用时进行申请");
        }
    }

    /**
     * 提示内容
     */
    private static void showPermissionTip(Activity activity, String permissionDesc) {
        // The map pairs permission names with tip text. A shown entry is set to "", so each tip
        // appears at most once while the map lives.
        Map<String, String> permissionTipMap = PermissionHelper.getInstance().getPermissionTipMap();

        boolean isShowTip = false;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Tips\n");

        if (permissionTipMap != null && permissionTipMap.size() > 0) {
            // The same key is looked up size() times, but only the first pass can append, because
            // it blanks the entry; with three entries the second and third passes find "".
            for (int i = 0; i < permissionTipMap.size(); i++) {
                String entryVal = permissionTipMap.get(permissionDesc);
                if (!TextUtils.isEmpty(entryVal) && !MkPermissionHandler.getInstance().checkSelfPermission(activity, permissionDesc)) {
                    isShowTip = true;
                    stringBuilder.append(permissionDesc + "\n" + entryVal).append(";");
                    permissionTipMap.put(permissionDesc, "");
                }
            }

            if (isShowTip) {
                // Drops the trailing ";" added after the last tip.
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                Toast.makeText(activity, stringBuilder.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * 判断申请的权限是否被许可授权
     */
    private void mkCheckSelfPermission(Activity activity, String[] permissionDec, int[] grantResults, int requestCode, IMkPermissionCallback requestCallback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Loops for grantResults.length but rechecks each permission with checkSelfPermission
            // instead of reading the result values.
            for (int i = 0; i < grantResults.length; i++) {
                String permission = permissionDec[i];

                if (!MkPermissionHandler.getInstance().checkSelfPermission(activity, permission)) {
                    // After a denial, a false rationale usually means the user chose not to be
                    // asked again, so the tip is the only remaining hint.
                    if (!shouldShowRequestPermissionRationale(permission) && isShowPermissionTips) {
                        showPermissionTip(activity, permission);
                    }

                    refusedPermissionList.add(permission);
                } else {
                    curGrantedPermissionList.add(permission);
                }
            }

            // A retry happens only after the first round, when something was refused and
            // isRequestAgain is set; because the second round uses the second code, it cannot
            // retry again.
            if (requestCode == PermissionConstant.REQUEST_MULTI_PERMISSION_CODE && refusedPermissionList.size() != 0 && isRequestAgain) {
                if (refusedPermissionList.size() > 0) {
                    String[] permissions = new String[refusedPermissionList.size()];
                    for (int i = 0; i < refusedPermissionList.size(); i++) {
                        permissions[i] = refusedPermissionList.get(i);
                    }

                    // Cleared before the retry so the second result rebuilds the list with only
                    // the permissions still refused.
                    refusedPermissionList.clear();
                    mkRequestPermission(permissions, PermissionConstant.REQUEST_SECOND_PERMISSION_CODE);
                }
            } else {
                if (requestCallback != null) {
                    // onGranted and onRefused are both called even if a list is empty; the
                    // fragment is removed even when there is no callback.
                    grantedPermissionList.addAll(curGrantedPermissionList);
                    requestCallback.onGranted(grantedPermissionList);
                    requestCallback.onRefused(refusedPermissionList);
                    if (refusedPermissionList.size() == 0) {
                        requestCallback.onAllGranted();
                    }
                }
                //移除Fragment
                onPermissionHandleComplete(activity);
            }
        }
    }
}
