// Stand-in for Flutter's FlutterActivity: an Activity that holds the engine the Dart side runs in.
package io.flutter.embedding.android;

import android.app.Activity;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
  private final FlutterEngine flutterEngine = new FlutterEngine();

  public FlutterEngine getFlutterEngine() {
    return flutterEngine;
  }
}
