/*
 * Adds or removes one dynamic launcher shortcut that opens ShortcutActivity with ACTION_MAIN. Both
 * methods use the same id, so disabling removes what enabling added.
 */
package com.zalbefen.phone.protect.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;

import com.zalbefen.phone.protect.R;
import com.zalbefen.phone.protect.ShortcutActivity;

import java.util.Collections;

public class ShortCutHelper {

    /**
     * The shared id links the two methods; changing it between app runs would leave an earlier
     * shortcut unremoved.
     */
    public static String idShortcut = "shortcut_id";

    public static void enableShortcut(Context context){
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        // When the ShortcutManager service is unavailable, both methods return silently.
        if (shortcutManager != null) {
            Intent intent = new Intent(context, ShortcutActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            ShortcutInfo shortcut = new ShortcutInfo.Builder(context, idShortcut)
                    .setShortLabel(context.getString(R.string.short_label))
                    .setLongLabel(context.getString(R.string.short_label))
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_close_red))
                    .setIntent(intent)
                    .build();
            // Adding a shortcut whose id already exists updates it, so repeated enabling leaves
            // one shortcut.
            shortcutManager.addDynamicShortcuts(Collections.singletonList(shortcut));
        }
    }

    public static void disableShortcut(Context context){
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        if (shortcutManager != null) {
            shortcutManager.removeDynamicShortcuts(Collections.singletonList(idShortcut));
        }
    }
}
