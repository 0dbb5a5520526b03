// Stand-in for io.flutter.embedding.engine.FlutterJNI (Flutter engine, not served by any registry): a(String) logs the line.
package io.flutter.embedding.engine;

import android.util.Log;

public class FlutterJNI {
    public static void a(String line) {
        Log.i("FlutterJNI", line);
    }
}
