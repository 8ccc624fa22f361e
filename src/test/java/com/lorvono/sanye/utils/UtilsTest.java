/*
 * Robolectric tests of DateUtils, DoubleUtils and FileUtils, with native graphics so bitmaps
 * really encode and decode. Test images are random-noise PNGs written into a per-test temporary
 * folder, and files FileUtils saves to its cache path are removed after each test. The cases pin
 * formatting and rounding rules, the JPEG size limit, width capping in zipImage, and the temp-file
 * cache of saveFile2TempPath. They also pin null results for missing, empty or non-image input.
 */
package com.lorvono.sanye.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Clears FileUtils' cache folder so files saved by one test do not carry into the next;
     * listFiles gives null when the folder does not exist.
     */
    @After
    public void removeTempImages() {
        File[] saved = new File(FileUtils.getCachePath()).listFiles();
        for (File file : saved != null ? saved : new File[0]) {
            file.delete();
        }
    }

    /** Random pixels, so that JPEG cannot squeeze them small. */
    private static Bitmap noise(int width, int height) {
        int[] pixels = new int[width * height];
        // The fixed seed makes the noise, and so every file size and cache result, the same on
        // each run; the alpha bits are forced on so every pixel is opaque.
        Random random = new Random(7);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Writes a lossless PNG of noise at the given size and returns its path, for the FileUtils
     * methods that take a path.
     */
    private String imageFile(int width, int height) throws Exception {
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            noise(width, height).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void formatTime() {
        // 3725 s is 1 h 2 min 5 s; under an hour the hours are left out, fractions are cut off
        // (9.7 gives 00:09), and null, zero or negative input gives null.
        assertEquals("01:02:05", DateUtils.formatTime(3725d));
        assertEquals("01:05", DateUtils.formatTime(65d));
        assertEquals("00:09", DateUtils.formatTime(9.7));
        assertNull(DateUtils.formatTime(null));
        assertNull(DateUtils.formatTime(0d));
        assertNull(DateUtils.formatTime(-5d));
    }

    @Test
    public void doubleArithmetic() {
        // A delta of 0 demands exact decimal results, where plain double addition gives
        // 0.30000000000000004; divide without a scale keeps two places (10/3 gives 3.33), and
        // 2.345 rounds up to 2.35.
        assertEquals(0.3, DoubleUtils.add(0.1, 0.2), 0);
        assertEquals(0.7, DoubleUtils.subtract(1.0, 0.3), 0);
        assertEquals(0.06, DoubleUtils.multiply(0.2, 0.3), 0);
        assertEquals(3.33, DoubleUtils.divide(10d, 3d), 0);
        assertEquals(0.667, DoubleUtils.divide(2d, 3d, 3), 0);
        assertEquals(2.35, DoubleUtils.round(2.345, 2), 0);
        assertThrows(IllegalArgumentException.class, () -> DoubleUtils.divide(1d, 3d, -1));
        assertThrows(IllegalArgumentException.class, () -> DoubleUtils.round(1.5, -1));
        assertThrows(ArithmeticException.class, () -> DoubleUtils.divide(1d, 0d));
    }

    @Test
    public void compressKeepsJpegUnderTheLimit() {
        // Noise stays large as JPEG, so meeting ZIP_MAX_SIZE takes real compression; the decoded
        // width of 200 shows the limit was met here without scaling the image.
        byte[] jpeg = FileUtils.compress(noise(200, 200));
        assertTrue(jpeg.length <= FileUtils.ZIP_MAX_SIZE);
        assertEquals(200, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
    }

    @Test
    public void zipImageCapsTheWidth() throws Exception {
        // With 0 as the second argument, the 1500x1000 image comes back halved at 750x500.
        Bitmap small = FileUtils.zipImage(imageFile(1500, 1000), 0);
        assertEquals(750, small.getWidth());
        assertEquals(500, small.getHeight());

        // The one-argument form caps width at 1280 and keeps the aspect ratio: 1600x900 scaled by
        // 0.8 gives 1280x720.
        Bitmap large = FileUtils.zipImage(imageFile(1600, 900));
        assertEquals(1280, large.getWidth());
        assertEquals(720, large.getHeight());

        // A missing file and an empty file give null from both overloads.
        assertNull(FileUtils.zipImage("/nowhere/none.png"));
        assertNull(FileUtils.zipImage("/nowhere/none.png", 1000));
        String notImage = folder.newFile().getPath();
        assertNull(FileUtils.zipImage(notImage));
        assertNull(FileUtils.zipImage(notImage, 1000));
    }

    @Test
    public void tempFilesAndTheirCache() throws Exception {
        assertNull(FileUtils.saveBitmap2TempPath(null));
        assertTrue(new File(FileUtils.saveBitmap2TempPath(noise(10, 10))).isFile());

        String image = imageFile(300, 200);
        String temp = FileUtils.saveFile2TempPath("file://" + image);
        assertTrue(new File(temp).isFile());
        assertEquals(temp, FileUtils.saveFile2TempPath(image));

        // The size limit is part of the cache key: 20 KB gives a different file than no limit, and
        // repeating it hits the cache.
        String sized = FileUtils.saveFile2TempPath(image, 20 * 1024);
        assertNotEquals(temp, sized);
        assertEquals(sized, FileUtils.saveFile2TempPath(image, 20 * 1024));

        // A deleted temp file is a miss: the image is saved again.
        new File(temp).delete();
        String again = FileUtils.saveFile2TempPath(image);
        assertNotEquals(temp, again);
        assertTrue(new File(again).isFile());

        // A missing path, a folder and an empty file each give null.
        assertNull(FileUtils.saveFile2TempPath("/nowhere/none.png"));
        assertNull(FileUtils.saveFile2TempPath(folder.getRoot().getPath(), 1000));
        assertNull(FileUtils.saveFile2TempPath(folder.newFile().getPath()));
    }
}
