/*
 * Tests the image picker against media seeded by MediaImages: three images in two folders. The
 * @Before opens the picker and waits for the grid. Images are shown newest first by the last
 * argument given to add, so c, b and a follow one another. The grid holds one cell beyond the
 * images, which puts image k, counted from 0, at child k + 1. The tests cover folder choice
 * through the popup list, toggling a pick, keeping only one pick across folder changes, and
 * previewing it.
 */
package com.draladex.wasee.ui.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draladex.wasee.AppTestBase;
import com.draladex.wasee.MediaImages;
import com.draladex.wasee.R;
import com.draladex.wasee.view.imagepicker.ImageFolder;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WSImageSelectActyTest extends AppTestBase {

    private WSImageSelectActy picker;
    private RecyclerView grid;

    @Before
    public void openWithThreeImages() throws Exception {
        MediaImages.install();
        // The last argument sets the order: c at 3000 is the newest and a at 1000 the oldest.
        MediaImages.add("DCIM/Camera", "a.jpg", 64, 48, 1000);
        MediaImages.add("Pictures", "b.jpg", 64, 48, 2000);
        MediaImages.add("DCIM/Camera", "c.jpg", 64, 48, 3000);
        picker = Robolectric.buildActivity(WSImageSelectActy.class).setup().get();
        grid = (RecyclerView) picker.findViewById(R.id.gridview);
        // Four cells for three images; the grid is read only after all of them exist.
        waitFor(() -> grid.getChildCount() == 4);
    }

    @Test
    public void showsTheFolderChosenInTheList() throws Exception {
        picker.findViewById(R.id.btn_dir).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        // Three entries: the all-images entry first, then one entry for each folder.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("所有图片 Camera Pictures", names(list));
        // Position 2 is Pictures: the popup closes, the button shows the folder, and the grid
        // drops to its one image plus the extra cell.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertFalse(popup.isShowing());
        assertEquals("Pictures", ((Button) picker.findViewById(R.id.btn_dir)).getText().toString());
        waitFor(() -> grid.getChildCount() == 2);
    }

    @Test
    public void confirmsThePickAsItStands() throws Exception {
        // newest first: b is the second image
        grid.getChildAt(2).findViewById(R.id.iv_thumb).performClick();
        // A click toggles the pick: the mask shows after the first click and hides after the
        // second.
        waitFor(() -> grid.getChildAt(2).findViewById(R.id.mask).getVisibility() == View.VISIBLE);
        grid.getChildAt(2).findViewById(R.id.iv_thumb).performClick();
        waitFor(() -> grid.getChildAt(2).findViewById(R.id.mask).getVisibility() == View.GONE);
        picker.findViewById(R.id.toolbar_right_text_btn).performClick();
        // With nothing picked, confirming leaves the picker open.
        assertFalse(picker.isFinishing());

        grid.getChildAt(2).findViewById(R.id.iv_thumb).performClick();
        waitFor(() -> grid.getChildAt(2).findViewById(R.id.mask).getVisibility() == View.VISIBLE);
        picker.findViewById(R.id.btn_dir).performClick();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The pick of b made under all images survives the switch to Pictures, and confirming
        // returns its path as file_path.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        picker.findViewById(R.id.toolbar_right_text_btn).performClick();
        assertTrue(shadowOf(picker).getResultIntent().getStringExtra("file_path").endsWith("/b.jpg"));
    }

    private static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Joins the folder names with single spaces, with none before the first.
            names.append(i > 0 ? " " : "").append(((ImageFolder) list.getAdapter().getItem(i)).name);
        }
        return names.toString();
    }

    @Test
    public void keepsOnePickAndPreviewsIt() throws Exception {
        View preview = picker.findViewById(R.id.btn_preview);
        // Preview stays disabled until something is picked.
        assertFalse(preview.isEnabled());
        grid.getChildAt(1).findViewById(R.id.iv_thumb).performClick();
        waitFor(() -> grid.getChildAt(1).findViewById(R.id.mask).getVisibility() == View.VISIBLE);
        grid.getChildAt(2).findViewById(R.id.iv_thumb).performClick();
        waitFor(() -> grid.getChildAt(2).findViewById(R.id.mask).getVisibility() == View.VISIBLE);
        // Only one pick is kept: picking child 2 clears the mask of child 1.
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.mask).getVisibility());
        assertTrue(preview.isEnabled());

        preview.performClick();
        WSImagePreviewActy previewActy = next(WSImagePreviewActy.class);
        final ViewPager pager = (ViewPager) previewActy.findViewById(R.id.image_vp);
        // Child 2 is image index 1, so the pager opens at item 1 and the counter reads 2/3.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", ((TextView) previewActy.findViewById(R.id.index_tv)).getText().toString());
        // Waits until the first page's image has loaded.
        waitFor(() -> ((ImageView) pager.getChildAt(0)).getDrawable() != null);
    }
}
