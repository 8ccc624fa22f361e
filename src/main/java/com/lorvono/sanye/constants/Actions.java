package com.lorvono.sanye.constants;

/**
 * Actions a live room page can be asked to do (LivePager.doAction).
 */
public enum Actions {
}
