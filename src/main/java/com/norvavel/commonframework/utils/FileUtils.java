/*
 * Static file helpers that signal failure with 0, false, an empty list or a printed stack trace,
 * rather than by throwing.
 */
package com.norvavel.commonframework.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 文件大小（字节），不存在时为 0
     */
    public static long getFileSizes(File file) {
        // isFile is false for directories and for missing paths, so both give 0.
        return file.isFile() ? file.length() : 0;
    }

    /**
     * 删除文件或目录（含其内容）
     */
    public static boolean delete(String path) {
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        // listFiles returns null for a plain file, which ends the recursion there; children are
        // deleted first because File.delete cannot remove a non-empty directory, and only the
        // top-level result is returned.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteFile(child);
        }
        return file.delete();
    }

    /**
     * 目录下的文件，按修改时间从新到旧排序；目录不存在或为空时返回空列表
     */
    public static List<File> getFileSort(String path) {
        File[] files = new File(path).listFiles();
        List<File> list = files == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(files));
        // The arguments are swapped so the newest file comes first; Long.compare avoids the
        // overflow that a subtraction cast to int could hit.
        Collections.sort(list, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return list;
    }

    /**
     * 把 raw 资源复制到 storagePath 目录下的 fileName（目录不存在时创建）
     */
    public static void copyFilesFromRaw(Context context, int id, String fileName, String storagePath) {
        File dir = new File(storagePath);
        // The mkdirs result is ignored; if the directory is still missing, FileOutputStream throws
        // and the catch below prints the error.
        dir.mkdirs();
        try (InputStream in = context.getResources().openRawResource(id);
             OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
