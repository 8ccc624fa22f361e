/*
 * Runs the live room under Robolectric with native graphics, driven by a JSON input file, and
 * prints what the chat list and material title show. It reads live.json from the given path or the
 * classpath, saves its user, starts LiveActivity with the material and params as JSON strings, and
 * sends each message through the IM message manager before reading the screen.
 */
package com.lorvono.sanye;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvono.sanye.model.UserModel;
import com.lorvono.sanye.ui.LiveActivity;
import com.lorvono.sanye.utils.ImManager;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README), not a test: plays the host app's part. It signs in the file's
 * user, opens the live room of its material, sends its messages into the room and prints what
 * the screen shows. mvn -q test -Dtest=LiveLauncher [-Dlive.json=FILE]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveLauncher {
    @Test
    public void start() throws Exception {
        // A -Dlive.json path takes priority. Without one, the live.json next to this class on the
        // test classpath is read, and if that resource is missing, readAllBytes throws a
        // NullPointerException.
        String file = System.getProperty("live.json");
        JSONObject input = JSON.parseObject(file != null
                ? new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)
                : new String(getClass().getResourceAsStream("live.json").readAllBytes(), StandardCharsets.UTF_8));

        // The user is saved before the activity is built, so it is in place when onCreate joins
        // the room.
        UserModel.saveToContext(input.getObject("user", UserModel.class));
        Intent intent = new Intent()
                .putExtra("material", input.getString("material"))
                .putExtra("params", input.getString("params"));
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        // Drains the main looper so that work posted during startup runs before any message is
        // sent.
        shadowOf(Looper.getMainLooper()).idle();

        // Each entry is sent as text through String.valueOf, so a number or an object in the array
        // is sent in its string form.
        for (Object message : input.getJSONArray("messages")) {
            ImManager.getInstance().getMessageManager().sendTextMessage(String.valueOf(message));
        }
        // A second drain runs LiveActivity's runOnUiThread posts, which add the rows.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup rows = activity.findViewById(R.id.list);
        // Reads only the children the list has laid out; LiveMessageViewTest shows the first of
        // them is the system welcome row.
        for (int i = 0; i < rows.getChildCount(); i++) {
            System.out.println(((TextView) rows.getChildAt(i).findViewById(R.id.message_text)).getText());
        }
        System.out.println(((TextView) activity.findViewById(R.id.material_title)).getText());
    }
}
