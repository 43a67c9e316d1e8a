// Stand-in for React Native: see README.
package com.facebook.react;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

/** Makes the React context and, as React Native does at start, each package's native modules. */
public class ReactInstanceManager {
  private final ReactApplicationContext mReactContext;

  ReactInstanceManager(Context context, List<ReactPackage> packages) {
    // Built at once here; React Native builds it in the background, and it is null until then.
    mReactContext = new ReactApplicationContext(context);
    for (ReactPackage reactPackage : packages) {
      mReactContext.getNativeModules().addAll(reactPackage.createNativeModules(mReactContext));
    }
  }

  public ReactApplicationContext getCurrentReactContext() {
    return mReactContext;
  }
}
