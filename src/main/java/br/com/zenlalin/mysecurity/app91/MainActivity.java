package br.com.zenlalin.mysecurity.app91;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {

  /**
   * Returns the name of the main component registered from JavaScript.
   */
  @Override
  protected String getMainComponentName() {
    // Must equal the name the JS side passes to AppRegistry.registerComponent.
    return "mySecurity";
  }
}
