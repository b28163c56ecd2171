/*
 * Splash screen that fades in, gets runtime permissions, then syncs expression, effect and sticker
 * files with the server before opening the login screen. The animation start triggers
 * checkPermissionsAndLoad. Once permissions are settled, it starts a chain of three requests
 * (expressions, then dynamic effects, then stickers), each reporting the files already on disk and
 * downloading only what the server lists to add. Three counters track downloads still running, and
 * goToLoginWhenDone opens login only once the sticker list has arrived and all counters are zero.
 * In parallel it fetches the full effect list and, in the main process, sets up the NIM UI kit and
 * call handling.
 */
package com.draladex.wasee.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.draladex.lib_uiframework.util.FileUtils;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.AbsResponse;
import com.draladex.wasee.bean.DynEff;
import com.draladex.wasee.bean.DynEffInfo;
import com.draladex.wasee.bean.ExpressionInfo;
import com.draladex.wasee.bean.StickerInfo;
import com.draladex.wasee.network.FileDownloader;
import com.draladex.wasee.network.HttpHelper;
import com.draladex.wasee.ui.BaseApplication;
import com.draladex.wasee.ui.nim.session.SessionHelper;
import com.draladex.wasee.utils.CacheStore;
import com.draladex.wasee.utils.AppUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.draladex.wasee.ui.nim.avchat.AVChatProfile;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WSLoadingActy extends FragmentActivity {
	private LinearLayout loadingLayout;
	/**
	 * Set from the size of each server "add" list and lowered by onDownloadDone; login waits for
	 * all three counters to reach zero.
	 */
	private int pendingExpressions = 0;
	private int pendingEffects = 0;
	private int pendingStickers = 0;
	/**
	 * Built up as ",a,b" while sticker series are read; the leading comma is cut off before
	 * saving.
	 */
	private String stickerCategories = "";
	/**
	 * Becomes true when the sticker list answer arrives, which is always last in the chain, so
	 * counters at zero before then do not open login.
	 */
	private boolean stickersListed = false;

	private PermissionListener permissionCallback = new PermissionListener() {
		@Override
		public void onSucceed(int requestCode, List<String> grantedPermissions) {
			// 权限申请成功回调。

			if (requestCode == 1000) {
				// The list of files on disk has its last character dropped before sending. With no
				// files, "-1" is passed, which makes fetchExpressions leave the parameter out.
				String downloadedExpressions = FileUtils.getFileNamesByExt("wasee/emo/wasee", "gif");
				if (!downloadedExpressions.isEmpty()) {
					fetchExpressions(downloadedExpressions.substring(0, downloadedExpressions.length() - 1));
				} else {
					fetchExpressions("-1");
				}
				// Runs beside the expression chain, not after it.
				fetchEffectsList();
				// 只有主进程运行的时候才需要初始化
				if (NIMUtil.isMainProcess(WSLoadingActy.this)) {
					initNimKit();
				}

			}
		}

		@Override
		public void onFailed(int requestCode, List<String> deniedPermissions) {
			// 权限申请失败回调。
			if (requestCode == 1000) {
				Toast.makeText(WSLoadingActy.this, "请求权限失败", Toast.LENGTH_SHORT).show();
			}

			// The settings dialog appears only when a permission is marked as always denied. Its
			// request code 10001 brings the user back through onActivityResult, which asks again.
			if (AndPermission.hasAlwaysDeniedPermission(WSLoadingActy.this, deniedPermissions)) {
				AndPermission.defaultSettingDialog(WSLoadingActy.this, 10001).setTitle("权限申请失败").setMessage("您拒绝了我们必要的一些权限，已经没法愉快的玩耍了，请在设置中授权！").setPositiveButton("好，去设置")
						.show();
			}
		}
	};

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_loading);
		bindViews();
		// A three-second fade from 40% to full opacity; loading begins at the animation's start,
		// not its end.
		AlphaAnimation animation = new AlphaAnimation(0.4f, 1.0f);
		animation.setDuration(3000);
		loadingLayout.setAnimation(animation);
		loadingLayout.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				checkPermissionsAndLoad();
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Coming back from the settings screen re-runs the permission request, whatever was
		// granted there.
		if (requestCode == 10001) {
			checkPermissionsAndLoad();
		}
	}

	private void bindViews() {
		loadingLayout = (LinearLayout) findViewById(R.id.loading_ll);
	}

	public void checkPermissionsAndLoad() {
		// Below API 23 permissions are granted at install, so loading starts directly with the
		// same steps as onSucceed.
		if (Build.VERSION.SDK_INT >= 23) {
			AndPermission.with(this).requestCode(1000).permission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).rationale(new RationaleListener() {
				@Override
				public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
					AndPermission.rationaleDialog(WSLoadingActy.this, rationale).show();
				}
			}).callback(permissionCallback).start();
		} else {
			String downloadedExpressions = FileUtils.getFileNamesByExt("wasee/emo/wasee", "gif");
			if (!downloadedExpressions.isEmpty()) {
				fetchExpressions(downloadedExpressions.substring(0, downloadedExpressions.length() - 1));
			} else {
				fetchExpressions("-1");
			}
			fetchEffectsList();
			// 只有主进程运行的时候才需要初始化
			if (NIMUtil.isMainProcess(this)) {
				initNimKit();
			}
		}
	}

	public void fetchExpressions(String downloadedExpressions) {
		Map<String, String> params = new HashMap<>();
		// "-1" means no files are on disk, so no hasExps is sent and the server has nothing to
		// exclude.
		if (!downloadedExpressions.equals("-1")) {
			params.put("hasExps", downloadedExpressions);
		}
		HttpHelper.send("http://203.0.113.10:8888/common/expression", params, new HttpCallback<AbsResponse<ExpressionInfo>>() {

			@Override
			public void onResponse(Object response) {
				handleExpressionResponse((AbsResponse<ExpressionInfo>) response);
			}

			@Override
			public void onError(Request error, Exception ex) {
				// A failed request skips the rest of the chain and goes straight to login.
				startActivity(new Intent(WSLoadingActy.this, WSLoginActy.class));
				finish();
			}

			public void handleExpressionResponse(AbsResponse<ExpressionInfo> response) {
				if (response != null && response.isSuccess() && response.getData() != null && response.getData().getNeddAdd() != null && response.getData().getNeddAdd().size() > 0) {
					// Set to the full count before the downloads start, so each one that finishes
					// moves it toward zero.
					pendingExpressions = response.getData().getNeddAdd().size();
					for (int i = 0; i < response.getData().getNeddAdd().size(); i++) {
						downloadExpression(response.getData().getNeddAdd().get(i).getExpName(), "emo/wasee", response.getData().getNeddAdd().get(i).getSuffix());
					}
				}

				// Dynamic effects are fetched after expressions whether or not the expression
				// answer was usable.
				String downloadedEffects = FileUtils.getFileNamesByExt("wasee/eff", "gif");
				if (!downloadedEffects.isEmpty()) {
					fetchDynamicEffects(downloadedEffects.substring(0, downloadedEffects.length() - 1));
				} else {
					fetchDynamicEffects("-1");
				}
			}
		});
	}

	public void fetchDynamicEffects(String ownEffects) {
		Map<String, String> params = new HashMap<>();
		if (!ownEffects.equals("-1")) {
			params.put("has", ownEffects);
		}
		HttpHelper.send("http://203.0.113.10:8888/common/dynEff", params, new HttpCallback<AbsResponse<DynEffInfo>>() {

			@Override
			public void onResponse(Object response) {
				handleDynEffResponse((AbsResponse<DynEffInfo>) response);
			}

			@Override
			public void onError(Request error, Exception ex) {
				startActivity(new Intent(WSLoadingActy.this, WSLoginActy.class));
				finish();
			}

			public void handleDynEffResponse(AbsResponse<DynEffInfo> response) {
				if (response != null && response.isSuccess() && response.getData() != null) {
					if (response.getData().getNeddAdd() != null && response.getData().getNeddAdd().size() > 0) {
						pendingEffects = response.getData().getNeddAdd().size();
						for (int i = 0; i < response.getData().getNeddAdd().size(); i++) {
							// Each effect's duration is saved under "eff_duration_item_" plus its
							// keyword; for example, keyword "fire" gives the key
							// "eff_duration_item_fire".
							BaseApplication.getInstance().savePreference("wasee", "eff_duration_item_" + response.getData().getNeddAdd().get(i).getKeyword(), response.getData().getNeddAdd().get(i).getDuration());
							// Effects reuse downloadExpression with category "eff", which saves
							// them under wasee/eff and counts them in pendingEffects.
							downloadExpression(response.getData().getNeddAdd().get(i).getExpName(), "eff", response.getData().getNeddAdd().get(i).getSuffix());
						}
					}
				}

				String downloadedStickers = FileUtils.getFileNamesByExt("wasee/stickers/icon", "png");
				if (!downloadedStickers.isEmpty()) {
					fetchStickers(downloadedStickers.substring(0, downloadedStickers.length() - 1));
				} else {
					fetchStickers("-1");
				}
			}
		});
	}

	public void fetchStickers(String ownStickers) {
		Map<String, String> params = new HashMap<>();
		params.put("platform", "0");
		if (!ownStickers.equals("-1")) {
			params.put("has", ownStickers);
		}
		HttpHelper.send("http://203.0.113.10:8888/common/sticker", params, new HttpCallback<AbsResponse<StickerInfo>>() {

			@Override
			public void onResponse(Object response) {
				handleStickerResponse((AbsResponse<StickerInfo>) response);
			}

			@Override
			public void onError(Request error, Exception ex) {
				startActivity(new Intent(WSLoadingActy.this, WSLoginActy.class));
				finish();
			}

			public void handleStickerResponse(AbsResponse<StickerInfo> response) {
				stickersListed = true;
				if (response != null && response.isSuccess() && response.getData() != null && response.getData().getNeddAdd() != null && response.getData().getNeddAdd().size() > 0) {
					for (int i = 0; i < response.getData().getNeddAdd().size(); i++) {
						// Added to rather than set, because the counter grows series by series
						// while downloads for earlier series are already running.
						pendingStickers += response.getData().getNeddAdd().get(i).getList().size();
						stickerCategories += "," + response.getData().getNeddAdd().get(i).getSeriesName();
						// On the last series the joined names are saved. For series "cat" and
						// "dog" the string becomes ",cat,dog" and "cat,dog" is stored.
						if (i == response.getData().getNeddAdd().size() - 1) {
							BaseApplication.getInstance().savePreference("wasee", "sticker_cat", stickerCategories.substring(1, stickerCategories.length()));
						}
						for (int j = 0; j < response.getData().getNeddAdd().get(i).getList().size(); j++) {
							// Each file name is prefixed with its series index; for example, index
							// 0 and name "smile" give "0_smile".
							downloadSticker(response.getData().getNeddAdd().get(i).getList().get(j).getThumbnail1(), i + "_" + response.getData().getNeddAdd().get(i).getList().get(j).getExpName(), "stickers/icon", "png");
						}
					}
				} else {
					// With nothing to download, login opens now if expression and effect downloads
					// are already done; otherwise the last download to finish opens it.
					goToLoginWhenDone();
				}
			}
		});
	}

	public void downloadExpression(String expName, final String category, String suffix) {
		// A name with a path separator, or equal to "." or "..", is not downloaded but is still
		// counted as done, so the counters can reach zero.
		if (!isPlainFileName(expName) || !isPlainFileName(suffix)) {
			onDownloadDone(category);
			return;
		}
		// The name goes into the request path, and the file is saved under "wasee/" plus the
		// category.
		FileDownloader.getInstance().download(String.format("http://203.0.113.10:8888/common/getExp/%s", expName), "wasee/" + category, suffix, new FileDownloader.DownloadListener() {

			@Override
			public void onSuccess() {
				onDownloadDone(category);
			}

			@Override
			public void onProgress(int progress) {
			}

			@Override
			public void onFailure() {
				onDownloadDone(category);
			}
		});
	}

	public void downloadSticker(String url, String name, final String category, String suffix) {
		if (!isPlainFileName(name) || !isPlainFileName(suffix)) {
			onDownloadDone(category);
			return;
		}
		// Unlike downloadExpression, the source URL is given whole and the saved file gets the
		// index-prefixed name.
		FileDownloader.getInstance().downloadNamed(url, "wasee/" + category, name, suffix, new FileDownloader.DownloadListener() {

			@Override
			public void onSuccess() {
				onDownloadDone(category);
			}

			@Override
			public void onProgress(int progress) {
			}

			@Override
			public void onFailure() {
				onDownloadDone(category);
			}
		});
	}

	/**
	 * A download ended, done or failed (a failed one is fetched again on the next start, as it is
	 * still missing then).
	 */
	private void onDownloadDone(String category) {
		if (category.equals("emo/wasee")) {
			pendingExpressions--;
		} else if (category.equals("eff")) {
			pendingEffects--;
		} else {
			// Any category other than the two named above, here only "stickers/icon", counts as a
			// sticker.
			pendingStickers--;
		}
		goToLoginWhenDone();
	}

	// 表情、特效和贴纸全部下载完成后进入登录页
	private void goToLoginWhenDone() {
		// isFinishing stops a second caller from starting login twice, for example an effect-list
		// error arriving after login has already opened.
		if (!isFinishing() && stickersListed && (pendingExpressions == 0) && (pendingEffects == 0) && (pendingStickers == 0)) {
			startActivity(new Intent(WSLoadingActy.this, WSLoginActy.class));
			finish();
		}
	}

	private static boolean isPlainFileName(String name) {
		if (name == null) {
			// A null name counts as plain and is let through.
			return true;
		}
		return !name.contains("/") && !name.contains("\\") && !name.equals(".") && !name.equals("..");
	}

	private void initNimKit() {
		// 初始化
		NimUIKit.init(this, buildUIKitOptions());
		SessionHelper.init();
		registerMessageFilter();
		// 来电：交给首页接听
		AVChatManager.getInstance().observeIncomingCall(new Observer<AVChatData>() {
			@Override
			public void onEvent(AVChatData data) {
				AVChatProfile.getInstance().launchActivity(data, 0);
			}
		}, true);
	}

	private UIKitOptions buildUIKitOptions() {
		UIKitOptions options = new UIKitOptions();
		// The kit's cache directory is the app cache root plus "/app".
		options.appCacheDir = AppUtils.getCacheRoot(this) + "/" + "app";
		return options;
	}

	public void fetchEffectsList() {
		Map<String, String> params = new HashMap<>();
		// An empty "has" asks for the effect list without excluding any files.
		params.put("has", "");
		HttpHelper.send("http://203.0.113.10:8888/common/dynEff", params, new HttpCallback<AbsResponse<DynEffInfo>>() {

			@Override
			public void onResponse(Object response) {
				handleEffectsOnly((AbsResponse<DynEffInfo>) response);
			}

			@Override
			public void onError(Request error, Exception ex) {
				// the kept list stays; the sync beside it opens the login, once
				goToLoginWhenDone();
			}

			public void handleEffectsOnly(AbsResponse<DynEffInfo> response) {
				// The whole list (none held back), so it replaces the kept one.
				if (response != null && response.isSuccess() && response.getData() != null && response.getData().getNeddAdd() != null) {
					CacheStore.saveList(WSLoadingActy.this, response.getData().getNeddAdd(), "eff_list");
				}
			}
		});
	}

	private void registerMessageFilter() {
		NIMClient.getService(MsgService.class).registerIMMessageFilter(new IMMessageFilter() {
			@Override
			public boolean shouldIgnore(IMMessage message) {
				// Messages carrying an AVChatAttachment are reported to the message service as
				// ignored; all others pass.
				if (message.getAttachment() != null) {
					if (message.getAttachment() instanceof AVChatAttachment) {
						return true;
					}
				}
				return false;
			}
		});
	}


}
