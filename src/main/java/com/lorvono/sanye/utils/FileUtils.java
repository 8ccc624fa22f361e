package com.lorvono.sanye.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;

public class FileUtils {
    /**
     * 默认压缩上限 32KB
     * */
    public static final int ZIP_MAX_SIZE = 32 * 1024;


    /**
     * 根据 ZIP_MAX_SIZE 压缩
     */
    public static byte[] compress(Bitmap bitMap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitMap.compress(Bitmap.CompressFormat.JPEG, options, baos);	//质量压缩方法，把压缩后的数据存到baos中

        // Tries quality 100, then 90 down to 10 in steps of ten, then 9 down to 1; if even quality
        // 1 is over 32 KB, that last output is returned anyway.
        while (baos.toByteArray().length > ZIP_MAX_SIZE && options > 0) {
            baos.reset();
            bitMap.compress(Bitmap.CompressFormat.JPEG, options, baos);

            if (options <= 10) {
                options--;
            } else {
                options -= 10;
            }
        }
        try {
            baos.flush();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reading after close works because closing a ByteArrayOutputStream has no effect.
        return baos.toByteArray();
    }

    /**
     * 图片zip
     */
    public static Bitmap zipImage(String path, int maxSize) {
        File file = new File(path);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Zero or a negative limit falls back to ZIP_MAX_SIZE.
        maxSize = maxSize <= 0 ? ZIP_MAX_SIZE : maxSize;
        if (file.exists()) {
            Bitmap bitMap = BitmapFactory.decodeFile(path);
            // A file that is not an image gives no bitmap and no result.
            if (bitMap == null) {
                return null;
            }
            int width = bitMap.getWidth();
            int height = bitMap.getHeight();
            // Caps width at 750 and keeps the aspect ratio: a 1500 by 1000 image becomes 750 by
            // 500.
            if (width > 750) {
                width = 750;
                height = Math.round(height / (bitMap.getWidth() / 750f));
            }
            // Drawing into a new bitmap through a full-size target rectangle is what performs the
            // scaling.
            Bitmap newBitMap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitMap);
            canvas.drawBitmap(bitMap, null,
                    new RectF(0, 0, width, height), null);
            newBitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            int options = 100;
            // The break after the decrement makes 20 the lowest quality tried, so the bytes can
            // stay above maxSize.
            while (baos.toByteArray().length > maxSize) {	//循环判断压缩后图片是否大于 maxSize,大于继续压缩
                baos.reset();
                newBitMap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                options -= 10;//每次都减少10

                if(options == 10) {
                    break;
                }
            }
        }
        byte[] bytes = baos.toByteArray();
        try {
            baos.flush();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The limit bounds the JPEG bytes, not the decoded bitmap returned here; a missing file
        // leaves the stream empty and decoding gives null.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap zipImage(String path) {
        File file = new File(path);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (file.exists()) {
            Bitmap bitMap = BitmapFactory.decodeFile(path);
            // A file that is not an image gives no bitmap and no result.
            if (bitMap == null) {
                return null;
            }
            int width = bitMap.getWidth();
            int height = bitMap.getHeight();
            // Same scaling as the sized variant but capped at 1280 wide, with one pass at fixed
            // quality 50 and no size limit.
            if (width > 1280) {
                width = 1280;
                height = Math.round(height / (bitMap.getWidth() / 1280f));
            }
            Bitmap newBitMap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitMap);
            canvas.drawBitmap(bitMap, null,
                    new RectF(0, 0, width, height), null);
            newBitMap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }
        byte[] bytes = baos.toByteArray();
        try {
            baos.flush();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static String uuid() {
        return UUID.randomUUID().toString();
    }

    public static String saveBitmap2TempPath(Bitmap bitmap) {
        if (bitmap != null) {
            File cacheDir = new File(getCachePath());
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // A random UUID name means every save writes a new file and never overwrites an
            // earlier one.
            String savePath = getCachePath() + "/" + uuid() + ".jpg";

            // Try-with-resources closes the stream; on an I/O error the method falls through and
            // returns null.
            try (FileOutputStream fileOutputStream = new FileOutputStream(savePath)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG,100, fileOutputStream);
                fileOutputStream.flush();
                return savePath;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 压缩图片并保存到临时路径
     */
    public static String saveFile2TempPath(String path) {
        // Removing the scheme lets URI-style strings be used as file paths; a null path throws
        // NullPointerException.
        path = path.replace("file://", "");
        File file = new File(path);
        if(!file.isFile()) {
            return null;
        }

        String temp;
        if((temp = getCachedTempPath(path)) != null) {
            return temp;
        }

        Bitmap bitmap = zipImage(path);
        String resultPath = saveBitmap2TempPath(bitmap);

        // A null result is not stored, so a failed save is retried on the next call.
        putCachedTempPath(path, resultPath);

        return resultPath;
    }

    public static String saveFile2TempPath(String path, int zipMaxSize) {
        path = path.replace("file://", "");
        File file = new File(path);
        if(!file.isFile()) {
            return null;
        }
        // The limit is part of the key, so the same file compressed to different sizes gets
        // separate entries.
        String key = path + "_maxSize=" + zipMaxSize;

        String temp;
        if((temp = getCachedTempPath(key)) != null) {
            return temp;
        }

        Bitmap bitmap = zipImage(path, zipMaxSize);
        String resultPath = saveBitmap2TempPath(bitmap);

        putCachedTempPath(key, resultPath);

        return resultPath;
    }

    /**
     * 缓存起来
     */
    private static final ConcurrentHashMap<String, String> tempPathCache = new ConcurrentHashMap<>();

    /**
     * A recorded path counts only while its file still exists; if the temp file was deleted, null
     * makes the caller regenerate it, and the new path replaces the old entry.
     */
    private static String getCachedTempPath(String path) {
        if (StringUtils.isEmpty(path)) {
            return null;
        }
        String tempPath = tempPathCache.get(path);
        if(StringUtils.isEmpty(tempPath)){
            return null;
        }
        File file = new File(tempPath);
        if(!file.exists()) {
            return null;
        }

        return tempPath;
    }

    private static void putCachedTempPath(String path, String tempPath) {
        if(!StringUtils.isEmpty(tempPath)) {
            tempPathCache.put(path, tempPath);
        }
    }

    /**
     * Fixed absolute location on external storage; saveBitmap2TempPath creates it on demand and
     * builds file names under it.
     */
    public static String getCachePath() {
        return "/sdcard/Android/data/com.lorvono.sanye/.sanye/apps/sanye/doc";
    }
}
