/*
 * Builds the activity that the launch intent names, not a fixed class, and runs the main looper
 * once so posted work such as the file scan has finished. It then reads the grid's adapter row by
 * row and prints each name and size. Nothing is asserted, so the run fails only on an exception,
 * for example when the launched screen has no grid_view.
 */
package com.callanor.pdfreader.pdfviewer;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Paths;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host does, under Robolectric, on the folder named by -Dstorage as external
 * storage, with the storage permission granted, and prints each PDF that the main screen lists.
 * It is a launcher, not a test: the test run leaves it out (see the README for the command).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Without -Dstorage the working directory is used; the path is made absolute first.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("storage", ".")).toAbsolutePath());
        Application application = RuntimeEnvironment.getApplication();
        // The permission is granted before the activity is built, so it lists files at once
        // instead of asking.
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = activity.findViewById(R.id.grid_view);
        ListAdapter rows = grid.getAdapter();
        System.out.println("Main screen lists " + rows.getCount() + " PDF(s):");
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, grid);
            System.out.println("  " + ((TextView) row.findViewById(R.id.name)).getText()
                    + "  " + ((TextView) row.findViewById(R.id.txt_size)).getText());
        }
    }
}
