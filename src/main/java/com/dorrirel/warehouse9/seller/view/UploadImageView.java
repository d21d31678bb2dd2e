/*
 * Receives an uploaded image's server file id together with its local Uri from
 * UploadImagePresenter.
 */
package com.dorrirel.warehouse9.seller.view;

import android.net.Uri;

public interface UploadImageView extends BaseView {
    void setImage(long fileId, Uri uri);
}
