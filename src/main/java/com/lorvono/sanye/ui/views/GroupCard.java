/*
 * Inflates the group card layout into itself. setGroup loads the logo with Glide, shows the name,
 * and joins the members' names from a JSON array of objects that each have a "name" key.
 */
package com.lorvono.sanye.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.lorvono.sanye.R;
import com.lorvono.sanye.model.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * A group's card: logo, name and its members' names.
 */
public class GroupCard extends ConstraintLayout {
    public GroupCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.group_card, this);
    }

    public void setGroup(Group group, JSONArray userList) {
        Glide.with(this).load(group.getLogo()).into((ImageView) findViewById(R.id.logo));
        ((TextView) findViewById(R.id.name)).setText(group.getName());

        List<String> names = new ArrayList<>();
        // A null list leaves the members line empty. An entry with no "name" key adds the text
        // "null" through String.join. For example, [{"name":"A"},{"name":"B"}] shows "A、B".
        if (userList != null) {
            for (int i = 0; i < userList.size(); i++) {
                names.add(userList.getJSONObject(i).getString("name"));
            }
        }
        ((TextView) findViewById(R.id.members)).setText(String.join("、", names));
    }
}
