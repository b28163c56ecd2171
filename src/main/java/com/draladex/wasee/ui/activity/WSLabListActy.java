/*
 * Lists lab features in a RecyclerView and routes taps on them to other screens, and lets the user
 * send a suggestion from the toolbar. createPresenter makes the LabPresenter.
 * initializeViewsAndData wires the toolbar, adapter and listeners, then asks the presenter for
 * labs, which come back through showLabs. The suggestion dialog hands its text to the presenter,
 * whose answer arrives in onSuggestionSent or onSuggestionFailed and closes the dialog.
 */
package com.draladex.wasee.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.draladex.dollsdk.DollSdk;
import com.draladex.dollsdk.ResultCallback;
import com.draladex.lib_uiframework.base.mvp.MvpActivity;
import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.helper.ToolbarHelper;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.Lab;
import com.draladex.wasee.bean.User;
import com.draladex.wasee.cache.UserCache;
import com.draladex.wasee.ui.activity.presenter.LabPresenter;
import com.draladex.wasee.ui.activity.view.LabView;
import com.draladex.wasee.ui.adapter.LabListAdapter;
import com.draladex.wasee.view.dialog.LabTalkDialog;

import doll.leba.com.doll.module.main.SDKMainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WSLabListActy extends MvpActivity implements LabView {

	private Toolbar toolbar;
	private ToolbarHelper titleBar;
	private RecyclerView labRecyclerView;
	private LabListAdapter labAdapter;
	private LabTalkDialog suggestionDialog;

	private LabPresenter labPresenter;

	@Override
	public BasePresenter createPresenter() {
		return getLabPresenter();
	}

	/**
	 * Creates a fresh presenter and keeps it in the field that initializeViewsAndData, the click
	 * listeners and the suggestion dialog all call; nothing else sets it.
	 */
	public LabPresenter getLabPresenter() {
		labPresenter = new LabPresenter();
		return labPresenter;
	}

	@Override
	protected int provideLayoutResourceID() {
		return R.layout.acty_lab_list;
	}

	@Override
	protected void initializeViewsAndData() {

		toolbar = (Toolbar) this.findViewById(R.id.toolbar);
		titleBar = new ToolbarHelper(toolbar);
		titleBar.setTitle(R.string.lab_list_title);
		titleBar.setTitleCenter();
		toolbar.setBackgroundResource(R.color.white);
		titleBar.getTitleView().setTextColor(getResources().getColor(R.color.normal_black_text));
		titleBar.setLeftImage(R.drawable.back_icon, this);

		// Clicks on the right text button reach dealClickAction with the id
		// toolbar_right_text_btn.
		titleBar.setRightText(R.string.lab_list_suggestion, this);
		titleBar.getRightTextView().setTextColor(getResources().getColor(R.color.text_color_333));

		setStatusBarColor(R.color.white);
		setStatusBarDarkMode();

		labRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		labRecyclerView.setLayoutManager(layoutManager);
		labAdapter = new LabListAdapter(this);
		labRecyclerView.setAdapter(labAdapter);

		// A lab click asks DollSdk for a token built from the cached user's account id, avatar
		// path, name and sex. The next screen opens only on success, with the result cast to
		// String.
		labAdapter.setOnLabClickListener(new LabListAdapter.OnLabClickListener() {
			@Override
			public void onLabClick(String labId) {
				User user = UserCache.getInstance().getUser();

				Map map = new HashMap<>();
				map.put("accid", user.getAccid());
				map.put("img", user.getImgpath());
				map.put("name", user.getName());
				map.put("sex", user.getSex());

				DollSdk.getInstance().createToken(WSLabListActy.this, user.getAccid(), user.getImgpath(), user.getName(), user.getSex(), new ResultCallback() {
					@Override public void onSuccess(Object o) {
						startDiamondExchange((String)o);
					}

					@Override public void onFail(String s) {

					}

					// Passes the token under the "token" extra to WSDiamondExchangeActy.
					public void startDiamondExchange(String token){
						Intent intent = new Intent(WSLabListActy.this, WSDiamondExchangeActy.class);
						intent.putExtra("token",token);
						startActivity(intent);
					}
				});


			}
		});
		labAdapter.setOnLabActionListener(new LabListAdapter.OnLabActionListener() {
			@Override
			public void onLabAction(String id) {
				// Action ids are compared as strings. "2" opens WSFacePkActy, and "3" opens the
				// SDK's main screen with the user's account id, avatar path, name and sex as
				// extras; any other id does nothing.
				if (id.equals("2")){
					startActivity(WSFacePkActy.class);
				}else if (id.equals("3")){
					User user = UserCache.getInstance().getUser();
					Intent toSdkmain = new Intent(WSLabListActy.this, SDKMainActivity.class);
					toSdkmain.putExtra("accid",user.getAccid());
					toSdkmain.putExtra("head_img",user.getImgpath());
					toSdkmain.putExtra("name",user.getName());
					toSdkmain.putExtra("sex",user.getSex());
					startActivity(toSdkmain);
				}
			}
		});

		// Results come back through showLabs, which hands the list to the adapter.
		labPresenter.loadLabs();
	}

	@Override
	protected void dealClickAction(View v) {
		switch (v.getId()) {
		case R.id.toolbar_left_image_btn:
			finish();
			break;
		case R.id.toolbar_right_text_btn:
			showSuggestionDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void onSuggestionSent() {
		// Both outcomes only close the dialog, and they assume showSuggestionDialog has already
		// created it.
		suggestionDialog.dismiss();
	}

	@Override
	public void onSuggestionFailed() {
		suggestionDialog.dismiss();
	}

	@Override
	public void showLabs(ArrayList<Lab> labs) {
		labAdapter.setLabs(labs);
	}

	public void showSuggestionDialog() {
		// The dialog is created once and reused, while its submit listener is set again on every
		// show.
		if (suggestionDialog == null) {
			suggestionDialog = new LabTalkDialog(this);
		}
		suggestionDialog.setListener(new LabTalkDialog.OnTalkSubmitListener() {
			@Override
			public void onSubmit(String suggestion) {
				// The presenter's answer comes back through onSuggestionSent or
				// onSuggestionFailed.
				labPresenter.sendSuggestion(suggestion);
			}
		});
		suggestionDialog.show();
	}
}
