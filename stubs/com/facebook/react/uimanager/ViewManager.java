// Stand-in for React Native: see README.
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
