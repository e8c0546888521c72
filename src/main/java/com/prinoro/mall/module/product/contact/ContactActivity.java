/*
 * Shows a customer-service WeChat ID and QR code and lets the user copy the ID or save the QR
 * image. The presenter fetches the service data and calls showWechatService, which fills the views
 * bound in initData and wires the copy button and a long press on the QR code. A long press leads
 * through a storage check and a confirmation popup to saveQrCode, which writes the view's drawing
 * cache as a JPEG and then passes the file to addToGallery. On Android Q and later the file is
 * copied into the shared image store under DCIM; earlier versions ask the media scanner to index
 * it in place.
 */
package com.prinoro.mall.module.product.contact;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.WechatServiceBean;
import com.prinoro.mall.popup.SystemMessagePopup;

import presenter.ContactPresenter;
import presenter.ContactView;

import app.util.ToastUtil;
import app.util.ImageLoader;

import permission.PermissionHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.List;

import inject.PresenterInject;

import callback.PermissionCallback;

@Route(path = "/mine/contact")
public class ContactActivity extends BaseBarActivity implements ContactView {
    @PresenterInject
    public ContactPresenter contactPresenter = new ContactPresenter(this);
    public ImageView qrCodeView;
    public TextView idText;
    public Button saveButton;

    @Override
    public void initView() {
        // Starts the fetch; the result is shown by showWechatService.
        contactPresenter.getWechatService();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_contact);
        setDividerVisible(true);
        setTitle(getString(R.string.contact_us));
        idText = (TextView) findView(R.id.id_text);
        qrCodeView = (ImageView) findView(R.id.qr_code_view);
        saveButton = (Button) findView(R.id.save_button);
    }


    @Override
    public void showWechatService(WechatServiceBean data) {
        // Relies on idText, qrCodeView and saveButton found in initData, so those must be bound
        // before the presenter result arrives.
        idText.setText(getString(R.string.weixin_id) + data.getId());
        setVisibilityById(R.id.id_layout, true);
        ImageLoader.loadUrl(this, data.getPic(),qrCodeView);
        saveButton.setOnClickListener(view -> copyWechatId(data, view));
        qrCodeView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press so no ordinary click follows it.
                checkStoragePermission();
                return true;
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final void checkStoragePermission() {
        if (!PermissionHelper.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                !PermissionHelper.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showSaveDialog();
            return;
        }
        PermissionHelper.requestPermission(this, new PermissionCallback<List<String>>() {
            @Override
            public void onGranted(List<String> permissions) {
                // The confirmation popup only appears after the request reports the permissions as
                // granted.
                showSaveDialog();
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Saves what the ImageView currently draws, not the downloaded source file, at JPEG quality
     * 100.
     */
    public File saveQrCode() {
        // 获取控件的缓存Bitmap
        qrCodeView.setDrawingCacheEnabled(true);
        Bitmap bitmap = qrCodeView.getDrawingCache();

        // 创建文件
        Environment.getExternalStorageDirectory();
        File file = getSaveDirectory(this);
        // 判断文件是否存在
        if (!file.exists()) {
            // mkdir creates only the last path level, so the parent must already exist.
            file.mkdir();
        }

        // 以系统当前时间创建文件
        String bitName = System.currentTimeMillis() + ".jpg";
        // Names are millisecond counts such as 12345.jpg, so two saves in the same millisecond
        // would share a file.
        File fileImage = new File(file, bitName);
        // 将Bitmap保存到文件中
        try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(fileImage))) {
            // 第一个参数:压缩之后的文件格式 第二个参数:压缩质量
            // 第三个参数:输出流
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // The gallery step runs only after the JPEG is fully written and closed.
            addToGallery(new File(fileImage.getPath()));
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToast(getString(R.string.save_failure));
        }
        // The file object is returned even when writing failed.
        return fileImage;
    }

    /**
     * With storage mounted, Q and later use the app-specific external files folder and earlier
     * versions the shared storage root; without it, the system root directory is returned.
     */
    public File getSaveDirectory(Context context) {
        File fileStoreDirectory;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                fileStoreDirectory = context.getExternalFilesDir(null);
            } else {
                fileStoreDirectory = Environment
                        .getExternalStorageDirectory();
            }

        } else {
            fileStoreDirectory = Environment.getRootDirectory();
        }
        return fileStoreDirectory;
    }


    public void addToGallery(File imgFile) {
        // Looked up from the file's extension, so a ".jpg" name maps to image/jpeg.
        String mine = getMimeType(imgFile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String displayName = imgFile.getName();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, mine);
            // Places the entry in the DCIM collection, relative to the shared storage root.
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);

            ContentResolver resolver = getContentResolver();
            Uri outImage = resolver.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            // A null URI means the store refused the entry; the user sees the failure toast and
            // nothing is copied.
            if (outImage == null) {
                ToastUtil.showToast(getString(R.string.save_failure));
                return;
            }

            try (OutputStream out = resolver.openOutputStream(outImage);
                 FileInputStream in = new FileInputStream(imgFile)) {
                // Copies the private file's bytes into the new store entry; the success toast
                // comes only after the copy completes.
                FileUtils.copy(in, out);
                in.close();
                out.close();
                ToastUtil.showToast(getString(R.string.save_success));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // The scanner indexes the file where it is and reports back to onMediaScanned.
            MediaScannerConnection.scanFile(this, new String[]{imgFile.getPath()}, new String[]{mine},
                    (path, uri) -> onMediaScanned(path, uri));
        }

    }

    /**
     * Returns the type by file name alone; an unknown extension gives null.
     */
    public static String getMimeType(File file) {
        return URLConnection.getFileNameMap().getContentTypeFor(file.getName());
    }

    /**
     * 显示保存对话框
     */
    public final void showSaveDialog() {
        // Only the secondary button gets a listener here; it saves the QR code and closes the
        // popup.
        SystemMessagePopup customPopup = new SystemMessagePopup(getFragmentActivity());
        customPopup.setPopupGravity(Gravity.CENTER).showPopupWindow();
        customPopup.setTitleText("确定要将二维码保存到本地吗？");
        customPopup.setSecondaryClickListener(view -> onSaveConfirmed(customPopup, view));
    }

    private void onMediaScanned(String path, Uri uri) {
        // Appends the scanned file's path to the success message.
        ToastUtil.showToast(getString(R.string.save_success2) + path);
    }

    private void copyWechatId(WechatServiceBean data, View view) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", data.getId());
        // The listener is registered before the clip is set so it catches this change, and removes
        // itself on the first call so the toast shows once.
        clipboardManager.addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                clipboardManager.removePrimaryClipChangedListener(this);
                showCopySuccess();
            }
        });
        clipboardManager.setPrimaryClip(clipData);
    }

    private void showCopySuccess() {
        ToastUtil.showToast(getString(R.string.copy_success));
    }

    private void onSaveConfirmed(SystemMessagePopup customPopup, View view) {
        saveQrCode();
        customPopup.dismiss();
    }

}
