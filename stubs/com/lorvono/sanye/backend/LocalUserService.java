/*
 * Stand-in for the app's backend (a server this project does not hold): signs IM identifiers
 * with a key of its own, made when it starts.
 */
package com.lorvono.sanye.backend;

import com.lorvono.sanye.model.ResponseResult;
import com.lorvono.sanye.service.UserService;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class LocalUserService implements UserService {
    private final byte[] key = new byte[32];

    public LocalUserService() {
        new SecureRandom().nextBytes(key);
    }

    @Override
    public void getLiveUserInfo(int sdkAppId, String identifier, ResponseResult<String> result) {
        if (identifier == null || identifier.trim().isEmpty()) {
            result.onFailure("400", "identifier is blank");
            return;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            byte[] sig = mac.doFinal((sdkAppId + ":" + identifier).getBytes(StandardCharsets.UTF_8));
            result.onSuccess(Base64.getEncoder().encodeToString(sig));
        } catch (GeneralSecurityException e) {
            result.onFailure("500", e.getMessage());
        }
    }
}
