// Stand-in for the Tag Manager ContainerHolder: holds the loaded container and the load status.
// No refresh ever happens here, so no listener is ever called.
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Status;

public class ContainerHolder {

    public interface ContainerAvailableListener {
        void onContainerAvailable(ContainerHolder containerHolder, String containerVersion);
    }

    private final Container container;
    private final Status status;

    ContainerHolder(Container container, Status status) {
        this.container = container;
        this.status = status;
    }

    public Container getContainer() {
        return container;
    }

    public Status getStatus() {
        return status;
    }

    public void setContainerAvailableListener(ContainerAvailableListener listener) {
    }
}
