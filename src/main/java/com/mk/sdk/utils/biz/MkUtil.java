/*
 * File helpers: a check for whether external storage is mounted, a reader that joins a text file's
 * lines, and a writer that saves a string as UTF-8, creating folders as needed.
 */
package com.mk.sdk.utils.biz;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class MkUtil {

	
	/**
	 * SD卡是否挂载
	 * 
	 * @return
	 */
	public static boolean isSDMOUNTED() {
		String externalStorageState = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(externalStorageState);
	}

	public static String readerFile(String path)
	{
		StringBuilder contentBuilder = new StringBuilder();
		File f = new File(path);
		BufferedReader br = null;
		FileReader fr = null;
		// A missing path or a directory returns "" without reading.
		if(f.exists() && f.isFile())
		{
			 try  
			{
				fr = new FileReader(f);
				br = new BufferedReader(fr);
				String s;  
				while (( s = br.readLine()) != null)  
				{  
					// Line breaks are dropped, so a file holding "a" and "b" on two lines reads as
					// "ab".
					contentBuilder.append(s);  
				}
			
			 }catch (Exception e){
				 e.printStackTrace();
			 }
			 finally  
		  	{  
		  		try  
		  		{  
		  			if(fr != null)
		  				fr.close();
		  			if(br != null)
		  				br.close();
		  		}catch (IOException e) {  
					e.printStackTrace();  
				}  
		  	}  
		}
		return contentBuilder.toString();
		
	}
	
	/** 
	 * 写txt文件 
	 * @param content 内容
	 * @param filePath 文件路径
	 * @param fileName 文件名称
	 * @return
	 */
	public static boolean writeTxtFile(String content,String filePath,String fileName){ 
		boolean flag = false; 
		FileOutputStream o = null; 
		String targetFile = filePath + File.separator + fileName;
		try { 
		File fileDir = new File(filePath);
		
		if (!fileDir.exists()) {  
			// If the folders cannot be created, opening the stream below throws and the method
			// returns false.
			fileDir.mkdirs();  
		}  
		// Any existing file is overwritten, not appended to.
		o = new FileOutputStream(targetFile); 
		o.write(content.getBytes("utf-8")); 
		o.close(); 
		// true means both the write and the close succeeded.
		flag = true;
		}catch (Exception e) {  
		e.printStackTrace(); 
		} 
		return flag; 
	}
	
}
