/*
 * Offers camera, album or cancel and forwards the choice to an optional listener. Camera needs the
 * camera permission plus both storage permissions, and album needs the two storage ones. When any
 * of them is denied, the popup asks PermissionHelper for the set and calls the listener from the
 * result callback. Otherwise it calls the listener at once. Each button dismisses the popup right
 * after, without waiting for a permission answer.
 */
package com.prinoro.mall.popup;

import android.Manifest;
import android.content.Context;
import android.view.View;

import com.prinoro.mall.R;

import permission.PermissionHelper;

import java.util.List;

import callback.ResultCallback;

import razerdp.basepopup.BasePopupWindow;

public class TakePhotoWindow extends BasePopupWindow {

    public interface OnPhotoSourceListener {
        void onCameraSelected();

        void onAlbumSelected();
    }

    /**
     * May be null, and every call site checks it first.
     */
    public OnPhotoSourceListener listener;

    public TakePhotoWindow(Context context, OnPhotoSourceListener listener) {
        super(context);
        setContentView(R.layout.take_image_small_pop);

        this.listener = listener;

        bindClickListeners();
    }

    /**
     * Called from the constructor after setContentView, because it looks the buttons up in the
     * content view.
     */
    public final void bindClickListeners() {
        getContentView().findViewById(R.id.take_image_camera_pop).setOnClickListener(this::onCameraClick);

        getContentView().findViewById(R.id.take_image_album_pop).setOnClickListener(this::onAlbumClick);

        getContentView().findViewById(R.id.take_image_cancel_pop).setOnClickListener(this::onCancelClick);
    }

    private void onCameraClick(View view) {
        // Each permission is checked on its own, so a single denial triggers a request for all
        // three.
        if (PermissionHelper.isDenied(getContext(), Manifest.permission.CAMERA)
                || PermissionHelper.isDenied(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || PermissionHelper.isDenied(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionHelper.request(getContext(),
                    new ResultCallback<List<String>>() {
                        @Override
                        public void onResult(List<String> permissions) {
                            onCameraPermissionResult(permissions);
                        }
                    },
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            if (listener != null) {
                listener.onCameraSelected();
            }
        }

        // 关闭弹窗
        dismiss();
    }

    /**
     * The returned permission list isn't examined. Receiving the callback alone reports a camera
     * choice.
     */
    private void onCameraPermissionResult(List<String> permissions) {
        if (listener != null) {
            listener.onCameraSelected();
        }
    }

    private void onAlbumClick(View view) {
        if (PermissionHelper.isDenied(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || PermissionHelper.isDenied(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionHelper.request(getContext(),
                    new ResultCallback<List<String>>() {
                        @Override
                        public void onResult(List<String> permissions) {
                            // As with the camera, the album choice is reported whenever the
                            // callback fires.
                            if (listener != null) {
                                listener.onAlbumSelected();
                            }
                        }
                    },
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            if (listener != null) {
                listener.onAlbumSelected();
            }
        }

        // 关闭弹窗
        dismiss();
    }

    private void onCancelClick(View view) {
        // 关闭弹窗
        dismiss();
    }
}
