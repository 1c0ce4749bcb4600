// Stand-in for SoLoader: no native library exists to load on a JVM, so init loads nothing.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    public static void init(Context context, boolean nativeExopackage) {
    }
}
