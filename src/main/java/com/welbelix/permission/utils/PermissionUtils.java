/*
 * Answers permission questions about the running app through the package manager: whether install
 * or overlay rights are held, which manifest-requested permissions exist, and whether each is
 * granted now. getManifestPermission does the work for both list variants and filters by
 * MkManifest.permissionGroup only when normal permissions are excluded. The manifest-existence
 * checks build on the full list and match names exactly. Package lookup failures are logged and
 * give empty results instead of exceptions.
 */
package com.welbelix.permission.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.permission.entity.MkManifest;
import com.welbelix.permission.entity.MkPermission;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    public static boolean isOverMarshmallow() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

    public static boolean isOverOreo(){
	    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isHasInstallPermission(Context context){
        int appTargetVersion = context.getApplicationInfo().targetSdkVersion;
        // Both the device and the app's target SDK must be Oreo or later; an app targeting 25 on
        // an Oreo device takes the else branch and reports true.
        if(isOverOreo() && appTargetVersion >= Build.VERSION_CODES.O){
            return context.getPackageManager().canRequestPackageInstalls();
        }else{ // 6.0-7.1 没有此权限判断，默认有授权
            return true;
        }
    }

    public static boolean isHasOverlaysPermission(Context context){
        int appTargetVersion = context.getApplicationInfo().targetSdkVersion;
        // Same two-sided check at the Marshmallow level: device API 23 with target 22 reports true
        // without asking Settings.
        if(isOverMarshmallow() && appTargetVersion >= Build.VERSION_CODES.M){
            return Settings.canDrawOverlays(context);
        }else{ //6.0 以下 直接返回true 有权限
            return true;
        }
    }

    public static List<MkPermission> getManifestDangerousPermission(Context context){
        return getManifestPermission(context, false);
    }

    public static List<MkPermission> getManifestAllPermission(Context context){
        return getManifestPermission(context, true);
    }

    /**
     * Each entry's request code is its index in requestedPermissions, so codes are unique within
     * one result and follow manifest order.
     */
    private static List<MkPermission> getManifestPermission(Context context, boolean isContainsNormalPer){
        List<MkPermission> mkPermissionList = new ArrayList<MkPermission>();

        PackageInfo pi = null;
        PackageManager pm = context.getPackageManager();

        try {
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            String[] permissions = pi.requestedPermissions;

            // requestedPermissions is null when the manifest requests nothing, which leaves the
            // list empty.
            if (permissions != null) {
                for (int i = 0; i < permissions.length; i++) {
                    String permissionDec = permissions[i];
                    boolean permissionState = false;

                    int state = pm.checkPermission(permissionDec, context.getPackageName());
                    if (state == PackageManager.PERMISSION_GRANTED) {
                        permissionState = true;
                    }

                    if(isContainsNormalPer){
                        MkPermission permission = new MkPermission(permissionDec, i, permissionState);
                        mkPermissionList.add(permission);
                    }else{
                        // Kept only when the group lookup gives a non-empty string;
                        // TextUtils.isEmpty treats a null lookup result the same as an empty one.
                        String group = MkManifest.permissionGroup.get(permissionDec);
                        if(!TextUtils.isEmpty(group)){
                            MkPermission permission = new MkPermission(permissionDec, i, permissionState);
                            mkPermissionList.add(permission);
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Reached when the package name cannot be resolved; the list returned is then empty.
            MkLog.e(e.getMessage(), e);
        }

        return mkPermissionList;
    }


    /**
     * Wraps the array overload for a single name; if that call returns a zero-length array, the
     * answer is false.
     */
    public static boolean permissionIsExistsManifestFile(Context context, String permission){
        boolean state = false;

        String[] permissionArr = new String[] { permission };
        Boolean[] result = permissionIsExistsManifestFile(context, permissionArr);
        if(result.length > 0){
            state = result[0];
        }

        return state;
    }

    /**
     * Returns one flag per input name in input order, or a zero-length array for null or empty
     * input; the full manifest list is fetched once per call and compared with case-sensitive
     * equals.
     */
    public static Boolean[] permissionIsExistsManifestFile(Context context, String[] permission){
        Boolean[] existsState = new Boolean[0];
        try{

        	 if(permission != null && permission.length > 0){
        		 List<MkPermission> mkPermissionList = PermissionUtils.getManifestAllPermission(context);
                 existsState = new Boolean[permission.length];

                 // Filling false first means names absent from the manifest, or not reached
                 // because an earlier name threw, read as false instead of null.
                 for(int i =0; i < permission.length; i++){
                     existsState[i] = false;
                 }

                 // Example: input {CAMERA, X} where only CAMERA is requested yields {true, false}.
                 for(int i =0; i < permission.length; i++){
                     String permissionStr = permission[i];

                     for(int j = 0; j < mkPermissionList.size(); j++){
                         String mkPermissionDec = mkPermissionList.get(j).getPermissionDec();

                         if(permissionStr.equals(mkPermissionDec)){
                        	 existsState[i] = true;
                             // Stop at the first match, so duplicate manifest entries do not
                             // change the answer.
                             break;
                         }
                     }
                 }
        	 }

         }catch (Exception ex) {
             MkLog.e(ex.getMessage(), ex);
         }

        return existsState;
    }
}
