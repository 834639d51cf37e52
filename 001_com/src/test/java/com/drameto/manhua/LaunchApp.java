package com.drameto.manhua;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches the manifest's MAIN/LAUNCHER activity (or -Dactivity=fully.qualified.Name, with
 * string extras from -Dextras=key=value,key=value) under Robolectric and prints what is on screen.
 * Not matched by surefire's default includes, so a plain `mvn test` skips it:
 *   mvn -q test -pl 001_com -am -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
  @Test
  public void launch() throws Exception {
    // the app's servers: the stand-in on this machine, reached through the JVM proxy setting it sets
    com.drameto.standin.StandInServer.start();
    Context ctx = RuntimeEnvironment.getApplication();
    String name = System.getProperty("activity", "");
    Intent intent;
    if (name.isEmpty()) {
      intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
      if (intent == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
      name = intent.getComponent().getClassName();
    } else {
      intent = new Intent().setClassName(ctx, name);
    }
    for (String kv : System.getProperty("extras", "").split(",")) {
      int eq = kv.indexOf('=');
      if (eq > 0) intent.putExtra(kv.substring(0, eq), kv.substring(eq + 1));
    }
    Class<?> cls;
    try {
      cls = Class.forName(name);
    } catch (ClassNotFoundException e) {
      System.out.println("=== " + name + " is not built yet");
      return;
    }
    Activity activity = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    System.out.println("=== " + name + "  title=\"" + activity.getTitle() + "\"");
    dump(activity.getWindow().getDecorView(), 0);
  }

  private static void dump(View v, int depth) {
    if (v.getVisibility() != View.VISIBLE) return;
    String id = "";
    if (v.getId() != View.NO_ID) {
      try { id = " #" + v.getResources().getResourceEntryName(v.getId()); } catch (RuntimeException ignored) { }
    }
    String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
    System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + id + text);
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
    }
  }
}
