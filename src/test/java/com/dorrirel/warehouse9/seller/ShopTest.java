/*
 * Drives the shop screens with Robolectric against the test backend and checks each change twice:
 * once on screen, and once in backend.state or SharedUtils. Field edits go through edit(), which
 * finishes the EditChoiceActivity a screen started and hands its result back by hand. Service and
 * delivery options go through toggle(). Managers are either seeded straight into backend.state by
 * addClerk or added through ShopMangerAddActivity, which is confirmed with an SMS code sent to the
 * owner's phone. Merchant 101 is the logged-in owner's shop and 102 the second one offered when
 * switching.
 */
package com.dorrirel.warehouse9.seller;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.dorrirel.library.utils.SharedUtils;
import com.dorrirel.warehouse9.seller.bean.MchTransData;
import com.dorrirel.warehouse9.seller.view.activity.CityActivity;
import com.dorrirel.warehouse9.seller.view.activity.CommonWebActivity;
import com.dorrirel.warehouse9.seller.view.activity.EditChoiceActivity;
import com.dorrirel.warehouse9.seller.view.activity.MainActivity;
import com.dorrirel.warehouse9.seller.view.activity.ShopDetailActivity;
import com.dorrirel.warehouse9.seller.view.activity.ShopDetailEditActivity;
import com.dorrirel.warehouse9.seller.view.activity.ShopLocationActivity;
import com.dorrirel.warehouse9.seller.view.activity.ShopMangerAddActivity;
import com.dorrirel.warehouse9.seller.view.activity.ShopMangerInfoActivity;
import com.dorrirel.warehouse9.seller.view.activity.ShopSwitchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shop settings and shop managers. */
public class ShopTest extends AppTestBase {

