/*
 * Tests for the launch screen: where it routes with and without a login, an offered update that is
 * downloaded and handed to the package installer, and the network-lost dialog that a reconnect
 * clears before the update check runs again.
 */
package com.dorrirel.warehouse9.seller;

import android.app.Dialog;
import android.content.Intent;

import com.dorrirel.library.App;
import com.dorrirel.warehouse9.seller.view.activity.LaunchActivity;
import com.dorrirel.warehouse9.seller.view.activity.LoginActivity;
import com.dorrirel.warehouse9.seller.view.activity.MainActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTestBase {

    @Test
    public void j01_startRoutesToLoginWhenLoggedOut() throws Exception {
        LaunchActivity launch = launch(LaunchActivity.class, null);
        started(LoginActivity.class);
        // The launch screen finishes once it has routed.
        assertTrue(launch.isFinishing());
    }

    @Test
    public void j01_startRoutesToMainWhenLoggedIn() throws Exception {
        logIn();
        launch(LaunchActivity.class, null);
        started(MainActivity.class);
    }

    @Test
    public void j02_newerVersionIsDownloadedAndInstalled() throws Exception {
        final byte[] apk = "a newer apk".getBytes("UTF-8");
        // The backend offers version 1.1.0 with these APK bytes.
        backend.offerVersion("1.1.0", 0, "修复问题", apk);
        LaunchActivity launch = launch(LaunchActivity.class, null);
        confirm("升级APP至版本1.1.0");
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent's file holds exactly the bytes the backend offered.
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        // The loading text shows the finished download at 100%.
        assertEquals("升级中...\t\t\t100%", text(launch, R.id.launch_loading_text));
    }

    @Test
    public void j03_networkLostShowsDialogAndReconnectRechecks() throws Exception {
        backend.offerVersion("1.1.0", 0, "修复问题", new byte[1]);
        launch(LaunchActivity.class, null);
        waitForDialog("升级APP至版本1.1.0");
        setNetwork(false);
        Dialog network = waitForDialog(string(R.string.network_hint));
        // Offering the app's own version means the recheck on reconnect finds no update and goes
        // on to the login screen.
        backend.offerVersion(App.getVersionName(), 0, "", new byte[1]);
        setNetwork(true);
        assertFalse(network.isShowing());
        started(LoginActivity.class);
    }
}
