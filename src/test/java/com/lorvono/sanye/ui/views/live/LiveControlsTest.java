/*
 * Checks three live room controls under Robolectric. LiveOperBtn is built from XML attributes,
 * LivePager places and removes pages, and LivePagerIndicator reads its settings from
 * activity_live. The indicator's private fields are read by name through reflection in the field
 * helper, so renaming them breaks this test.
 */
package com.lorvono.sanye.ui.views.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.lorvono.sanye.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveControlsTest {
    /**
     * One plain activity per test instance supplies the context and a window that views can be
     * attached to.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void operButtonFromAttributes() {
        LiveOperBtn labelled = new LiveOperBtn(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.btnColor, "#123456")
                .addAttribute(R.attr.btnIcon, "✉")
                .addAttribute(R.attr.btnText, "聊天").build());
        assertEquals("✉", labelled.iconView.getText().toString());
        assertEquals("聊天", labelled.textView.getText().toString());
        assertEquals(0xFF123456, labelled.textView.getCurrentTextColor());

        // With only an icon set, the label is hidden, the icon grows, and the text colour falls
        // back to dark grey.
        LiveOperBtn iconOnly = new LiveOperBtn(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.btnIcon, "↗").build());
        assertEquals(View.GONE, iconOnly.textView.getVisibility());
        // 35sp in pixels is 35 × scaledDensity, for example 70px at a scaledDensity of 2.
        assertEquals(35 * activity.getResources().getDisplayMetrics().scaledDensity, iconOnly.iconView.getTextSize(), 0.01);
        assertEquals(Color.DKGRAY, iconOnly.textView.getCurrentTextColor());

        // Activation switches the background between the highlight colour and transparent,
        // whatever btnColor is set to.
        labelled.setActivated(true);
        assertEquals(0xFFFCB930, ((ColorDrawable) labelled.getBackground()).getColor());
        labelled.setActivated(false);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) labelled.getBackground()).getColor());
    }

    @Test
    public void pagerShowsPagesByTypeIndex() {
        LivePager pager = new LivePager();
        // Share is added before Message to show that a page's position follows its PagerType
        // index, not the order of adding.
        BasePager share = pager.addView(new BasePager(activity, PagerType.Share));
        BasePager message = pager.addView(new BasePager(activity, PagerType.Message));
        ViewPager viewPager = new ViewPager(activity);
        activity.setContentView(viewPager);
        viewPager.setAdapter(pager);
        // Idling lets the ViewPager instantiate its pages and attach them as children.
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(message, pager.getCurrentPager(0));
        assertSame(share, pager.getCurrentPager(1));
        assertSame(viewPager, message.getParent());
        // isViewFromObject matches only the very same page instance.
        assertTrue(pager.isViewFromObject(message, message));
        assertFalse(pager.isViewFromObject(message, share));

        // destroyItem detaches the page from the container.
        pager.destroyItem(viewPager, 0, message);
        assertEquals(null, message.getParent());
    }

    @Test
    public void indicatorReadsItsAttributes() throws Exception {
        ViewGroup root = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.activity_live, null);
        // The indicator must be the root's second child; a layout change that moves it breaks this
        // cast.
        LivePagerIndicator indicator = (LivePagerIndicator) root.getChildAt(1);
        assertEquals(2, field(indicator, "count"));
        // spacing is 6dp, stored as 6 × density pixels, for example 12 at a density of 2.
        assertEquals(6 * activity.getResources().getDisplayMetrics().density, (float) field(indicator, "spacing"), 0.01);
        assertEquals(0xFFFCB930, field(indicator, "activeColor"));
        assertEquals(0xFFCCCCCC, field(indicator, "inactiveColor"));
    }

    private static Object field(Object target, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the object's own class, not at inherited fields.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
