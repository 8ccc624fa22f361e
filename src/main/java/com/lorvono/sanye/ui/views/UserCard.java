/*
 * Inflates the user card layout into itself. setUser loads the avatar URL with Glide and copies
 * the name, job and company into their text views.
 */
package com.lorvono.sanye.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.lorvono.sanye.R;
import com.lorvono.sanye.model.UserModel;

/**
 * A user's business card: avatar, name, job and company.
 */
public class UserCard extends ConstraintLayout {
    public UserCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.user_card, this);
    }

    public void setUser(UserModel user) {
        // Each call overwrites all four views, so a card can be reused for another user. A null
        // user throws here.
        Glide.with(this).load(user.getAvatar()).into((ImageView) findViewById(R.id.avatar));
        ((TextView) findViewById(R.id.name)).setText(user.getName());
        ((TextView) findViewById(R.id.job)).setText(user.getJob());
        ((TextView) findViewById(R.id.company)).setText(user.getCompany());
    }
}
