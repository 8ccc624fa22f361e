/*
 * Compound button that inflates an icon-plus-label layout and configures it from XML attributes
 * for colour, icon and label text. The constructor reads the values once and refresh applies them;
 * with no setters, they cannot change afterwards. Activation is shown only through the background
 * colour.
 */
package com.lorvono.sanye.ui.views.live;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvono.sanye.R;
import com.lorvono.sanye.ui.views.FontIconView;

import org.apache.commons.lang3.StringUtils;

public class LiveOperBtn extends ConstraintLayout {
    @BindView(R.id.icon)
    FontIconView iconView;

    @BindView(R.id.btn_text)
    TextView textView;

    private int color;
    private String text;
    private String icon;


    public LiveOperBtn(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.live_tool_btn, this);
        ButterKnife.bind(view);

        this.setTag(this.getClass());

        if (attrs != null) {
            // The colour defaults to dark gray.
            TypedArray ta = this.getContext().obtainStyledAttributes(attrs, R.styleable.LiveOperBtn);
            this.color = ta.getColor(R.styleable.LiveOperBtn_btnColor, Color.DKGRAY);
            this.icon = ta.getString(R.styleable.LiveOperBtn_btnIcon);
            this.text = ta.getString(R.styleable.LiveOperBtn_btnText);
            ta.recycle();
        }

        refresh();
    }

    @Override
    public void setActivated(boolean activated) {
        // super is not called, so the view's own activated state is not updated; only the
        // background switches between the base colour and transparent.
        this.setBackgroundColor(activated ? getResources().getColor(R.color.base) : Color.TRANSPARENT);
    }

    private void refresh() {
        if (StringUtils.isNotBlank(this.icon)) {
            this.iconView.setIcon(this.icon);
        }

        // With no label, the text view is removed from layout and the icon grows to size 35 to
        // fill the button.
        if (StringUtils.isNotBlank(this.text)) {
            this.textView.setText(this.text);
        } else {
            this.iconView.setIconSize(35);
            this.textView.setVisibility(GONE);
        }

        // A colour value of 0 keeps the layout's own text colour. color is also 0 when no
        // attributes were given, because the field is then never assigned.
        if (this.color != 0) {
            this.textView.setTextColor(this.color);
        }
    }

}
