// Stand-in for React Native: see README.
package com.facebook.react.module.annotations;

/** Names a native module for JavaScript. */
public @interface ReactModule {
  String name();
}
