/*
 * Saves single Java objects to files on external storage with Java serialization, and offers
 * helpers to check the storage state, create directories, and list or delete files. A lazily
 * created singleton reached through get() holds no state, so each method works only from its
 * arguments. write() checks that storage is mounted, creates the target directory and replaces any
 * earlier file. read() deserializes one object back, accepting only String class descriptors, and
 * returns null on any failure.
 */
package com.bellalor.yubeinewsT.statistics.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;

public class StatisticsFileUtils {

	private StatisticsFileUtils()
	{
		
	}
	 
	private static StatisticsFileUtils instance = null;
	
	/**
	 * Creates the instance on the first call under the class lock; the second null check stops two
	 * threads that both saw null from each creating an instance.
	 */
	public static StatisticsFileUtils get()
	{
		if(instance == null)
		{
			synchronized (StatisticsFileUtils.class) {
				if(instance == null)
				{
					instance = new StatisticsFileUtils();
				}
			}
		}
		return instance;
	}
	/**
	 * 判断SDCard是否可用
	 * @return true 存在 false 不存在
	 */
	public boolean isStoreExist()
	{
		// Gives true only for MEDIA_MOUNTED; a card that is mounted read-only or removed reports
		// another state and gives false.
		if(Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			return true;
		else
			return false;
	}
	public String getSDCardRootPath()
	{
		return Environment.getExternalStorageDirectory().getPath();
	}
	/**
	 * 判断制定路径文件是否存在
	 * @param path 文件路径
	 * @return true 存在 false 不存在
	 */
	public boolean isExistsFile(String path)
	{
		File file = new File(path);
		return file.exists();
	}
	/**
	 * 创建指定路径的目录
	 * @param path 目录路径
	 */
	public void mkFile(String path)
	{
		if(!isExistsFile(path))
		{
			File file = new File(path);
			 file.mkdir();
			 // mkdirs also creates any missing parent directories, which mkdir alone does not;
			 // neither result is checked.
			 file.mkdirs();
		}
	}
	/**
	 * 获取指定目录的文件
	 * @param path 文件路径
	 * @return 返回文件列表
	 */
	public File[] getDirFiles(String path)
	{
		File file = new File(path);
		// listFiles returns null when path is not a directory or cannot be read, so callers must
		// check for null.
		return file.listFiles();
	}
	 
	/**
	 * 写入java对象
	 * 
	 * @param o 序列化java对象
	 * @param path 目录路径
	 * @param name 文件名
	 * 
	 */
	public void write(Object o,String path,String name)
	{
		// When storage is not mounted, nothing is written and no error is reported.
		if(isStoreExist())
		{
		    if(!isExistsFile(path))
		    	mkFile(path);
		    FileOutputStream fos = null;
		    ObjectOutputStream oos = null;
		    // path is the directory and name is the file, so path "dir" with name "rec" gives
		    // "dir" + separator + "rec".
		    String bakUrl = path+File.separator+name;
		    File bak = new File(bakUrl);
		    // Any earlier file is deleted and the File is rebuilt, so the stream opens a fresh
		    // file.
		    if(bak.exists())
		    {
		    	bak.delete();
		    	bak = new File(bakUrl); 
		    }
		    
		    try {
				fos = new FileOutputStream(bak.getPath());
				oos = new ObjectOutputStream(fos);     
				// o must be Serializable; otherwise writeObject throws NotSerializableException,
				// an IOException caught below.
				oos.writeObject(o); 
				oos.flush();
			} catch (IOException e) {
				e.printStackTrace();
				// A failed write deletes the partial file, so a later read() does not find a
				// half-written object.
				if(bak.exists())
				{
					bak.delete();
				}
			}finally
			{
				try {
					if(oos !=null)
					   oos.close();
					if(fos != null)
					   fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * 读取java对象
	 * @return java对象
	 */
	public Object read(File file)
	{
		  FileInputStream fis = null;
		  ObjectInputStream ois = null;
		  Object o = null;
		  try 
		  {
	        fis = new FileInputStream(file);
	        ois = new ObjectInputStream(fis) {
	        	// 文件里只有write()写入的JSON字符串，其他类不读回
	        	@Override
	        	protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
	        		// Any other class name throws InvalidClassException, which the IOException
	        		// branch catches, so read() returns null.
	        		if (!String.class.getName().equals(desc.getName())) {
	        			throw new InvalidClassException(desc.getName(), "not a statistics record");
	        		}
	        		return super.resolveClass(desc);
	        	}
	        };
	        
	        o = ois.readObject();
			
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (OptionalDataException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		  finally 
		  {
				try {
					if(fis !=null)
				    	   fis.close();
					if(ois != null)
					   ois.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		  // Stays null when the file is missing or corrupt, or when it holds a rejected class.
		  return o;
	}
	/**
	 * 删除指定文件
	 * @param path 文件路径
	 */
	public void deleteFile(String path)
	{
		File file =  new File(path);
		// The delete result is ignored, and a missing file is left as is.
		file.delete();
	}
}
