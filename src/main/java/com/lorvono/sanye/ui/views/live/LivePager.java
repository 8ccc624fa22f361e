/*
 * PagerAdapter whose pages are BasePager views registered with addView. Pages are located by their
 * type's index rather than by list order: instantiateItem and destroyItem pass the ViewPager
 * position to getCurrentPager, which returns the first pager whose type index equals it. The pager
 * view itself is returned as the page key object.
 */
package com.lorvono.sanye.ui.views.live;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lorvono.sanye.constants.Actions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LivePager extends PagerAdapter {
    private final List<BasePager> list = new ArrayList<>();

    @Override
    public int getCount() {
        return list.size();
    }


    public <T extends BasePager> T addView(T pager) {
        list.add(pager);
        return pager;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // View and key are the same BasePager objects, so a match is decided by their type alone.
        return ((BasePager) view).getType() == ((BasePager) object).getType();
    }

    public BasePager getCurrentPager(int position) {
        // Scans in insertion order and returns null when no pager's type index equals the
        // position.
        return list.stream().filter(p -> p.getType().getIndex() == position).findFirst().orElse(null);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(getCurrentPager(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        BasePager pager = getCurrentPager(position);
        container.addView(pager);
        return pager;
    }

    public void registerListener() {

    }

    public void doAction(Actions action, Map<String, Object> params) {

    }
}
