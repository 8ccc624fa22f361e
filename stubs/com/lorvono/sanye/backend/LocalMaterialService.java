/*
 * Stand-in for the app's backend (a server this project does not hold): draws the mini program
 * code itself, as a QR code of the page path and scene.
 */
package com.lorvono.sanye.backend;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorvono.sanye.model.ResponseResult;
import com.lorvono.sanye.service.MaterialService;

public class LocalMaterialService implements MaterialService {
    private static final int SIZE = 256;

    @Override
    public void genMpaImage(String path, String id, ResponseResult<Bitmap> result) {
        if (path == null || path.trim().isEmpty()) {
            result.onFailure("400", "path is blank");
            return;
        }
        try {
            BitMatrix matrix = new QRCodeWriter().encode(path + "?scene=" + id, BarcodeFormat.QR_CODE, SIZE, SIZE);
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            result.onSuccess(Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            result.onFailure("500", e.getMessage());
        }
    }
}
