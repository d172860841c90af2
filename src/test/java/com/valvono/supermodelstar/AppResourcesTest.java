/*
 * Checks under Robolectric that the app's built resources resolve and hold the expected values.
 * Each generated id must map back to its own type and name. The manifest's application entry must
 * carry the expected label, icon, banner and theme. Two full-screen ad layouts must inflate with
 * the right view classes, and image-loader and Firebase settings must read back through their
 * typed getters.
 */
package com.valvono.supermodelstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void everyIdOpensItsResource() throws Exception {
        // Both generated R classes are scanned, so a constant in either one that points nowhere
        // fails here.
        for (Class<?> r : new Class<?>[] {R.class, com.valvono.supermodelstar.resources.R.class}) {
            for (Class<?> type : r.getClasses()) {
                // Styleable members are attribute arrays and indexes, not resource ids, so they
                // are checked on their own below.
                if (type.getSimpleName().equals("styleable")) {
                    continue;
                }
                for (Field constant : type.getFields()) {
                    // The constants are static, so getInt takes a null receiver.
                    int id = constant.getInt(null);
                    // For example, R.drawable.app_icon must report type "drawable" and entry
                    // "app_icon".
                    assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
                    assertEquals(constant.getName(), res.getResourceEntryName(id));
                }
            }
        }
        int[] loadingImageView = R.styleable.LoadingImageView;
        // Each generated index must select its matching attr id inside the LoadingImageView array.
        assertEquals(R.attr.imageAspectRatioAdjust, loadingImageView[R.styleable.LoadingImageView_imageAspectRatioAdjust]);
        assertEquals(R.attr.imageAspectRatio, loadingImageView[R.styleable.LoadingImageView_imageAspectRatio]);
        assertEquals(R.attr.circleCrop, loadingImageView[R.styleable.LoadingImageView_circleCrop]);
    }

    @Test
    public void applicationHasItsLabelIconBannerAndTheme() throws Exception {
        ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), 0);
        assertEquals(app.getString(R.string.app_name), info.loadLabel(app.getPackageManager()).toString());
        assertEquals(R.drawable.app_icon, info.icon);
        assertEquals(R.drawable.app_banner, info.banner);
        assertEquals(R.style.UnityThemeSelector, info.theme);
    }

    @Test
    public void fullScreenAdLayoutsInflateWithTheirViews() {
        for (int layout : new int[] {R.layout.layout_consoli_full_ad, R.layout.layout_consoli_full_ad_download}) {
            // A null root means the layout gets no parent layout params.
            View screen = LayoutInflater.from(app).inflate(layout, null);
            assertTrue(screen.findViewById(R.id.ad_image_view) instanceof ImageView);
            assertTrue(screen.findViewById(R.id.iv_frame) instanceof ImageView);
            ImageButton close = screen.findViewById(R.id.btn_close);
            // The shadow records which resource id the drawable was created from.
            assertEquals(R.drawable.close_button, shadowOf(close.getDrawable()).getCreatedFromResId());
            boolean download = layout == R.layout.layout_consoli_full_ad_download;
            // Only the download variant must contain a Button; in the other one findViewById
            // returns null, and instanceof gives false.
            assertEquals(download, screen.findViewById(R.id.btn_download) instanceof Button);
        }
    }

    @Test
    public void imageLoaderAndGoogleSettingsReadWithTheirGetters() {
        assertFalse(res.getBoolean(R.bool.ail__debug_log_enabled));
        assertEquals(4, res.getInteger(R.integer.ail__thread_pool_size));
        float density = res.getDisplayMetrics().density;
        // getDimension scales by screen density, so a density of 1.5 expects 72.
        assertEquals(48 * density, res.getDimension(R.dimen.ail__default_stub_loading_bounds), 0f);
        assertEquals(0xff888888, res.getColor(R.color.ail__default_stub_loading_tint, null));
        assertTrue("http://localhost/image".matches(res.getStringArray(R.array.ail__known_location_redirects_regex)[0]));
        assertTrue(res.getString(R.string.firebase_database_url).startsWith("http://localhost:"));
        // The placeholder drawable must report an intrinsic width of one pixel.
        assertEquals(1, res.getDrawable(R.drawable.ail__default_image_placeholder, null).getIntrinsicWidth());
    }
}
