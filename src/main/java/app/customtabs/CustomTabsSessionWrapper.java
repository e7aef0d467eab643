/*
 * Wraps one Custom Tabs session: the remote TabsService, the TabsCallback that identifies the
 * session to it, the provider's ComponentName and an optional PendingIntent session id. Each
 * public call builds or copies a Bundle, adds the session id under the support-library SESSION_ID
 * extra when there is one, and forwards it with the callback to the service. A RemoteException is
 * caught and turned into a failure value. Only postMessage takes the shared lock.
 */
package app.customtabs;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;

import browser.TabsCallback;
import browser.TabsService;

public final class CustomTabsSessionWrapper {
    public final TabsService service;
    public final TabsCallback callback;
    public final ComponentName componentName;
    public final PendingIntent sessionId;
    public final Object lock = new Object();

    public CustomTabsSessionWrapper(TabsService service, TabsCallback callback, ComponentName componentName, PendingIntent sessionId) {
        this.service = service;
        this.callback = callback;
        this.componentName = componentName;
        this.sessionId = sessionId;
    }

    /**
     * Writes nothing when there is no session id; the bundle must not be null when a session id
     * exists.
     */
    public final void putSessionId(Bundle bundle) {
        if (sessionId != null) {
            bundle.putParcelable("android.support.customtabs.extra.SESSION_ID", sessionId);
        }

    }

    /**
     * Copies the caller's entries into a fresh Bundle, so the argument is not modified; a null
     * argument yields a bundle with just the session id, or an empty one.
     */
    public final Bundle withSessionId(Bundle bundle) {
        Bundle b = new Bundle();
        if (bundle != null) {
            b.putAll(bundle);
        }

        putSessionId(b);
        return b;
    }

    /**
     * Returns null, not an empty Bundle, when there is neither an origin nor a session id;
     * mayLaunchUrlWithExtras uses that null to choose the plain call.
     */
    public final Bundle createOriginExtras(Uri origin) {
        Bundle extras = new Bundle();
        if (origin != null) {
            extras.putParcelable("target_origin", origin);
        }

        if (sessionId != null) {
            putSessionId(extras);
        }

        return extras.isEmpty() ? null : extras;
    }

    public IBinder getBinder() {
        return callback.asBinder();
    }

    public ComponentName getComponentName() {
        return componentName;
    }

    public PendingIntent getSessionId() {
        return sessionId;
    }

    public boolean validateRelationship(Uri uri, Bundle bundle, List<Bundle> list) {
        Bundle b = withSessionId(bundle);

        try {
            return service.validateRelationship(callback, uri, b, list);
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * The lock stops concurrent postMessage calls on this wrapper from overlapping; the service's
     * reply is returned as is, or -2 if the remote call throws.
     */
    public int postMessage(String s, Bundle bundle) {
        Bundle b = withSessionId(bundle);

        try {
            int reply;
            synchronized (lock) {
                reply = service.postMessage(callback, s, b);
            }

            return reply;
        } catch (RemoteException e) {
            return -2;
        }
    }

    /**
     * Passes an empty, mutable Bundle so the merge in mayLaunchUrlWithExtras has a target.
     */
    public boolean mayLaunchUrl(Uri uri) {
        return mayLaunchUrlWithExtras(uri, null, new Bundle());
    }

    /**
     * extras must be non-null whenever an origin or session id is present, since the built bundle
     * is merged into it; otherwise the given extras are not sent and plain mayLaunchUrl is called.
     */
    public boolean mayLaunchUrlWithExtras(Uri uri, Uri origin, Bundle extras) {
        try {
            Bundle b = createOriginExtras(origin);
            if (b != null) {
                extras.putAll(b);
                return service.mayLaunchUrlWithExtras(callback, uri, extras);
            } else {
                return service.mayLaunchUrl(callback, uri);
            }
        } catch (RemoteException e) {
            return false;
        }
    }
}
