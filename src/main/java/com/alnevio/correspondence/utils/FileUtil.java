/*
 * String-level path helpers that split on File.separator, plus directory and empty-file creation;
 * createFile first builds the parent directory through getParentDir and createDirectories.
 */
package com.alnevio.correspondence.utils;

import java.io.File;

public class FileUtil {

    /**
     * 获取文件后缀
     */
    public static String getExtension(String path) {
        // Null or blank input comes back unchanged; otherwise the result is the text after the
        // last dot, or empty if there is no dot or a separator follows it: "a/b.txt" gives "txt",
        // "a.b/c" gives "".
        String ext = path;
        if (!StringUtils.isBlank(path)) {
            int i = path.lastIndexOf(".");
            int j = path.lastIndexOf(File.separator);
            if (i == -1) {
                ext = "";
            } else {
                if (j >= i) {
                    ext = "";
                } else {
                    ext = path.substring(i + 1);
                }
            }
        }
        return ext;
    }

    /**
     * 建立目录
     */
    public static boolean createDirectories(String dir) {
        boolean b = false;
        if (StringUtils.isEmpty(dir)) {
            b = false;
        } else {
            File parent = new File(dir);
            // An existing directory counts as success; a plain file at this path makes mkdirs
            // return false.
            if (parent.exists() && parent.isDirectory()) {
                b = true;
            } else {
                b = parent.mkdirs();
            }
        }
        return b;
    }

    /**
     * 获得文件的父目录
     */
    public static String getParentDir(String path) {
        String parent = path;
        if (!StringUtils.isEmpty(path)) {
            // Null comes back unchanged; "a/b.txt" gives "a" and "/x" gives "".
            int j = path.lastIndexOf(File.separator);
            if (j == -1) {
                parent = "";
            } else {
                parent = path.substring(0, j);
            }
        }
        return parent;
    }

    /**
     * 创建文件
     */
    public static boolean createFile(String path) {
        boolean b = false;
        if (!StringUtils.isBlank(path)) {
            try {
                // The directory result is not checked; createNewFile returns false for an existing
                // file, and any exception is printed and yields false.
                createDirectories(getParentDir(path));
                File f = new File(path);
                b = f.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return b;
    }
}
