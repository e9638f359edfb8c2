// Stand-in for the Tag Manager Container: the default container that was loaded from the app's
// resources. The app only hands it on.
package com.google.android.gms.tagmanager;

public class Container {
}
