/*
 * Robolectric tests that check the generated resource table and the manifest wiring against the
 * app's resources. One test round-trips every R id through its type name, entry name and
 * identifier lookup. Others check that the application label, icon and theme match R constants,
 * and that the splash theme resolves its attributes. Further tests pin the dev-server and
 * system-UI values and load every drawable, mipmap and raw file. Each test reads the same
 * application Context and Resources, taken when JUnit builds the test instance.
 */
package com.telneria.vendora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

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
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    @Test
    public void everyIdResolvesToItsTypeAndName() throws Exception {
        for (Class<?> type : R.class.getDeclaredClasses()) {
            String typeName = type.getSimpleName();
            for (Field field : type.getDeclaredFields()) {
                int id = field.getInt(null);
                // Style fields in R use underscores where resource names have dots, so
                // Theme_App_SplashScreen maps back to Theme.App.SplashScreen; other types keep the
                // field name as is.
                String name = typeName.equals("style") ? field.getName().replace('_', '.') : field.getName();
                assertEquals(typeName, resources.getResourceTypeName(id));
                assertEquals(name, resources.getResourceEntryName(id));
                // Name plus type must give back the same id, so an entry whose lookup lands on a
                // different id fails here.
                assertEquals(id, resources.getIdentifier(name, typeName, "com.telneria.vendora"));
            }
        }
        // The test expects no string at the id one past app_name, so reading that id must throw
        // rather than return a neighbouring value.
        assertThrows(Resources.NotFoundException.class, () -> resources.getString(R.string.app_name + 1));
    }

    @Test
    public void manifestGivesTheAppItsIdentity() {
        ApplicationInfo info = context.getApplicationInfo();
        assertEquals("com.telneria.vendora", context.getPackageName());
        assertEquals(R.string.app_name, info.labelRes);
        assertEquals("Vendora", context.getString(R.string.app_name));
        assertEquals(R.mipmap.ic_launcher, info.icon);
        assertEquals(R.style.AppTheme, info.theme);
        // 0xffffffff is opaque white in ARGB, the int -1.
        assertEquals(0xffffffff, context.getColor(R.color.iconBackground));
    }

    @Test
    public void splashThemeInheritsAppTheme() {
        Resources.Theme theme = resources.newTheme();
        theme.applyStyle(R.style.Theme_App_SplashScreen, true);
        TypedValue value = new TypedValue();
        // With resolve set to true, references are followed down to the final color data.
        theme.resolveAttribute(android.R.attr.colorPrimary, value, true);
        assertEquals(0xff023c69, value.data);
        // With resolve set to false, the reference is kept, so value.data holds the drawable id
        // rather than resolved data.
        theme.resolveAttribute(android.R.attr.editTextBackground, value, false);
        assertEquals(R.drawable.rn_edit_text_material, value.data);
        theme.resolveAttribute(android.R.attr.windowSplashScreenBackground, value, true);
        assertEquals(0xffffffff, value.data);
        theme.resolveAttribute(android.R.attr.windowSplashScreenAnimatedIcon, value, false);
        assertEquals(R.drawable.splashscreen_logo, value.data);
    }

    @Test
    public void devServerPointsAtThisMachine() {
        assertEquals(8081, resources.getInteger(R.integer.react_native_dev_server_port));
        assertEquals("localhost", resources.getString(R.string.react_native_dev_server_ip));
    }

    @Test
    public void systemUiStyleIsAutomatic() {
        assertEquals("automatic", resources.getString(R.string.expo_system_ui_user_interface_style));
    }

    @Test
    public void everyImageDecodes() throws Exception {
        for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
            for (Field field : type.getDeclaredFields()) {
                // The field name is the failure message, so a drawable that fails to load is named
                // in the report.
                assertNotNull(field.getName(), context.getDrawable(field.getInt(null)));
            }
        }
    }

    @Test
    public void everyRawFileOpens() throws Exception {
        for (Field field : R.raw.class.getDeclaredFields()) {
            // Try-with-resources closes each stream even when the assertion fails.
            try (InputStream in = resources.openRawResource(field.getInt(null))) {
                assertNotNull(field.getName(), in);
            }
        }
    }
}
