package com.tortaza.wd.grant;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Requests runtime permissions and tells each waiting action the outcome, once the host activity
 * forwards the result to notifyPermissionsChange.
 */
public class PermissionsManager {
    private static final int REQUEST_CODE = 1;
    private static final PermissionsManager INSTANCE = new PermissionsManager();

    /** Each waiting action with the permissions that it still waits for. */
    private final Map<PermissionsResultAction, Set<String>> pendingActions = new HashMap<PermissionsResultAction, Set<String>>();

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    private PermissionsManager() {
    }

    public boolean hasAllPermissions(Activity activity, String[] permissions) {
        return missingPermissions(activity, permissions).isEmpty();
    }

    /**
     * Calls onGranted at once when all are held; otherwise requests the missing ones and keeps the
     * action until their result comes.
     */
    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        List<String> missing = missingPermissions(activity, permissions);
        if (missing.isEmpty()) {
            action.onGranted();
        } else {
            pendingActions.put(action, new HashSet<String>(missing));
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /**
     * An action hears onDenied for the first of its permissions that was denied, or onGranted once
     * all of them are granted, and is then forgotten.
     */
    public void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        Iterator<Map.Entry<PermissionsResultAction, Set<String>>> it = pendingActions.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<PermissionsResultAction, Set<String>> entry = it.next();
            Set<String> waiting = entry.getValue();
            String denied = null;
            for (int i = 0; i < permissions.length && denied == null; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    waiting.remove(permissions[i]);
                } else if (waiting.contains(permissions[i])) {
                    denied = permissions[i];
                }
            }
            if (denied != null) {
                it.remove();
                entry.getKey().onDenied(denied);
            } else if (waiting.isEmpty()) {
                it.remove();
                entry.getKey().onGranted();
            }
        }
    }

    private List<String> missingPermissions(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            // Below API 23, permissions are granted at install time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
