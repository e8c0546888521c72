/*
 * Lets the user write and release a bask entry for one order, with up to six pictures. The goods
 * title, image and participation count arrive as routed extras. picList backs a three-column
 * picture grid and ends with a blank "" entry that serves as the add tile until six pictures are
 * chosen. The picker's success callback and the delete action both edit picList in place and then
 * hand it to the adapter. Releasing needs at least 8 characters; on success a
 * DrawRecordRefreshEvent is posted before the screen closes.
 */
package com.prinoro.mall.module.mine.child.single.release;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.module.mine.adapter.BaskSingleReleasePicAdapter;
import com.prinoro.mall.popup.TakePhotoWindow;

import app.util.ImageLoader;
import app.util.StringUtil;
import app.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.image.ImagePicker;
import app.image.PickCallback;

import app.event.DrawRecordRefreshEvent;

import inject.PresenterInject;

import app.drawrecord.FileUploadPresenter;
import app.drawrecord.UploadView;

@Route(path = "/bask/single/release")
public class BaskSingleReleaseActivity extends BaseBarActivity implements UploadView {
	
	/**
	 * Filled from the "thumb" extra and shown as the goods image.
	 */
	@Autowired
	public String thumbUrl;
	@Autowired
	public String goodsName;
	@Autowired
	public String totalNumber;
	/**
	 * Passed unchanged to the upload as the order the entry belongs to.
	 */
	@Autowired
	public String orderId;
	@PresenterInject
	public FileUploadPresenter presenter = new FileUploadPresenter(this);
	public EditText contentEdit;
	/**
	 * Path of the most recently picked picture. The picker callback sets it just before inserting
	 * it into picList.
	 */
	public String lastPath;
	public RecyclerView picRecycler;
	/**
	 * Invariant: picture paths first, then one blank "" add tile while there are fewer than six
	 * pictures.
	 */
	public List<String> picList = new ArrayList<>();
	public BaskSingleReleasePicAdapter picAdapter;
	public ImagePicker imagePicker;
	
	@Override
	public void initView() {
	}
	
	@Override
	public void initData(@Nullable Bundle savedInstanceState) {
		setContentView(R.layout.activity_bask_single_release);
		setTitle(R.string.bask_release_title);
		// Adds the release action to the bar, and tapping it runs onSubmit.
		setRightText(true, getString(R.string.release), this::onSubmit);
		setRightTextColor(ContextCompat.getColor(this, R.color.text_main));
		// 商品标题
		setTextById(R.id.lottery_product_list_item_title, goodsName);
		// 商品图片
		ImageLoader.loadUrl(this, thumbUrl, findView(R.id.lottery_product_list_item_image));
		// 参与次数
		setTextById(R.id.lottery_product_list_item_total_number, totalNumber);
		// 评价内容
		contentEdit = findView(R.id.bask_single_release_content_edit);
		contentEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}
			
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// 评价字数
				setTextById(R.id.bask_single_release_line_text, contentEdit.getText().toString().length() + "/300");
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
			
			}
		});
		// 初始化晒图列表
		picRecycler = findView(R.id.sub_nested_scroll_view_list);
		picRecycler.setLayoutManager(new GridLayoutManager(this,3));
		// Seeds the blank add tile, so an empty selection still shows one tile.
		picList.add("");
		picAdapter = new BaskSingleReleasePicAdapter(picList);
		picRecycler.setAdapter(picAdapter);
		imagePicker = ImagePicker.newInstance(getFragmentActivity());
		imagePicker.setMaxPixels(2504520);
		imagePicker.setCallback(new PickCallback() {
			@Override
			public void onError(String message) {
				
			}
			
			@Override
			public void onSuccess(String path) {
				lastPath = path;
				// New pictures go to the front, which keeps the blank add tile last.
				picList.add(0, lastPath);
				picAdapter.setList(picList);
				// Caps the grid at six pictures. For example, five pictures plus the tile make 6
				// entries; a new pick makes 7, so the tile at the end is dropped, leaving six
				// pictures.
				if (picList.size() >= 7) {
					picList.remove(picList.size() - 1);
				}
			}
		});
		// 图片的点击事件
		picAdapter.setOnItemChildClickListener(this::onPicAction);
	}
	
	// 提交按钮的点击事件
	private void onSubmit(View view) {
		String content = contentEdit.getText().toString();
		// Content shorter than 8 characters stops here with a toast, and nothing is uploaded.
		if (content.length() < 8) {
			ToastUtil.showToast(getString(R.string.bask_content_too_short));
			return;
		}
		// picList is passed as it stands, so it still ends with the blank tile entry when fewer
		// than six pictures are chosen.
		presenter.uploadFiles(orderId, content, picList);
	}
	
	// 图片的删除或添加
	private void onPicAction(BaseQuickAdapter adapter, View view, int position) {
		if (view.getId() == R.id.iv_add_pic) {
			// 选择添加图片的方式
			TakePhotoWindow takePhotoWindow = new TakePhotoWindow(this, new TakePhotoWindow.OnPhotoSourceListener() {
				@Override
				public void onCameraSelected() {
					imagePicker.openCamera();
				}
				
				@Override
				public void onAlbumSelected() {
					imagePicker.openGallery();
				}
			});
			takePhotoWindow.setPopupGravity(Gravity.BOTTOM);
			takePhotoWindow.showPopupWindow();
		} else if (view.getId() == R.id.iv_pic_delete) {
			// 已满6张且没有添加图片的占位时，先补回占位
			if (picList.size() == 6) {
				if (!StringUtil.isBlank(picList.get(picList.size() - 1))) {
					picList.add(picList.size(), "");
				}
			}
			if (picList.size() > 0) {
				// Removes by the adapter position, which matches picList because the adapter was
				// last given this same list.
				picList.remove(position);
				picAdapter.setList(picList);
			}
		}
	}
	
	@Override
	public void onUploadFinished() {
		ToastUtil.showToast(getString(R.string.release_success));
		// The refresh event is posted before finish, so screens listening for
		// DrawRecordRefreshEvent can reload after the release.
		EventBus.getDefault().post(new DrawRecordRefreshEvent());
		finish();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every activity result to the picker, which is how camera and gallery picks
		// reach its onSuccess callback.
		imagePicker.onActivityResult(requestCode, resultCode, data);
	}
}
