/*
 * Checks that MainActivity's buttons open their screens or a dialog. Each of the ten entries in
 * three list screens must open LevelLoadingActivity with a number, title and type. The image
 * detail and info screens must render their content. clicked performs a click and returns the
 * intent Robolectric recorded for it.
 */
package com.rentarix.mods_with_helicopters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static Intent clicked(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity also removes the intent from Robolectric's queue, so repeated
        // clicks on one activity each see their own intent; it returns null when nothing was
        // started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void mainScreenButtonsOpenTheirScreens() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LevelSelectActivity.class.getName(),
                clicked(main, R.id.eiuxmcn8phhqr5).getComponent().getClassName());
        assertEquals(MainMenuActivity.class.getName(),
                clicked(main, R.id.Qesvyxrgnh).getComponent().getClassName());
        assertEquals(MenuActivity.class.getName(),
                clicked(main, R.id.Mqktn2jgpk67vzxw).getComponent().getClassName());
        assertEquals(InfoActivity.class.getName(),
                clicked(main, R.id.w5hcpf3wzvr4).getComponent().getClassName());
        Intent link = clicked(main, R.id.Jeulnomwbsjqim);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(main.getString(R.string.Vwi5ongk), link.getDataString());
        // For the sixth button the check is a dialog, not an intent: the latest dialog must
        // contain alfndlpnh, the accept id used in the consent tests.
        main.findViewById(R.id.Bxehipbbat).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.alfndlpnh));
    }

    private static void assertEntries(Class<? extends Activity> list, int[] ids, int title,
                                      String type) {
        Activity activity = Robolectric.buildActivity(list).setup().get();
        for (int i = 0; i < ids.length; i++) {
            Intent intent = clicked(activity, ids[i]);
            assertEquals(LevelLoadingActivity.class.getName(), intent.getComponent().getClassName());
            // Ids come two per entry, so i / 2 + 1 maps positions 0 and 1 to "1", 2 and 3 to "2",
            // up to 8 and 9 to "5".
            assertEquals(String.valueOf(i / 2 + 1), intent.getStringExtra("ulm52qz3bq"));
            assertEquals(activity.getString(title), intent.getStringExtra("Dj6zzr6ym"));
            // The type is fixed per list: "1" for LevelSelectActivity, "2" for MainMenuActivity
            // and "3" for MenuActivity.
            assertEquals(type, intent.getStringExtra("Dj6zzr6ymnum"));
        }
    }

    @Test
    public void eachListEntryOpensLevelLoadingWithItsNumberTitleAndType() {
        // LevelSelectActivity and MenuActivity use the same ten ids, so this one array serves
        // both.
        int[] ids = {R.id.zjplhp85etal, R.id.nsskcep, R.id.Ewmekgkq7g, R.id.apkzczq3,
                R.id.Ddhd7q92nemdnpjja, R.id.Lvfoc51, R.id.lt1jni0ac, R.id.bu2itroc,
                R.id.walmqfownjtdvodib, R.id.itrbcpma30};
        assertEntries(LevelSelectActivity.class, ids, R.string.Tcvqqceghbjmbc, "1");
        assertEntries(MainMenuActivity.class, new int[] {R.id.image_button_1, R.id.text_button_1,
                R.id.image_button_2, R.id.text_button_2, R.id.image_button_3, R.id.text_button_3,
                R.id.image_button_4, R.id.text_button_4, R.id.image_button_5, R.id.text_button_5},
                R.string.category_title, "2");
        assertEntries(MenuActivity.class, ids, R.string.D4jhqmq6zo422ky, "3");
    }

    @Test
    public void imageDetailShowsItsTitleAndImage() {
        // No component is set here; buildActivity sets it to ImageDetailActivity.
        Intent intent = new Intent().putExtra("ulm52qz3bq", "5")
                .putExtra("Dj6zzr6ym", "Helicopter mods").putExtra("Dj6zzr6ymnum", "2");
        Activity detail = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.title_text);
        // The title is the prefix string, the title extra and the suffix string joined by single
        // spaces. The number and type extras do not appear in it.
        assertEquals(detail.getString(R.string.title_prefix) + " Helicopter mods "
                + detail.getString(R.string.title_suffix), title.getText().toString());
        ImageView image = detail.findViewById(R.id.detail_image);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void infoScreenOpens() {
        Activity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        ViewGroup content = info.findViewById(android.R.id.content);
        // Takes the first child of the first child of the content view, so a TextView must sit
        // first inside the root layout for this cast to work.
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertTrue(text.getText().length() > 0);
    }
}
