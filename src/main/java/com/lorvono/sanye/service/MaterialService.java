package com.lorvono.sanye.service;

import android.graphics.Bitmap;

import com.lorvono.sanye.model.ResponseResult;

public interface MaterialService {
    /**
     * The mini program code that opens page path with scene id.
     */
    void genMpaImage(String path, String id, ResponseResult<Bitmap> result);
}
