/*
 * Static file and stream helpers: checking and locating external storage, creating directories and
 * files, copying streams, hex digests of files, writing a stream into a file at a given offset for
 * resumable transfers, reading and writing text files, and downloading an image to a path over
 * HTTP. The digests read the file in 10240-byte chunks and render the bytes through convertToHex.
 * The two resumable entry points prepare the target file and then share the private
 * writeFromInput, which seeks, copies and reports progress. Several methods log or print failures
 * and signal them through a null or false result instead of throwing.
 */
package com.erp.service.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.erp.service.util.net.IResponseInfo;

import http.HTTPException;
import http.IHTTPListener;
import http.raw.HttpURLConnectionClient;
import http.raw.HttpUrlConnectionResponseInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class IOHelper
{
	/**
	 * Tag for the Log.e calls in the digest, write and read helpers.
	 */
	private static final String TAG = IOHelper.class.getSimpleName();

	/**
	 * 卡是否存在
	 * 
	 * @return
	 */
	public static boolean isSdCardExist()
	{
		// Only the fully mounted state counts; a read-only mount or any other state gives false.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED) ? true : false;
	}

	/**
	 * 获取sd卡根路径
	 * 
	 * @return
	 */
	public static String getSdCardPath()
	{
		// Stays null when isSdCardExist is false, so callers must check for null before building
		// paths.
		String sdPath = null;
		if (isSdCardExist())
			sdPath = Environment.getExternalStorageDirectory().toString();
		return sdPath;
	}

	/**
	 * 判断路径是否存在
	 * 
	 * @param path
	 * @return
	 */
	public static boolean isExistByPath(String path)
	{
		File file = new File(path);
		return file.exists() ? true : false;
	}

	/***
	 * 创建目录
	 * @param path 表示文件的全路径
	 * @return
	 */
	public static File createDir(String path)
	{
		File dir = new File(path);
		if (!dir.exists())
		{
			// The mkdirs result is not checked, so the returned File may still not exist if
			// creation failed.
			dir.mkdirs();
		}
		return dir;
	}
	
	/***
	 * 创建文件
	 * @param file 文件
	 */
	public static void createFile(File file)
	{
		if (!file.exists())
		{
			// Parent directories are created first because createNewFile fails when the parent is
			// missing.
			File parentDir =  file.getParentFile();
			if(!parentDir.exists())
			{
				parentDir.mkdirs();
			}
			try
			{
				// An IOException here is only printed and the caller gets no signal, so check
				// exists() afterwards if it matters.
				file.createNewFile();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/***
	 * 复制流
	 * @param input
	 * @param output
	 * @throws IOException
	 */
	public static void copy(InputStream input,OutputStream output) throws IOException
	{
		// Copies in 2048-byte chunks until read reports end of stream, then flushes and closes
		// both streams, so the caller cannot use either stream afterwards.
		byte[] bytes = new byte[2048];
		int len = 0;
		while((len = input.read(bytes) )>0)
		{
			output.write(bytes,0, len);
		}
		output.flush();
		input.close();
		output.close();
	}
	
	/***
	 * 获取头像
	 * @param url
	 * @param filePath
	 * @param listener
	 */
	public static void getPeoPhoto(final String url, final String filePath, final IHTTPListener<IResponseInfo> listener)
	{
		// The result comes through the callback passed to sendAsync and is forwarded to listener;
		// a null listener just suppresses the notifications.
		HttpURLConnectionClient client = new HttpURLConnectionClient();
		client.setFullUrl(url);
		// Connect timeout is 3000 ms and read timeout is 5000 ms.
		client.setConnectTimeout(3000);
		client.setReadTimeout(5000);
		client.sendAsync(new IHTTPListener<IResponseInfo>()
		{
			@Override
			public void onSuccess(Object tag, IResponseInfo info)
			{
				HttpUrlConnectionResponseInfo result = (HttpUrlConnectionResponseInfo) info;
				try
				{
					// The file is written and listener.onSuccess is called only for HTTP 200.
					// Another code or an IOException goes to listener.onException.
					if(result.getHttpURLConnection().getResponseCode() == HttpURLConnection.HTTP_OK)
					{
						InputStream input = result.getHttpURLConnection().getInputStream();
						
						File picturePath = new File(filePath);
						// createFile makes any missing parent directories before the
						// FileOutputStream opens the path.
						createFile(picturePath);
						OutputStream output = new FileOutputStream(picturePath);
						try
						{
							copy(input, output);
						} finally
						{
							output.close();
							input.close();
						}
						if (listener != null)
						{
							listener.onSuccess(tag, info);
						}
					} else if (listener != null)
					{
						listener.onException(tag, new HTTPException(result.getHttpURLConnection().getResponseCode(), "网络请求失败"));
					}
				} catch (IOException e)
				{
					e.printStackTrace();
					if (listener != null)
					{
						// An IOException while reading the status, streaming or writing the file
						// is reported as code 40003 rather than as the HTTP status.
						listener.onException(tag, new HTTPException(40003, "请求失败"));
					}
				}finally
				{
					// The connection is disconnected after success, after an error status and
					// after an IOException.
					if (result.getHttpURLConnection() != null)
					{
						result.getHttpURLConnection().disconnect();
					}
				}
			}

			@Override
			public void onException(Object tag, HTTPException ex)
			{
				// Transport failures from the client are passed on unchanged.
				if (listener != null)
				{
					listener.onException(tag, ex);
				}
			}

		});
	}
	
	/**
	 * Splits on & and then on =, so a=1&b gives the pairs (a, 1) and (b, empty). Only the part
	 * between the first and second = becomes the value. Null or empty input gives an empty list.
	 */
	public static List<NameValuePair> toNameValuePairList(String param)
	{
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		if(param != null && !param.equals(""))
		{
			String[] keys = param.split("\\&");
			for(String key : keys)
			{
				String[] nameValue = key.split("\\=");
				list.add(new BasicNameValuePair(nameValue[0], nameValue.length>1?nameValue[1]:""));
			}
		}
		return list;
	}
	
	/**
	 * Joins the pairs as name=value separated by &, so (a,1),(b,2) gives a=1&b=2 and an empty list
	 * gives an empty string. Names and values are used as they are.
	 */
	public static String fromNameValuePairList(List<NameValuePair> pairs)
	{
		String param = "";
		for(NameValuePair pair : pairs)
		{
			param += pair.getName() + "=" + pair.getValue() + "&";
		}
		// Removes the & left after the last pair.
		if(param.endsWith("&"))
		{
			param = param.substring(0, param.length() - 1);
		}
		return param;
	}
	
	/**
	 * Renders each byte as two lowercase hex digits, high nibble first, so 16 bytes give 32
	 * characters and 20 bytes give 40.
	 */
	private static String convertToHex(byte[] data) 
	{         
		StringBuffer buf = new StringBuffer();
		int len = 0;
		for (int i = 0; i < data.length; i++) 
		{
			// 先取高4位，再取低4位
			len = (data[i] >>> 4) & 0x0F;
			int two = 2;
			// Runs exactly twice: the first pass writes the high nibble, and the second writes the
			// low nibble set at the end of the first pass.
			while (two-- >= 1) 
			{ 
				if (len >= 0 && len <= 9) 
				{ 
					buf.append((char) (len + '0'));
				} 
				else 
				{
					// Values 10..15 map to a..f.
					buf.append((char) (len-10+'a'));
				}
				len = data[i] & 0xF;  
			}

	    }
		return buf.toString();
	}
	
	/***
	 * 获取文件的sha-1码
	 * @param filePath 文件的路径
	 * @return
	 * @throws IOException 
	 * @throws OutOfMemoryError 
	 */
	public static String getFileSha1(String filePath) throws OutOfMemoryError, IOException
	{
		return getFileSha1(new File(filePath));
	}
	
	/***
	 * 获取文件的sha-1码
	 * @param file 文件
	 * @return
	 * @throws IOException 
	 * @throws OutOfMemoryError 
	 */
	public static String getFileSha1(File file) throws OutOfMemoryError, IOException
	{
		 String retVal = null;
		 // Opened before the try, so a missing file throws FileNotFoundException to the caller and
		 // nothing needs closing.
		 FileInputStream fis = new FileInputStream(file);
		 //使用缓存读取，防止read出现内存不足的问题
		 try 
		 {
			 MessageDigest md = MessageDigest.getInstance("SHA-1");
			 byte[] buffer = new byte[10240];
			 int len = 0;
			 // Streams the file through the digest in 10240-byte chunks so the whole file never
			 // has to fit in memory; the result is 40 hex characters.
			 while((len = fis.read(buffer))>0)
			 {
				 md.update(buffer, 0, len);
			 }
			 byte[] encryptBytes = md.digest();
			 retVal = convertToHex(encryptBytes);
			} catch (NoSuchAlgorithmException e) 
			{  
				Log.e(TAG,"[getFileSha1]:"+e.getStackTrace().toString());
				e.printStackTrace(); 
				// An unavailable algorithm yields null instead of an exception, while read errors
				// still reach the caller as IOException.
				retVal = null;
			}catch(OutOfMemoryError e)
			{
				Log.e(TAG,"[getFileSha1]:"+e.getStackTrace().toString());
				e.printStackTrace();
				// OutOfMemoryError is logged and rethrown, not swallowed.
				throw e;
			}
			finally
			{
				// Runs on every path, including after a rethrown error.
				fis.close();
			}

		return retVal;
	}
	
	
	/***
	 * 获取文件的MD5码
	 * @param filePath 文件的路径
	 * @return
	 * @throws IOException 
	 * @throws OutOfMemoryError 
	 */
	public static String getFileMD5(String filePath) throws OutOfMemoryError, IOException
	{
		return getFileMD5(new File(filePath));
	}
	
	/***
	 * 获取文件的MD5码
	 * @param file 文件
	 * @return
	 * @throws IOException 
	 * @throws OutOfMemoryError 
	 */
	public static String getFileMD5(File file) throws OutOfMemoryError, IOException
	{
		 String retVal = null;
		 FileInputStream fis = new FileInputStream(file);
		 //使用缓存读取，防止read出现内存不足的问题
		 try 
		 {
			 // Same flow as getFileSha1 but with MD5, giving 32 hex characters, or null if MD5 is
			 // unavailable.
			 MessageDigest md = MessageDigest.getInstance("MD5");
			 byte[] buffer = new byte[10240];
			 int len = 0;
			 while((len = fis.read(buffer))>0)
			 {
				 md.update(buffer, 0, len);
			 }
			 byte[] encryptBytes = md.digest();
			 retVal = convertToHex(encryptBytes);
			} catch (NoSuchAlgorithmException e) 
			{  
				Log.e(TAG,"[getFileMD5]:"+e.getStackTrace().toString());
				e.printStackTrace(); 
				retVal = null;
			}catch(OutOfMemoryError e)
			{
				Log.e(TAG,"[getFileMD5]:"+e.getStackTrace().toString());
				e.printStackTrace();
				throw e;
			}
			finally
			{
				fis.close();
			}

		return retVal;
	}
	
	/***
	 * 开始断点续传文件
	 * @param filePath 文件路径
	 * @param input 输入流
	 * @param totalFileSize 文件的总大小
	 * @param position 输入流跳过的位置
	 * @return
	 * @throws IOException 
	 */
	public static File trancStart(String filePath,InputStream input,long totalFileSize,long position) throws IOException
	{
		File file = new File(filePath);
		// Any existing file is deleted and recreated empty, so writing starts at offset 0 of a
		// fresh file while the input is first advanced past position bytes.
		file.delete();
		file = new File(filePath);
		file.createNewFile();
		input.skip(position);
		// No progress listener is passed; totalFileSize is only handed on.
		return writeFromInput(file,input,totalFileSize,0,null);
	}
	
	/***
	 * 通过输入流在文件指定开始的位置
	 * @param file 文件
	 * @param input 输入流
	 * @param totalFileSize 文件的总大小
	 * @param position 开始的位置，一般应该为继续的位置
	 * @param downloadProgressListener 下载的进度监听
	 * @return
	 */
	private static File writeFromInput(File file,InputStream input,long totalFileSize,long position,DownloadProgressListener downloadProgressListener)
	{
		// Returns null when copying fails after the file has opened. If opening fails, nothing is
		// written and the unchanged File is returned.
		RandomAccessFile originFile = null;
		try 
		{
			try
			{
				originFile = new RandomAccessFile(file,"rw");
			}catch(Exception e)
			{
				Log.e(TAG,"[writeFromInput]:"+e.getStackTrace().toString());
				e.printStackTrace();
				originFile = null;
			}
			
			//判断原始文件数据流是否正常
			if(originFile !=null)
			{
				//将文件流指向读取的位置
				originFile.seek(position);
				//设置读取的大小
				int readSize = 1024*4;
				
				byte[] buff = new byte[readSize];
				
				// Writing starts at position in the file. Each chunk of at most 4095 bytes is
				// written and position is advanced, so with position 1000 and a 4095-byte read the
				// listener receives (4095, 5095, totalFileSize).
				while(true)
				{
					//循环读取
					int len = input.read(buff,0,readSize-1);
					
					if(len>0)
					{
						originFile.write(buff,0,len);
						
						position = position + len;
						
						if(downloadProgressListener !=null)
						{
							downloadProgressListener.transferred(len, position, totalFileSize);
						}
					}else
					{
						// Ends at end of stream, and also on a read that returns 0.
						break;
					}
				}
			}
		} catch (Exception e)
		{
			Log.e(TAG,"[writeFromInput]:"+e.getStackTrace().toString());
			e.printStackTrace();
			// Null tells the caller the transfer failed partway; the bytes already written stay in
			// the file.
			file = null;
		} finally
		{
			if(originFile !=null)
			{
				try
				{
					// A close failure is only logged and does not change the result.
					originFile.close();
				} catch (IOException e)
				{
					Log.e(TAG,"[writeFromInput]:"+e.getStackTrace().toString());
					e.printStackTrace();
				}
			}
		}
		return file;
	}
	
	
	/***
	 * 通过输入流在文件指定开始的位置
	 * @param filePath 文件路径
	 * @param input 输入流
	 * @param totalFileSize 文件的总大小
	 * @param position 开始的位置，一般应该为继续的位置
	 * @param downloadProgressListener 下载的进度监听
	 * @return
	 */
	public static File writeFromInput(String filePath,String fileName,InputStream input,long totalFileSize,long position,DownloadProgressListener downloadProgressListener)
	{
		File file = null;
		// Position 0 means a fresh download: the old file is removed and recreated along with its
		// parent directories. Otherwise the existing file is reused, so the bytes before position
		// are kept and the new data goes from position onward; mode rw creates the file if it is
		// absent.
		if(position == 0)
		{
			//创建新的文件
			file = new File(filePath,fileName);
			file.delete();
			createFile(file);
		}else
		{
			file = new File(filePath,fileName);
		}
		return writeFromInput(file, input, totalFileSize, position, downloadProgressListener);
	}
	
	/***
	 * 将字符串写到文件
	 * @param filePath
	 * @param content
	 * @return
	 */
	public static boolean writeStringToFile(String filePath,String content)
	{
		FileOutputStream out = null;
		File file = new File(filePath);
	    try 
	    {
	        // Deleting first ensures that no tail of an older, longer file remains.
	        if (file.exists()) 
	        {
	        	file.delete();
	        } 
	        file.createNewFile(); 
	        out = new FileOutputStream(file);
	        // getBytes uses the platform default charset.
	        out.write(content.getBytes());
	        out.flush();
	        // Returns true only when create, write and flush all succeed; an IOException gives
	        // false.
	        return true;
	    }   
	    catch (IOException e) 
	    {   
	        Log.e(TAG,"[writeStringToFile]:"+e.getStackTrace().toString());
	        e.printStackTrace();
	    } finally
	    {
	    	if (out != null)
	    	{
	    		try {
					out.close();
				} catch (IOException e) {}
	    	}
	    }
	    return false;
	}
	
	/***
	 * 从文件读取字符串
	 * @param filePath
	 * @return
	 */
	public static String readStringFromFile(String filePath)
	{
		FileReader fReader = null;
		String content = null;
		try 
		{
			fReader = new FileReader(filePath);
			BufferedReader readString = new BufferedReader(fReader);
			// Only the first line is read. An empty file yields null, and so does any exception
			// while opening or reading.
			content = readString.readLine();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		finally
		{
			try {
				fReader.close();
			} catch (Exception e) 
			{
				Log.e(TAG,"[readStringFromFile]:"+e.getStackTrace().toString());
				e.printStackTrace();
			}
		}
		return content;
	}
	
	/**
	 * 通过uri获取图片的真实地址
	 * @param contentUri
	 * @return
	 */
    public static String getRealPathFromURI(Context context,Uri contentUri)
    {
        // Asks the content resolver for the MediaStore DATA column of the uri.
        Cursor cursor = context.getContentResolver().query(contentUri,
                new String[] { MediaStore.Images.Media.DATA }, null, null,
                null);
        String path = null;
        if (cursor != null)
        {
            int column_index = cursor.getColumnIndexOrThrow(
                    MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst())
                path = cursor.getString(column_index);
            cursor.close();
        }
        // Falls back to the uri's own path when there is no cursor, no row or a null value, so the
        // result is null only if that path is null.
        return (path == null) ? contentUri.getPath() : path;
    }
	
}
