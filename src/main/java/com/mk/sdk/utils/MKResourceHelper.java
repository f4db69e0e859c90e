/*
 * Resolves resource IDs by name and type within the app's own package, so code can find layouts,
 * views and drawables without the generated R class. RealNameDialog uses it for its layout and
 * buttons, passing the type strings held in ResourceType.
 */
package com.mk.sdk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.mk.sdk.utils.biz.MKBizUtils;

/**
 * 	资源文件读取帮助类
 *
 */
public class MKResourceHelper {
	
	/**
	 * 	通过ResourcesIdentifier来获取ID数据
	 * @param context
	 * @param resourceStringType
	 * 	type , like:drawable , layout
	 * @param name
	 * 	name , mk_compourd_blackitem_min
	 * @return
	 */
	public static int getResourcesByIdentifier(Context context,String resourceStringType , 
			String name){
		// -1 is returned when the arguments are empty, the context is null or the lookup throws. A
		// name that simply isn't found yields Android's own 0 from getIdentifier, so callers see
		// two different "missing" values.
		int id = -1;
		if(TextUtils.isEmpty(name)
				|| TextUtils.isEmpty(resourceStringType))
			return id;
		if(context == null)
		{
			MKBizUtils.mkPrivateLogE("context, create resource error because of context is null");
			return id;
		}
		try {
			String packName = context.getPackageName();
			Resources resource = context.getResources();
			if(resource != null)
			{
				id = resource.getIdentifier(name, resourceStringType , packName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}
	// 资源类型
	public static class ResourceType {
		/**
		 * These are Android resource type names, passed as the type argument of getIdentifier.
		 */
		public static String LAYOUT = "layout";	//布局
		public static String ID = "id"; //view id
		public static String DRAWABLE = "drawable"; //图片 布局资源id
		public static String STYLE = "style";//样式资
		public static String ANIM = "anim";//动画
	}
	
}
