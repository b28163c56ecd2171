/*
 * Shows a loading dialog when created, asks the subclass to fetch its data through requestData,
 * and builds the screen once that request reports back through mHandler. A subclass posts
 * REQUEST_DATA_SUCCESS_CODE (200) to get the dialog dismissed, the toolbar bound and init called.
 * It posts REQUEST_DATA_FAIL_CODE (-200) to get the dialog dismissed, the layout reset and the
 * message toasted without init. Any other message code goes to handleMsg for the subclass's own
 * cases. It also offers lookups of resource ids by name and helpers that start other activities.
 */
package doll.leba.com.doll.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.draladex.dollsdk.DollSdk;
import com.draladex.dollsdk.util.LogUtil;

import doll.leba.com.doll.widget.dialog.LoadingDialog;

public abstract class BaseActivity extends Activity implements android.view.View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    protected DollSdk dollSDK;

    protected final int REQUEST_DATA_SUCCESS_CODE = 200;
    public final int REQUEST_DATA_FAIL_CODE = -200;
    private TextView title, right;
    private LoadingDialog progressDialog;

    /**
     * 如果子类下还有其他情况，可以在这个回调方法中添加
     *
     * @param msg
     */
    protected void handleMsg(Message msg) {
    }

    /**
     * The handler takes the Looper of the thread that builds the activity, the main thread. SDK
     * callbacks that post here therefore have their UI work run on that thread. Returning true
     * marks every message as handled.
     */
    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == REQUEST_DATA_SUCCESS_CODE) {
                dismissDialog();
                // The toolbar is bound before init so that a setTitle call inside init finds the
                // title view; otherwise that call would do nothing.
                initToolbar();
                init();
            } else if (msg.what == REQUEST_DATA_FAIL_CODE) {
                dismissDialog();
                // On failure the layout is inflated again and the toolbar rebound, but init is
                // never called, so the screen stays in its bare layout.
                setContentView(getLayoutResource());
                initToolbar();
                if (msg.obj != null)
                    showToast(msg.obj.toString());
            } else {
                handleMsg(msg);
            }
            return true;
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(getLayoutResource());
        dollSDK = DollSdk.getInstance();
        progressDialog = new LoadingDialog(this, "正在加载..");
        // The dialog is shown before requestData starts, so it stays visible until the handler
        // gets a 200 or -200 message.
        progressDialog.show();
        requestData();
    }

    public void showDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * @des 用于网络请求数据，请求结束后使用handler发送消息
     */
    protected abstract void requestData();

    /**
     * @des 页面主要加工处理数据区
     */
    protected abstract void init();

    /**
     * @des 简单封装toolbar, 查找标题和右侧按钮
     */
    private void initToolbar() {
        // Both ids are found by name, so the layout must have views called title and
        // toolbar_right; clicks on the right view reach onClick.
        title = (TextView) findViewById(getViewId("title"));
        right = (TextView) findViewById(getViewId("toolbar_right"));
        right.setOnClickListener(this);
    }

    public void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * @param title
     * @des 设置toolbar的标题
     */
    protected void setTitle(String title) {
        // title is null until the handler has bound the toolbar, so earlier calls are ignored.
        if (this.title != null)
            this.title.setText(title);
    }

    /**
     * 通过名称查找资源id
     *
     * @param name
     * @return
     */
    public int getViewId(String name) {
        // getIdentifier returns 0 when this package has no resource of that name and type.
        return getResources().getIdentifier(name, "id", getPackageName());
    }

    public int getLayoutId(String name) {
        return getResources().getIdentifier(name, "layout", getPackageName());
    }

    public int getStringId(String name) {
        return getResources().getIdentifier(name, "string", getPackageName());
    }

    public int getDrawableId(String name) {
        return getResources().getIdentifier(name, "drawable", getPackageName());
    }

    public int getColorId(String name) {
        return getResources().getIdentifier(name, "color", getPackageName());
    }

    public int getDimenId(String name) {
        return getResources().getIdentifier(name, "dimen", getPackageName());
    }

    /**
     * @param icon
     * @param text
     * @des 设置右边按钮的image或title
     */
    protected void setRight(int icon, String text) {
        // right is null until initToolbar runs, so earlier calls do nothing.
        if (right != null) {
            // A non-zero icon wins; the text is set only when icon is 0.
            if (icon != 0)
                right.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            else if (text != null)
                right.setText(text);
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, android.widget.Toast.LENGTH_SHORT).show();
    }

    public void loge(String msg) {
        LogUtil.logError(TAG, msg);
    }

    /**
     * @param target
     * @param values 当前activity跳转方法：没有回调
     */
    protected void jumpToPage(Class target, Bundle... values) {
        Intent intent = new Intent(this, target);
        // Only the first Bundle is used, and any further ones are ignored; the varargs let callers
        // leave it out.
        if (values != null && values.length > 0)
            intent.putExtras(values[0]);
        startActivity(intent);
    }

    /**
     * @param target      下个activity
     * @param requestCode 跳转requestcode
     * @param values      传递的参数
     */
    protected void jumpToPageForResult(Class target, int requestCode, Bundle... values) {
        Intent intent = new Intent(this, target);
        if (values != null && values.length > 0)
            intent.putExtras(values[0]);
        // The result comes back to onActivityResult tagged with requestCode.
        startActivityForResult(intent, requestCode);
    }

    protected abstract int getLayoutResource();

    /**
     * Does nothing by default; subclasses override it to handle clicks, including the toolbar's
     * right view.
     */
    @Override
    public void onClick(View v) {

    }

}
