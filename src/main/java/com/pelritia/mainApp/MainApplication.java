/*
 * Sets up the process for React Native. The host lists two module sources, the splash screen
 * package and PrivacySentryPackage, and getReactNativeHost returns that same host object every
 * time. onCreate passes the application to PrivacySentryModule.initPrivacy.
 */
package com.pelritia.mainApp;

import android.app.Application;

import com.caltaria.privacysentry.PrivacySentryModule;
import com.caltaria.privacysentry.PrivacySentryPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import org.devio.rn.splashscreen.SplashScreenReactPackage;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {
  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
    @Override
    protected List<ReactPackage> getPackages() {
      return Arrays.<ReactPackage>asList(new SplashScreenReactPackage(), new PrivacySentryPackage());
    }
  };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Application.onCreate runs before any activity starts, so this call comes before the first
    // screen.
    PrivacySentryModule.initPrivacy(this);
  }
}
