// Stand-in for the Google Tag Manager client (an analytics service that no registry here
// serves). It loads the default container from the app's raw resource, answers success when
// that resource reads, keeps pushed events in its DataLayer and dispatches nothing anywhere.
package com.google.android.gms.tagmanager;

import android.content.Context;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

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

    public PendingResult<ContainerHolder> loadContainerPreferNonDefault(String containerId, int defaultContainerResourceId) {
        byte[] data = null;
        try {
            InputStream in = context.getResources().openRawResource(defaultContainerResourceId);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            in.close();
            data = out.toByteArray();
        } catch (IOException | RuntimeException e) {
            // An unreadable container is reported as a failed load.
        }
        Container container = new Container();
        return new PendingResult<ContainerHolder>(new ContainerHolder(container, new Status(data != null)));
    }

    /** Nothing is sent anywhere: the stand-in has no server. */
    public void dispatch() {
    }
}
