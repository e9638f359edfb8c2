// Stand-in for the Google Tag Manager client (an analytics service that no registry here
// serves). It looks for the default container in the app's raw resource, answers success when
// that resource opens, keeps pushed events in its DataLayer and dispatches nothing anywhere.
package com.google.android.gms.tagmanager;

import android.content.Context;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.IOException;

public class TagManager {

    private static TagManager instance;

    private final Context context;
    private final DataLayer dataLayer = new DataLayer();

    private TagManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager(context);
        }
        return instance;
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }

    /** The stand-in logs nothing. */
    public void setVerboseLoggingEnabled(boolean enable) {
    }

    /**
     * The containerId is ignored and no saved or network container is tried, unlike Tag Manager;
     * the Container handed back is always empty.
     */
    public PendingResult<ContainerHolder> loadContainerPreferNonDefault(String containerId, int defaultContainerResourceId) {
        boolean loaded;
        try {
            context.getResources().openRawResource(defaultContainerResourceId).close();
            loaded = true;
        } catch (IOException | RuntimeException e) {
            // An unreadable container is reported as a failed load.
            loaded = false;
        }
        Container container = new Container();
        return new PendingResult<ContainerHolder>(new ContainerHolder(container, new Status(loaded)));
    }

    /** Nothing is sent anywhere: the stand-in has no server. */
    public void dispatch() {
    }
}
