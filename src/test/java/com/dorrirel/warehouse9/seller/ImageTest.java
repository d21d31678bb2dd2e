/*
 * Tests for picking shop pictures and the avatar: each one taps an image layout, picks a row of
 * the album-or-camera dialog, hands the started platform intent a result through the shadow
 * activity, then checks the file bytes the backend stored and the image the screen shows. Album
 * picks return a file Uri written to the cache directory, while camera and crop results are read
 * from the intent's EXTRA_OUTPUT, which written() must register before the result arrives. A
 * stored file id of 0 means no upload, and each field checked is read from shop() or the member
 * record.
 */
package com.dorrirel.warehouse9.seller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.dorrirel.library.utils.SharedUtils;
import com.dorrirel.warehouse9.seller.bean.MemDetail;
import com.dorrirel.warehouse9.seller.utils.DBUtils;
import com.dorrirel.warehouse9.seller.view.activity.ShopDetailActivity;
import com.dorrirel.warehouse9.seller.view.activity.ShopDetailEditActivity;
import com.dorrirel.warehouse9.seller.view.activity.UserManageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Picking and uploading images for the shop's pictures and the avatar. */
public class ImageTest extends AppTestBase {

    /** An 8 x 8 red PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mO4q6SEFTEMLQkAaixIQekd3E0AAAAASUVORK5CYII=");
    /**
     * Title of the dialog on the shop edit screen; its row 0 starts the album picker and row 1 the
     * camera.
     */
    private static final String SHOP_DIALOG = "请选择上传图片";

    /** A file the picker hands back: a file Uri in the app's cache. */
    private static Uri picked(String name, byte[] bytes) throws Exception {
        // Writing into the cache directory yields a file scheme Uri the app can open as if a
        // picker had returned it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return Uri.fromFile(file);
    }

    /** Taps a row of the album-or-camera dialog and returns the platform screen the app started. */
    private static Intent choose(String title, int row) throws Exception {
        // The intent is taken right after the tap, so it is the one the dialog row launched.
        tapRow((ListView) waitForDialog(title).findViewById(R.id.dialog_list), row);
        return nextStarted();
    }

    /** What the camera or the cropper writes to the output Uri it was given. */
    private static Uri written(Intent started) {
        // The camera and crop intents must carry EXTRA_OUTPUT; registering a supplier on the
        // shadow content resolver makes reads of that Uri yield the PNG bytes, so this has to run
        // before receiveResult.
        Uri out = started.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(out, () -> new ByteArrayInputStream(PNG));
        return out;
    }

    /** Picks the PNG from the album for the picture under layout and waits until the shop's field holds it. */
    private void pickFromAlbum(ShopDetailEditActivity edit, int layout, String field) throws Exception {
        click(edit, layout);
        Intent album = choose(SHOP_DIALOG, 0);
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // The result's data Uri is the picked file, as a gallery pick returns it.
        shadowOf(edit).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked("picked.png", PNG)));
        // A nonzero id means the upload finished and the shop record was updated.
        waitFor(field, () -> shop().getLongValue(field) != 0);
        assertArrayEquals(PNG, backend.file(shop().getLongValue(field)).bytes);
    }

    /** Waits until the view shows the 8 x 8 thumbnail the screen made of the picked file. */
    private static void waitForThumbnail(Activity screen, int id) throws Exception {
        ImageView view = screen.findViewById(id);
        // The width of 8 matches the picked PNG, so not just any bitmap passes.
        waitFor("the thumbnail", () -> view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 8);
    }

    /** Waits until Glide shows (fading in from the placeholder) an image it loaded from the stand-in. */
    private static void waitForLoaded(Activity screen, int id) throws Exception {
        ImageView view = screen.findViewById(id);
        // Index 1 of the transition is the layer it fades to, so this passes only once a Glide
        // image has replaced the placeholder.
        waitFor("the loaded image", () -> view.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) view.getDrawable()).getDrawable(1) instanceof GlideDrawable);
    }

    @Test
    public void j18_changeTheShopLogo() throws Exception {
        ShopDetailEditActivity edit = openShopEdit();
        pickFromAlbum(edit, R.id.shop_logo_layout, "logoFileId");
        waitForThumbnail(edit, R.id.shop_logo);
        // The overview then loads the stored logo from the stand-in.
        ShopDetailActivity detail = launch(ShopDetailActivity.class, null);
        waitForLoaded(detail, R.id.shop_icon);
    }

    @Test
    public void j19_changeTheShopBannerWithTheCamera() throws Exception {
        ShopDetailEditActivity edit = openShopEdit();
        click(edit, R.id.shop_image_layout);
        Intent camera = choose(SHOP_DIALOG, 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        written(camera);
        // The camera result carries no data, so the app has to read the image from the output Uri
        // it passed.
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor("the banner", () -> shop().getLongValue("picFileId") != 0);
        assertArrayEquals(PNG, backend.file(shop().getLongValue("picFileId")).bytes);
        waitForThumbnail(edit, R.id.shop_image);
    }

    @Test
    public void j20_changeTheStorefrontPhoto() throws Exception {
        ShopDetailEditActivity edit = openShopEdit();
        pickFromAlbum(edit, R.id.shop_pic_layout, "merFileId");
        waitForThumbnail(edit, R.id.shop_pic);
        // A fresh edit screen has no local thumbnail and loads the storefront photo from the
        // stored file.
        ShopDetailEditActivity again = launch(ShopDetailEditActivity.class, null);
        waitForLoaded(again, R.id.shop_pic);
    }

    @Test
    public void j80_cancelledPickDoesNothingAndNonImageIsRefused() throws Exception {
        ShopDetailEditActivity edit = openShopEdit();
        click(edit, R.id.shop_logo_layout);
        Intent album = choose(SHOP_DIALOG, 0);
        // The cancelled result comes first and must start no upload; the text file then fails the
        // image check with a toast.
        shadowOf(edit).receiveResult(album, Activity.RESULT_CANCELED, null);
        shadowOf(edit).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked("notes.txt", "not an image".getBytes("UTF-8"))));
        waitForToast("上传图片失败:只能上传图片");
        // Neither result stored a logo, so the id stays 0.
        assertEquals(0, shop().getLongValue("logoFileId"));
    }

    @Test
    public void j56_changeMyAvatar() throws Exception {
        logIn();
        UserManageActivity manage = launch(UserManageActivity.class, null);
        click(manage, R.id.user_face_layout);
        // The avatar dialog's title comes from a string resource, unlike the shop dialog.
        Intent album = choose(string(R.string.user_choose_photo), 0);
        Uri picked = picked("face.png", PNG);
        shadowOf(manage).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        // After the album pick the app starts a crop whose input is the picked Uri.
        Intent crop = nextStarted();
        assertEquals(picked, crop.getData());
        written(crop);
        shadowOf(manage).receiveResult(crop, Activity.RESULT_OK, null);
        JSONObject member = member(OWNER_MOBILE);
        waitFor("the avatar", () -> member.getLongValue("avatarFileId") != 0);
        assertArrayEquals(PNG, backend.file(member.getLongValue("avatarFileId")).bytes);
        // The avatar URL is the backend's download path followed by the stored file id.
        String url = backend.url() + "/jhsj-call/fileCall/download/" + member.getLongValue("avatarFileId");
        // The member profile saved through DBUtils under the UserOpenId preference has to hold
        // that URL.
        waitFor("the stored profile", () -> url.equals(DBUtils.getInstance().findById(MemDetail.class,
                SharedUtils.getString("UserOpenId", null)).avatarImage));
        waitForLoaded(manage, R.id.user_icon);
    }
}
