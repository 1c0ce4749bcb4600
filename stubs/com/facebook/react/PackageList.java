// Stand-in for React Native's generated PackageList: the autolinked packages, none in this app.
package com.facebook.react;

import java.util.ArrayList;

public class PackageList {
    public PackageList(ReactNativeHost reactNativeHost) {
    }

    public ArrayList<ReactPackage> getPackages() {
        return new ArrayList<>();
    }
}
