package com.lorvono.sanye.service;

import com.lorvono.sanye.model.ResponseResult;

public interface UserService {
    /**
     * The IM user sig of identifier in the IM app sdkAppId.
     */
    void getLiveUserInfo(int sdkAppId, String identifier, ResponseResult<String> result);
}
