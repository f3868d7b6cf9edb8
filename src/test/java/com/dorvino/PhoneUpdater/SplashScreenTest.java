/*
 * Robolectric tests of the launch screen's grid. The grid is fed from a JSON file whose path is
 * set in the firebase.database system property before the activity is built. The first test writes
 * two records under DB_Uploaded_Images, both pointing at a drawable in the source tree, and checks
 * their order, name text, image load and the screen's two clickable views. The second test names a
 * file that does not exist and expects the loading dialog to close anyway.
 */
package com.dorvino.PhoneUpdater;

import static com.dorvino.PhoneUpdater.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The launch screen's grid from the database stand-in, and its two images. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    /**
     * Gives each test a fresh directory that JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void gridShowsTheDatabaseImagesAndTheImagesOpenTheirScreens() throws Exception {
        File db = folder.newFile("db.json");
        // A file: URL, so the grid's loader reads the image from disk through URL.openStream with
        // no network. The path is resolved against the working directory, so the test must run
        // from the module root.
        String image = new File("src/main/res/drawable/android15.png").toURI().toString();
        // Key b is written before key a, yet position 0 must show First, the record stored under
        // a.
        Files.write(db.toPath(), ("{\"DB_Uploaded_Images\":{"
                + "\"b\":{\"imageName\":\"Second\",\"imageURL\":\"" + image + "\"},"
                + "\"a\":{\"imageName\":\"First\",\"imageURL\":\"" + image + "\"}}}").getBytes());
        // Must be set before the activity is built below, since setup reads the data.
        System.setProperty("firebase.database", db.getPath());

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Runs the main-thread work posted during setup, which includes closing the loading
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        RecyclerView grid = splash.findViewById(R.id.recyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());
        RecyclerView.ViewHolder cell = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(cell, 0);
        assertEquals("First", TestSupport.text(cell.itemView, R.id.grid_name));
        ImageView picture = cell.itemView.findViewById(R.id.grid_image);
        // The image arrives from a background task, so the test polls until the drawable is set.
        waitFor(() -> picture.getDrawable() != null);

        splash.findViewById(R.id.privacy).performClick();
        // privacy opens an outside web page, while shimmer_tv moves on to the start screen.
        assertEquals("https://sample-blog.example/", shadowOf(splash).getNextStartedActivity().getDataString());
        splash.findViewById(R.id.shimmer_tv).performClick();
        assertEquals(Red_MyStartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreadableDatabaseClosesTheLoadingDialogWithAnEmptyGrid() {
        System.setProperty("firebase.database", new File(folder.getRoot(), "missing.json").getPath());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // When the read fails, no adapter is set at all, so the grid has a null adapter rather
        // than an empty one.
        assertNull(((RecyclerView) splash.findViewById(R.id.recyclerView)).getAdapter());
    }
}
