/*
 * Robolectric tests that check the generated R class against the packaged resources: each id maps
 * back to its type and name, the package's label, icon and theme, the splash theme's resolved
 * attributes, string and integer values, drawables and raw files. Each test reads through the
 * application context and Resources held in the fields, and none relies on another having run
 * first.
 */
package com.daldadex.Billz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources resources = context.getResources();

  @Test
  public void everyIdResolvesToItsTypeAndName() throws Exception {
    // Reflects over each nested class of R and each of its public fields, whose int values are
    // resource ids.
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        // Style fields use underscores where the resource name has dots, so Theme_App_SplashScreen
        // is checked as style/Theme.App.SplashScreen; other types keep the field name unchanged.
        String name = type.getSimpleName().equals("style") ? field.getName().replace('_', '.') : field.getName();
        assertEquals("com.daldadex.Billz:" + type.getSimpleName() + "/" + name,
            resources.getResourceName(field.getInt(null)));
      }
    }
  }

  @Test
  public void hostShowsTheAppIdentity() throws Exception {
    // Flags 0 asks for no extra metadata.
    ApplicationInfo app = context.getPackageManager().getApplicationInfo("com.daldadex.Billz", 0);
    assertEquals("Billz", app.loadLabel(context.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, app.icon);
    assertEquals(R.style.AppTheme, app.theme);
  }

  @Test
  public void splashThemeInheritsAppThemeColours() {
    Resources.Theme theme = resources.newTheme();
    theme.applyStyle(R.style.Theme_App_SplashScreen, true);
    assertEquals(R.color.colorPrimary, resolve(theme, android.R.attr.colorPrimary));
    assertEquals(R.color.colorPrimaryDark, resolve(theme, android.R.attr.colorPrimaryDark));
    assertEquals(R.color.splashscreen_background, resolve(theme, android.R.attr.windowSplashScreenBackground));
    assertEquals(R.drawable.splashscreen_logo, resolve(theme, android.R.attr.windowSplashScreenAnimatedIcon));
    // 0xffffffff is opaque white in ARGB.
    assertEquals(0xffffffff, resources.getColor(R.color.iconBackground, theme));
  }

  /**
   * Returns resourceId rather than the resolved data, so callers compare resource references;
   * passing true follows attribute references to the final resource, and an unresolved attribute
   * leaves the id at 0.
   */
  private static int resolve(Resources.Theme theme, int attr) {
    TypedValue value = new TypedValue();
    theme.resolveAttribute(attr, value, true);
    return value.resourceId;
  }

  @Test
  public void settingsValuesLoad() {
    assertEquals("Billz", context.getString(R.string.app_name));
    assertEquals("localhost", context.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, resources.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void imagesLoad() {
    assertNotNull(context.getDrawable(R.drawable.splashscreen_logo));
    assertNotNull(context.getDrawable(R.mipmap.ic_launcher_round));
  }

  @Test
  public void rawFilesOpen() throws Exception {
    // try-with-resources closes both streams even when an assertion fails.
    try (InputStream keep = resources.openRawResource(R.raw.keep);
        InputStream font = resources.openRawResource(R.raw.node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_ionicons)) {
      assertEquals("<resources/>\n", new String(keep.readAllBytes()));
      // The font raw file is expected to be empty, so the first read hits end of stream.
      assertEquals(-1, font.read());
    }
  }
}