    /** The editor the screen started for a result: checks its starting text, types, saves and hands the result back. */
    private static void edit(Activity screen, int field, String current, String value) throws Exception {
        // Has to be called right after the click that started EditChoiceActivity for a result;
        // that started intent is reused as the request.
        Intent start = nextStarted();
        EditChoiceActivity editor = launch(EditChoiceActivity.class, start);
        // Checks the text the screen handed to the editor, for example 010-66668888 for the
        // contact phone.
        assertEquals(current, text(editor, field));
        type(editor, field, value);
        click(editor, R.id.save_button);
        // Robolectric matches the request intent to the screen's request code, so the screen's
        // onActivityResult runs with the editor's result code and data.
        shadowOf(screen).receiveResult(start, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void j17_overviewShowsTheStoredShop() throws Exception {
        logIn();
        ShopDetailActivity detail = launch(ShopDetailActivity.class, null);
        // The name is awaited because the detail loads from the backend; once it is shown, the
        // notice and fee are already filled.
        waitForText(detail, R.id.shop_name, "九号鲜果店");
        assertEquals("满50元免配送费", text(detail, R.id.shop_notice));
        // The fee is shown as a double, so the seeded 5 reads 5.0.
        assertEquals("5.0", text(detail, R.id.shop_delivery_fee));
    }

    @Test
    public void j21_contactPhoneIsSaved() throws Exception {
        ShopDetailEditActivity edit = openShopEdit();
        click(edit, R.id.shop_phone_layout);
        edit(edit, R.id.edit_number, "010-66668888", "13912345678");
        waitForText(edit, R.id.shop_phone, "13912345678");
        // Checks the stored shop as well as the screen, so a change shown on screen but never
        // saved fails.
        assertEquals("13912345678", shop().getString("relaPhone"));
    }

    @Test
    public void j22_openingDateIsPickedAndSaved() throws Exception {
        ShopDetailEditActivity edit = openShopEdit();
        click(edit, R.id.shop_open_layout);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(2016, dialog.getDatePicker().getYear());
        // DatePicker months start at 0, so 2 is March; updateDate(2018, 4, 20) is 20 May, which is
        // shown and saved as 2018-5-20 without zero padding.
        assertEquals(2, dialog.getDatePicker().getMonth());
        dialog.updateDate(2018, 4, 20);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForText(edit, R.id.shop_open, "2018-5-20");
        assertEquals("2018-5-20", shop().getString("openShopDate"));
    }

    @Test
    public void j23_businessHoursArePickedAndSaved() throws Exception {
        ShopDetailEditActivity edit = openShopEdit();
        click(edit, R.id.shop_hours_start_layout);
        TimePickerDialog open = (TimePickerDialog) ShadowDialog.getLatestDialog();
        open.updateTime(9, 5);
        open.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Hour and minute are joined without padding, so 09:05 is shown and saved as 9:5.
        waitForText(edit, R.id.shop_hours_start, "9:5");
        click(edit, R.id.shop_hours_end_layout);
        TimePickerDialog close = (TimePickerDialog) ShadowDialog.getLatestDialog();
        close.updateTime(21, 30);
        close.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForText(edit, R.id.shop_hours_end, "21:30");
        // Both times are checked only after both pickers are done, so the second save must not
        // overwrite the first.
        assertEquals("9:5", shop().getString("openTime"));
        assertEquals("21:30", shop().getString("closeTime"));
    }

    @Test
    public void j24_addressIsFoundOnTheMapAndSaved() throws Exception {
        ShopDetailEditActivity edit = openShopEdit();
        click(edit, R.id.shop_address_layout);
        ShopLocationActivity location = next(ShopLocationActivity.class);
        // Before any choice, the search city is the city of the device fix.
        waitForText(location, R.id.search_city, "北京市");
        click(location, R.id.search_city);
        CityActivity city = next(CityActivity.class);
        // Row 1 of the three-city grid is 上海市; choosing it returns to the location screen with the
        // new city.
        tapRow(waitForRows(city, R.id.city_grid, 3), 1);
        waitForText(location, R.id.search_city, "上海市");
        type(location, R.id.search_edit, "外滩");
        // The search for 外滩 in Shanghai gives exactly one row, and tapping it fills the current
        // location.
        tapRow(waitForRows(location, R.id.common_list, 1), 0);
        waitForText(location, R.id.current_location, "上海市黄浦区中山东一路");
        click(location, R.id.location_confirm);
        EditChoiceActivity editor = next(EditChoiceActivity.class);
        // Confirming hands the found address to EditChoiceActivity for a final edit, and the text
        // typed there is what the shop stores.
        assertEquals("上海市黄浦区中山东一路", text(editor, R.id.edit_content));
        type(editor, R.id.edit_content, "上海市黄浦区中山东一路18号");
        click(editor, R.id.save_button);
        waitForText(edit, R.id.shop_address, "上海市黄浦区中山东一路18号");
        // The location screen must finish once the address is saved.
        assertTrue(location.isFinishing());
        assertEquals("289", shop().getString("locationCode"));
        // Only the integer part of the latitude is checked, not the exact coordinates.
        assertTrue(shop().getString("latitude").startsWith("31."));
    }

    @Test
    public void j24_chosenPlaceOutlivesRecreation() throws Exception {
        // Built without logIn; setup takes the activity through create, start and resume.
        ActivityController<ShopLocationActivity> screen = Robolectric.buildActivity(ShopLocationActivity.class, null).setup();
        waitForText(screen.get(), R.id.search_city, "北京市");
        type(screen.get(), R.id.search_edit, "故宫");
        tapRow(waitForRows(screen.get(), R.id.common_list, 1), 0);
        waitForText(screen.get(), R.id.current_location, "北京市东城区景山前街4号");
        // As after a rotation: the new screen keeps the place rather than locating the device.
        ShopLocationActivity again = screen.recreate().get();
        // Idling lets any location fix posted by the new screen run first, so the check shows that
        // the chosen place was not replaced.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京市东城区景山前街4号", text(again, R.id.current_location));
    }

    @Test
    public void j25_briefOpensReadOnly() throws Exception {
        ShopDetailEditActivity edit = openShopEdit();
        click(edit, R.id.shop_brief_layout);
        CommonWebActivity web = next(CommonWebActivity.class);
        assertEquals(string(R.string.shop_brief), web.getTitle().toString());
        // The brief reaches the WebView through loadDataWithBaseURL, and the shadow keeps the
        // markup of the last such call.
        assertEquals("<p>新鲜水果，每日直供。</p>", shadowOf((WebView) web.findViewById(R.id.web_content)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void j26_deliveryFeeIsSaved() throws Exception {
        logIn();
        ShopDetailActivity detail = launch(ShopDetailActivity.class, null);
        waitForText(detail, R.id.shop_delivery_fee, "5.0");
        // The fee is edited from the detail screen, not from ShopDetailEditActivity, so edit()
        // receives the result on detail.
        click(detail, R.id.shop_delivery_fee_layout);
        edit(detail, R.id.edit_number, "5.0", "8.5");
        waitForText(detail, R.id.shop_delivery_fee, "8.5");
        // The delta of 0 requires freight to be exactly 8.5.
        assertEquals(8.5, shop().getDoubleValue("freight"), 0);
    }

    @Test
    public void j27_noticeIsSaved() throws Exception {
        logIn();
        ShopDetailActivity detail = launch(ShopDetailActivity.class, null);
        waitForText(detail, R.id.shop_notice, "满50元免配送费");
        click(detail, R.id.shop_notice_layout);
        edit(detail, R.id.edit_content, "满50元免配送费", "周末九折");
        waitForText(detail, R.id.shop_notice, "周末九折");
        assertEquals("周末九折", shop().getString("mchNotice"));
    }

    @Test
    public void j27_emptyFieldIsRefused() throws Exception {
        EditChoiceActivity editor = launch(EditChoiceActivity.class,
                new Intent().putExtra("p0", Constants.REQUEST_CODE_SHOP_NOTICE).putExtra("p1", "满50元免配送费"));
        type(editor, R.id.edit_content, "");
        click(editor, R.id.save_button);
        waitForToast(string(R.string.shop_notice_input));
        // The editor stays open, so no result goes back to a caller.
        assertFalse(editor.isFinishing());
    }

    /** Turns option `off` on and option `on` off in a ShopSwitchActivity list of options. */
    private void toggle(String title, int options, int off, int on) throws Exception {
        logIn();
        ShopSwitchActivity screen = launch(ShopSwitchActivity.class, new Intent().putExtra("p0", title));
        AdapterView<?> list = waitForRows(screen, R.id.common_list, options);
        // `off` must start unselected and `on` selected; hased is each row's selected flag.
        assertFalse(((MchTransData) list.getAdapter().getItem(off)).hased);
        assertTrue(((MchTransData) list.getAdapter().getItem(on)).hased);
        tapRow(list, off);
        // Each tap waits until its row's flag flips before the next tap, so the two changes never
        // overlap.
        waitFor("option on", () -> ((MchTransData) list.getAdapter().getItem(off)).hased);
        tapRow(list, on);
        waitFor("option off", () -> !((MchTransData) list.getAdapter().getItem(on)).hased);
    }

    @Test
    public void j28_shopServicesAreToggled() throws Exception {
        toggle("店铺服务", 4, 1, 0);
        // After turning row 1 on and row 0 off, only one service row remains for merchant 101,
        // with serviceCode "2".
        assertEquals("2", backend.state.find("mchServices", "merchantId", 101).getString("serviceCode"));
        // A count of one also catches the turned-off service still being stored.
        assertEquals(1, backend.state.all("mchServices", "merchantId", 101).size());
    }

    @Test
    public void j29_deliveryModesAreToggled() throws Exception {
        toggle("配送方式", 3, 2, 0);
        // With row 2 on and row 0 off among three modes, one delivery row remains, with
        // deliveryType 3.
        assertEquals(3, backend.state.find("mchDeliveries", "merchantId", 101).getIntValue("deliveryType"));
        assertEquals(1, backend.state.all("mchDeliveries", "merchantId", 101).size());
    }

    @Test
    public void j30_shopNameIsEdited() throws Exception {
        ShopDetailEditActivity edit = openShopEdit();
        click(edit, R.id.shop_name_layout);
        edit(edit, R.id.edit_content, "九号鲜果店", "九号水果铺");
        waitForText(edit, R.id.shop_name, "九号水果铺");
        assertEquals("九号水果铺", shop().getString("merchantName"));
        // A rename is kept both by the backend and in the locally stored merchantName.
        assertEquals("九号水果铺", SharedUtils.getString("merchantName", ""));
    }

    @Test
    public void j33_switchingShopRetitlesMainAndMore() throws Exception {
        // enterShop gives the MainActivity that must be retitled while it stays open.
        MainActivity main = enterShop();
        ShopSwitchActivity screen = launch(ShopSwitchActivity.class, new Intent().putExtra("p0", "店铺切换"));
        AdapterView<?> list = waitForRows(screen, R.id.common_list, 2);
        // Row 1 of the two shops is merchant 102.
        tapRow(list, 1);
        waitFor("Main retitled", () -> "九号便利店".equals(main.getTitle().toString()));
        assertEquals("九号便利店", text(main, R.id.user_shop_name));
        // Together with the detail screen below, this shows the switch changes the stored
        // merchantId that later screens load by, not just the titles.
        assertEquals(102, SharedUtils.getLong("merchantId", 0));
        ShopDetailActivity detail = launch(ShopDetailActivity.class, null);
        waitForText(detail, R.id.shop_name, "九号便利店");
    }

    // ---- managers ----

    /** Makes the second seeded member a clerk (role 2) of the shop. */
    private void addClerk() {
        JSONObject row = new JSONObject();
        row.put("merchantId", 101);
        // The row goes straight into backend.state without the add flow; userId 2 is the member
        // listed with phone 13800000002 in j34.
        row.put("userId", 2);
        row.put("roleId", 2);
        row.put("addTime", "2016-04-01 10:00");
        row.put("addMan", OWNER_MOBILE);
        backend.state.list("managers").add(row);
    }

    private static ShopSwitchActivity managers() {
        // The same ShopSwitchActivity serves services, delivery modes, shop switching and
        // managers, chosen by the title in p0.
        return launch(ShopSwitchActivity.class, new Intent().putExtra("p0", "店铺管理员"));
    }

    /** Opens the clerk's row of the manager list. */
    private ShopMangerInfoActivity openClerk(AdapterView<?> list) throws Exception {
        // Row 1, because the owner's own row comes first in the list.
        tapRow(list, 1);
        return next(ShopMangerInfoActivity.class);
    }

    private void typeCode(ShopMangerAddActivity add) throws Exception {
        click(add, R.id.captcha_get);
        // The code is the one the backend last sent to the owner's phone, not to the new
        // manager's, so the owner confirms the change.
        waitFor("a code", () -> backend.lastSmsCode(OWNER_MOBILE) != null);
        type(add, R.id.captcha, backend.lastSmsCode(OWNER_MOBILE));
    }

    @Test
    public void j34_managersAreListed() throws Exception {
        enterShop();
        addClerk();
        AdapterView<?> list = waitForRows(managers(), R.id.common_list, 2);
        // Owner first, then the clerk seeded by addClerk.
        assertEquals(Arrays.asList(OWNER_MOBILE, "13800000002"), texts(list, R.id.manager_phone));
    }

    @Test
    public void j35_managerIsShownAndOnlyOthersCanBeChanged() throws Exception {
        enterShop();
        addClerk();
        AdapterView<?> list = waitForRows(managers(), R.id.common_list, 2);
        ShopMangerInfoActivity clerk = openClerk(list);
        assertEquals("李小店", text(clerk, R.id.manager_nickname));
        assertEquals("13800000002", text(clerk, R.id.manager_phone));
        assertEquals("店员", text(clerk, R.id.manager_role));
        assertEquals(View.VISIBLE, clerk.findViewById(R.id.manager_delete).getVisibility());
        tapRow(list, 0);
        ShopMangerInfoActivity self = next(ShopMangerInfoActivity.class);
        // assertNotEquals lets the delete button be either GONE or INVISIBLE on the owner's own
        // row.
        assertNotEquals(View.VISIBLE, self.findViewById(R.id.manager_delete).getVisibility());
    }

    @Test
    public void j36_administratorIsAddedWithTheOwnersCode() throws Exception {
        enterShop();
        ShopSwitchActivity screen = managers();
        // The list is open before the add, so its growth to two rows shows it refreshed after the
        // add screen finished.
        waitForRows(screen, R.id.common_list, 1);
        ShopMangerAddActivity add = launch(ShopMangerAddActivity.class, null);
        // Row 0 of the two role rows is administrator, the role that needs the owner's code; it is
        // saved as roleId 1.
        tapRow(waitForRows(add, R.id.manager_type_list, 2), 0);
        type(add, R.id.manager_phone_edit, "13800000002");
        typeCode(add);
        click(add, R.id.manager_add);
        waitForRows(screen, R.id.common_list, 2);
        assertTrue(add.isFinishing());
        assertEquals(1, backend.state.find("managers", "userId", 2).getIntValue("roleId"));
    }

    @Test
    public void j36_badPhoneOrWrongCodeIsRefused() throws Exception {
        enterShop();
        ShopMangerAddActivity add = launch(ShopMangerAddActivity.class, null);
        // With the clerk row chosen and no phone typed, the add button is not clickable.
        tapRow(waitForRows(add, R.id.manager_type_list, 2), 1);
        assertFalse(add.findViewById(R.id.manager_add).isClickable());
        type(add, R.id.manager_phone_edit, "12345678901");
        assertFalse(add.findViewById(R.id.manager_add).isClickable());
        // Clicking the button anyway still brings up the phone format toast for the invalid
        // 12345678901.
        click(add, R.id.manager_add);
        assertEquals(string(R.string.login_user_format), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AdapterView<?> roles = add.findViewById(R.id.manager_type_list);
        tapRow(roles, 0);
        type(add, R.id.manager_phone_edit, "13800000002");
        // A clerk needs no code, so a valid phone lets the add go once the clerk's row is chosen.
        tapRow(roles, 1);
        assertTrue(add.findViewById(R.id.manager_add).isClickable());
        // Back on the administrator row, the wrong code 0000 is sent, so the backend refuses with
        // 验证码错误 and stores no manager row for user 2.
        tapRow(roles, 0);
        type(add, R.id.captcha, "0000");
        click(add, R.id.manager_add);
        waitForToast("验证码错误");
        assertNull(backend.state.find("managers", "userId", 2));
    }

    @Test
    public void j37_clerkIsMadeAdministrator() throws Exception {
        enterShop();
        addClerk();
        ShopMangerInfoActivity clerk = openClerk(waitForRows(managers(), R.id.common_list, 2));
        // The role row of the info screen reuses ShopMangerAddActivity to change the clerk's role.
        click(clerk, R.id.manager_role_layout);
        ShopMangerAddActivity update = next(ShopMangerAddActivity.class);
        tapRow(waitForRows(update, R.id.manager_type_list, 2), 0);
        typeCode(update);
        click(update, R.id.manager_add);
        // After saving, both the update screen and the clerk's info screen must close.
        waitFor("closed", () -> clerk.isFinishing() && update.isFinishing());
        assertEquals(1, backend.state.find("managers", "userId", 2).getIntValue("roleId"));
    }

    @Test
    public void j38_managerIsRemoved() throws Exception {
        enterShop();
        addClerk();
        ShopSwitchActivity screen = managers();
        ShopMangerInfoActivity clerk = openClerk(waitForRows(screen, R.id.common_list, 2));
        click(clerk, R.id.manager_delete);
        // The removal is confirmed through the dialog with the goods delete hint.
        confirm(string(R.string.goods_delete_hint));
        // The list drops back to the owner's single row, and the info screen closes.
        waitForRows(screen, R.id.common_list, 1);
        assertTrue(clerk.isFinishing());
        assertNull(backend.state.find("managers", "userId", 2));
    }
}
