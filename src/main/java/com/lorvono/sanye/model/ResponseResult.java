package com.lorvono.sanye.model;

/**
 * The answer of a backend call: the data on success, the error code and message on failure.
 */
public interface ResponseResult<T> {
    void onSuccess(T data);

    void onFailure(String code, String msg);
}
