package com.lorvono.sanye.model;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * An instruction that keeps the other clients of a live room in step, such as a page turn.
 */
public class SyncAction {
    private final String action;
    private final Map<String, Object> params;

    public SyncAction(String action, Map<String, Object> params) {
        this.action = action;
        this.params = params;
    }

    public String getAction() {
        return action;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public String toInstruction() {
        return JSON.toJSONString(this);
    }
}
