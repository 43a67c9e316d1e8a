// Stand-in for React Native: see README.
package com.facebook.react.bridge;

/** Marks a method that JavaScript may call. */
public @interface ReactMethod {
}
