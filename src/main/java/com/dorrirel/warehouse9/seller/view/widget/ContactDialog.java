/*
 * Shows a bottom-anchored sheet with a shop's name and phone number, and places a call when the
 * phone row is tapped. The constructor stores the inputs, and onCreate binds the views and fills
 * them. onClick either starts the call or asks for the CALL_PHONE permission with request code
 * 1000. onRequestPermissionsResult matches that code and retries onClick once the permission is
 * granted. Otherwise it dismisses, and first shows an explanation when the system will no longer
 * prompt.
 */
package com.dorrirel.warehouse9.seller.view.widget;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrirel.warehouse9.seller.R;

public class ContactDialog extends Dialog implements View.OnClickListener, DialogInterface,ActivityCompat.OnRequestPermissionsResultCallback{
    @InjectView(R.id.contact_shop_name)
    TextView contactShopName;
    @InjectView(R.id.contact_number)
    TextView contactNumber;
    private Context context;
    private String shopName;
    private String shopPhone;
    /**
     * The context is later cast to Activity for the permission calls, so it must be an Activity.
     */
    public ContactDialog(Context context, String shopName, String shopPhone){
        super(context,R.style.common_dialog);
        this.context = context;
        this.shopName = shopName;
        this.shopPhone = shopPhone;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_contact);
        ButterKnife.inject(this);
        // Stretches the window to full width at the bottom of the screen, with the sheet animation
        // and the keyboard kept hidden.
        if (getWindow()!=null){
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
            attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attrs.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(attrs);
            getWindow().setWindowAnimations(R.style.dialogactivity_anim);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        }
        // The contact_name string is a format pattern that receives the shop name.
        contactShopName.setText(String.format(getContext().getString(R.string.contact_name),shopName));
        contactNumber.setText(shopPhone);
    }


    @OnClick(R.id.contact_phone)
    @Override
    public void onClick(View v) {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                    Manifest.permission.CALL_PHONE);
            // The code 1000 must match the check in onRequestPermissionsResult, which is the only
            // place that resumes the call.
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 1000);
        }else {
            // The number is read back from the displayed text, not from shopPhone, so the dialled
            // number is whatever contactNumber shows.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contactNumber.getText()));
            getContext().startActivity(intent);
            // The dialog closes only once a call has been started.
            dismiss();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only index 0 is checked, because exactly one permission is requested. An interrupted
        // request brings empty arrays and changes nothing.
        if (requestCode == 1000 && grantResults.length > 0) {
            // On a grant, onClick is re-entered with a null view; onClick never reads the view,
            // and its permission check now passes, so the call starts.
            if (permissions[0].equals(Manifest.permission.CALL_PHONE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onClick(null);
            } else {
                // After a denial, a false rationale flag means the system will not prompt again,
                // so the user is told why the permission is needed.
                if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.CALL_PHONE)) {
                    // 如果是禁止授权，则弹出提示对话框
                    Dialog dialog = new AlertDialog.Builder(context)
                            .setMessage("联系卖家需要使用直接拨打电话的权限，不开启将无法正常工作！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Both buttons dismiss the contact dialog itself; the alert
                                    // closes on its own when either button is pressed.
                                    dismiss();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dismiss();
                                }
                            })
                            .create();
                    dialog.show();
                } else {
                    //拒绝权限，退出
                    dismiss();
                }
            }
        }



    }
}
