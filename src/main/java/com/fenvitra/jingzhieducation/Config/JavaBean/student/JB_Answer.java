/*
 * Keeps file paths, and a FileType for each, in two parallel lists that are created on the first
 * addFile. addFile, removeFile and removeAll change both lists, which keeps index i of one aligned
 * with index i of the other. The setters replace one list at a time, so callers set both together.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean.student;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 回答问题中的文件类
 */
public class JB_Answer {
	public static enum FileType {
		IMG, VIDEO, RADIO
	}

	private ArrayList<String> fileList;
	private ArrayList<FileType> typeList;

	public void addFile(String path, FileType fileType) {
		if (fileList == null) {
			// The initial room for 4 matches the count that isFullFile checks; addFile itself does
			// not check it.
			fileList = new ArrayList<String>(4);
			typeList = new ArrayList<FileType>(4);
		}
		fileList.add(path);
		typeList.add(fileType);
	}

	public String getFilePath(int i) {
		// Needs a prior addFile and an i below getFileCount.
		return fileList.get(i);
	}

	public FileType getFileType(int i) {
		return typeList.get(i);
	}

	/**
	 * 获取已经添加的,某类型的文件数量
	 * 
	 * @param fileType
	 *            图片,视频,音频,
	 */
	public int getCount(FileType fileType) {
		int result = 0;
		if (fileList == null) {
			return result;
		} else if (fileType == null) {
			// A null type counts everything: after adding IMG, VIDEO, IMG, getCount(null) is 3 and
			// getCount(IMG) is 2.
			return fileList.size();
		} else {
			for (FileType type : typeList) {
				if (fileType.equals(type)) {
					result++;
				}
			}
		}
		return result;
	}

	/**
	 * 获取所有已经添加的文件
	 */
	public int getFileCount() {
		return fileList == null ? 0 : fileList.size();
	}

	public boolean isFullFile() {
		return getFileCount() == 4;
	}

	/**
	 * 移除指定的文件
	 * 
	 * @param filePath
	 */
	public void removeFile(String filePath) {
		if (fileList != null) {
			for (int i = 0; i < fileList.size(); i++) {
				String tempPath = fileList.get(i);
				// Only the first matching path is removed, and filePath must be non-null.
				if (filePath.equals(tempPath)) {
					fileList.remove(i);
					typeList.remove(i);
					break;
				}
			}
		}
	}

	/**
	 * 删除全部的文件
	 */
	public void removeAll() {
		if (fileList != null) {
			for (Iterator<String> iter = fileList.iterator(); iter.hasNext();) {
				String filePath = iter.next();
				File f = new File(filePath);
				// The delete result is not checked, so each path leaves the list either way.
				f.delete();
				iter.remove();
			}
			typeList.clear();
		}
	}

	public ArrayList<String> getFileList() {
		return fileList;
	}

	public void setFileList(ArrayList<String> fileList) {
		this.fileList = fileList;
	}

	public ArrayList<FileType> getTypeList() {
		return typeList;
	}

	public void setTypeList(ArrayList<FileType> typeList) {
		this.typeList = typeList;
	}

}
