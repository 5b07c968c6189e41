/*
 * Keeps a small key=value text file at external storage root / dirname / filename, with one entry
 * per line and a trailing count line. The constructor fixes the path and creates the file if it is
 * absent. Readers either load the file as java.util.Properties or split each line on "=". Writers
 * read every line, rebuild the whole file in memory and overwrite it, dropping the old count line
 * and appending a fresh one. The line keyed "已配置列表" is kept in the file but left out of the count
 * and out of readContentFromSDFile lookups.
 */
package com.erp.service.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

public class PropertyUtil {

	/**
	 * Full path of the backing file, fixed at construction; every method that takes no path
	 * arguments reads or rewrites this one file.
	 */
	private String filepath;
	private String dirname;
	private String filename;
	/**
	 * Ends with the platform separator, so dirname can be appended straight after it.
	 */
	private String SDCardRoot;

	/**
	 * mkdir creates only the last directory level, so if a parent of dirname is missing,
	 * createNewFile throws. That IOException is only logged, and the object is still built with a
	 * file that does not exist.
	 */
	public PropertyUtil(String dirname, String filename) {// 一个随意的非根路径
		this.dirname = dirname;
		this.filename = filename;
		SDCardRoot = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator;
		filepath = SDCardRoot + dirname + File.separator + filename;
		if (!isFileExist()) // 如果当前没有该文件
		{
			try {
				createFileInSDCard();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Works for any name under the storage root. An existing file is left untouched because
	 * createNewFile does nothing when the file already exists.
	 */
	public File createFileInSDCard(String filename, String dirname)
			throws IOException {
		File dir = new File(SDCardRoot + dirname);
		dir.mkdir();
		File file = new File(SDCardRoot + dirname + File.separator + filename);
		file.createNewFile();
		return file;
	}

	public File createFileInSDCard() throws IOException {
		File dir = new File(SDCardRoot + dirname);
		dir.mkdir();
		File file = new File(filepath);
		file.createNewFile();
		return file;
	}

	/**
	 * The directory is created if it is absent before the delete. The results of mkdir and delete
	 * are ignored, so a failed delete is silent.
	 */
	public void deleteFileInSDCard() throws IOException {
		File dir = new File(SDCardRoot + dirname);
		dir.mkdir();
		File file = new File(filepath);
		file.delete();
	}

	public boolean isFileExist(String filename, String dirname) {
		boolean flag = false;
		File file = new File(SDCardRoot + dirname + File.separator + filename);
		flag = file.exists();
		return flag;
	}

	public boolean isFileExist() {
		File file = new File(filepath);
		return file.exists();
	}

	/**
	 * Returns false only when a NullPointerException escapes the load or lookup. A missing file
	 * logs its IOException and still returns true, and so does an absent key, since println prints
	 * "null".
	 */
	public boolean isRoomconfiged(String DeviceSN) {
		boolean flag = true;
		Properties properties = new Properties();
		try {
			BufferedReader bufferedReader = new BufferedReader(new FileReader(
					filepath));
			properties.load(bufferedReader);
			bufferedReader.close();
			System.out.println(properties.getProperty(DeviceSN));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			flag = false;
		}
		return flag;
	}

	/**
	 * Uses Properties parsing, so ':' and whitespace also separate keys and escapes are honoured,
	 * unlike the line-splitting methods. An absent key gives null, and an IOException while
	 * reading gives "".
	 */
	public String readFromSDPropertiesFile(String key) {
		if (!isRoomconfiged(key)) {
			return null;
		}
		String value = "";

		Properties properties = new Properties();
		try {
			BufferedReader bufferedReader = new BufferedReader(new FileReader(
					filepath));
			properties.load(bufferedReader);
			value = properties.getProperty(key);
			bufferedReader.close();
		} catch (IOException e) {
		}
		return value;
	}

	/**
	 * 读取文本文件中的内容
	 */
	public String readContentFromSDFile(String key) {
		try {
			FileReader fileReader = new FileReader(filepath);
			BufferedReader br = new BufferedReader(fileReader);
			String line = "";
			while ((line = br.readLine()) != null) {
				String[] items = line.split("\\=", 2);
				// Lines keyed by "已配置列表" are never returned, even when that is the key asked for.
				if (items[0].equals("已配置列表")) {
					continue;
				}
				if (items[0].equals(key)) {
					// Lines are split on the first "=", so a value may contain "=". A line with no
					// "=" gives "". The first matching line wins.
					if (items.length != 2) {
						br.close();
						fileReader.close();
						return "";
					}
					br.close();
					fileReader.close();
					return items[1];
				}

			}
			br.close();
			fileReader.close();
			return "";
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Drops every line with this key and re-adds it at the end. Example: "a=1\r\nb=2\r\ncount=2"
	 * with ("a","3") becomes "b=2\r\na=3\r\ncount=2". If the file cannot be opened, the exception
	 * is logged and nothing is written.
	 */
	public void writeToSDFile(String key, String value) {

		try {
			FileReader fileReader = new FileReader(filepath);
			BufferedReader br = new BufferedReader(fileReader);
			StringBuilder builder = new StringBuilder();
			String line = "";
			int csounter = 0;
			while ((line = br.readLine()) != null) {
				String[] items = line.split("\\=");
				if (items[0].equals(key) || items[0].equals("count")) {
					continue;
				} else {
					builder.append(line);
					builder.append("\r\n");
				}
				if (!items[0].equals("已配置列表")) {
					// Every kept line, including a blank one, is counted unless its key is
					// "已配置列表".
					csounter++;
				}
			}
			builder.append(key).append("=").append(value).append("\r\n");
			if (!key.equals("已配置列表")) {
				csounter++;
			}
			// count is written last with no line terminator. Each rewrite drops it and recomputes
			// it from the lines kept by that call.
			builder.append("count=").append(csounter);
			br.close();
			fileReader.close();
			FileOutputStream fileOutputStream = new FileOutputStream(filepath);
			fileOutputStream.write(builder.toString().getBytes());
			fileOutputStream.flush();
			fileOutputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获得所有键
	 */
	public ArrayList<String> readKeysfromSDFile() {
		// Keys are the text before the first "=" of each line. "已配置列表" is included, duplicates are
		// kept and a blank line yields an empty key; only count lines are skipped.
		ArrayList<String> list = new ArrayList<String>();
		try {
			FileReader fileReader = new FileReader(filepath);
			BufferedReader br = new BufferedReader(fileReader);
			String line = "";
			while ((line = br.readLine()) != null) {
				String[] items = line.split("\\=");
				if (!items[0].equals("count")) {
					list.add(items[0]);
				}
			}
			br.close();
			fileReader.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Every line whose key equals oldKey is replaced in place by newKey=value, and each
	 * replacement is counted. Example: "a=1\r\nb=2\r\ncount=2" with ("a","c","9") becomes "a"
	 * swapped for "c=9" and count=2. An absent oldKey leaves the entries as they were but still
	 * rewrites count.
	 */
	public void writeToUpdateKeyname(String oldKey, String newKey, String value) {
		try {
			FileReader fileReader = new FileReader(filepath);
			BufferedReader br = new BufferedReader(fileReader);
			StringBuilder builder = new StringBuilder();
			String line = "";
			int csounter = 0;
			while ((line = br.readLine()) != null) {
				String[] items = line.split("\\=");
				if (!items[0].equals(oldKey) || items[0].equals("count")) {
					if (items[0].equals("count")) {
						continue;
					}
					builder.append(line);
					builder.append("\r\n");
					if (!items[0].equals("已配置列表")) {
						csounter++;
					}
				} else {
					builder.append(newKey);
					builder.append("=");
					builder.append(value);
					builder.append("\r\n");
					csounter++;
				}
			}
			builder.append("count=").append(csounter);
			br.close();
			fileReader.close();
			FileOutputStream fileOutputStream = new FileOutputStream(filepath);
			fileOutputStream.write(builder.toString().getBytes());
			fileOutputStream.flush();
			fileOutputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes every line with this key and recounts the rest the same way writeToSDFile does,
	 * without adding a line.
	 */
	public void deleteContent(String key) {
		try {
			FileReader fileReader = new FileReader(filepath);
			BufferedReader br = new BufferedReader(fileReader);
			StringBuilder builder = new StringBuilder();
			String line = "";
			int csounter = 0;
			while ((line = br.readLine()) != null) {
				String[] items = line.split("\\=");
				if (items[0].equals(key) || items[0].equals("count")) {
					continue;
				} else {
					builder.append(line);
					builder.append("\r\n");
				}
				if (!items[0].equals("已配置列表")) {
					csounter++;
				}
			}
			builder.append("count=").append(csounter);
			br.close();
			fileReader.close();
			FileOutputStream fileOutputStream = new FileOutputStream(filepath);
			fileOutputStream.write(builder.toString().getBytes());
			fileOutputStream.flush();
			fileOutputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getFilePath() {
		return filepath;
	}

	/**
	 * Returns the first line without its terminator, or null for an empty file or any read error.
	 */
	public String readLine() {
		String temp = null;
		try {
			FileReader fileReader = new FileReader(filepath);
			BufferedReader br = new BufferedReader(fileReader);
			temp = br.readLine();
			br.close();
			fileReader.close();
			if (temp != null) {
				return temp;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Compares whole lines, not keys. Only the first line equal to key is replaced, by two lines:
	 * newKey, then value. csounter only marks that a replacement happened. No count line is written.
	 */
	public void writeToUpdateKeynameFirst(String key, String newKey, String value) {
		try {
			FileReader fileReader = new FileReader(filepath);
			BufferedReader br = new BufferedReader(fileReader);
			StringBuilder builder = new StringBuilder();
			String line = "";
			int csounter = 0;
			// readLine strips "\n", "\r" or "\r\n", so every line is rewritten with "\r\n", and a
			// final terminator is added even if the file had none.
			while ((line = br.readLine()) != null) {
				if (!line.equals(key) || csounter != 0) {
					builder.append(line);
					builder.append("\r\n");
				} else {
					builder.append(newKey);
					builder.append("\r\n");
					builder.append(value);
					builder.append("\r\n");
					csounter++;

				}
			}
			br.close();
			fileReader.close();
			FileOutputStream fileOutputStream = new FileOutputStream(filepath);
			fileOutputStream.write(builder.toString().getBytes());
			fileOutputStream.flush();
			fileOutputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the whole file with the GB2312 bytes of value, while the line-based readers decode
	 * with the platform default charset. A null value throws a NullPointerException, which is not
	 * caught here.
	 */
	public void writeGeneralFile(String value) {
		try {

			FileOutputStream fileOutputStream = new FileOutputStream(filepath);
			fileOutputStream.write(value.getBytes("gb2312"));
			fileOutputStream.flush();
			fileOutputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sizes the buffer from available() and fills it with a single read. Returns null when the
	 * file cannot be opened.
	 */
	public byte[] readGeneralFile() {
		byte temp[] = null;
		FileInputStream fileInputStream;
		try {
			fileInputStream = new FileInputStream(filepath);
			int length = fileInputStream.available();
			temp = new byte[length];
			fileInputStream.read(temp, 0, length);
			fileInputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return temp;
	}

	/**
	 * Creates the file fileName under directory dirName and writes this file's lines into it, each
	 * ending in "\r\n".
	 */
	public void copy(String dirName, String fileName) {
		StringBuilder stringbuilder = new StringBuilder();
		try {
			// createFileInSDCard takes the file name first. Any existing destination content is
			// replaced, because FileOutputStream truncates the file.
			File file = createFileInSDCard(fileName, dirName);
			FileReader fileReader = new FileReader(filepath);
			BufferedReader bufferedReader = new BufferedReader(fileReader);
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				stringbuilder.append(line);
				stringbuilder.append("\r\n");
			}

			fileOutputStream.write(stringbuilder.toString().getBytes());
			fileOutputStream.flush();
			fileOutputStream.close();
			fileReader.close();
			bufferedReader.close();
			return;
		} catch (FileNotFoundException filenotfoundexception) {
			filenotfoundexception.printStackTrace();
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
	}
}
