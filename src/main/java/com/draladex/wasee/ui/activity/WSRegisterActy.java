/*
 * Collects a new user's nickname, age, zodiac sign and sex, then submits them after a confirmation
 * dialog. Name and head image URL may be prefilled from intent extras. Age and sign are picked
 * from drop-down option windows anchored to their text views, and sex through two pairs of icons
 * whose selection the presenter reflects back via showSexSelected. Age configs from the presenter
 * replace the first, resource-based age picker and supply the code sent at submit. submit
 * validates the fields in order, works out the sex and age codes and opens the dialog; its confirm
 * updates the cached user and calls authSelf, and onRegistered then opens the home screen and
 * finishes this one.
 */
package com.draladex.wasee.ui.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.draladex.lib_uiframework.base.mvp.MvpActivity;
import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.helper.ToolbarHelper;
import com.draladex.lib_uiframework.util.ToastUtils;
import com.draladex.lib_uiframework.view.CircleImageView;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.ConfigOfAge;
import com.draladex.wasee.bean.User;
import com.draladex.wasee.cache.UserCache;
import com.draladex.wasee.ui.activity.presenter.AgePresenter;
import com.draladex.wasee.ui.activity.view.AgeConfigView;
import com.draladex.wasee.utils.ImageLoader;
import com.draladex.wasee.view.OptionPopupWindow;
import com.draladex.wasee.view.dialog.TipsDialog;

import java.util.ArrayList;

public class WSRegisterActy extends MvpActivity implements AgeConfigView {
    private Toolbar toolbar;
    private ToolbarHelper titleBar;
    private CircleImageView headImage;
    private EditText nameEdit;
    private TextView ageText;
    private TextView constellationText;
    private ImageView girlHeadIcon;
    private ImageView boyHeadIcon;
    private ImageView girlIcon;
    private ImageView boyIcon;
    private TextView confirmBtn;
    private TextView cancelBtn;
    private OptionPopupWindow agePicker;
    private OptionPopupWindow constellationPicker;
    private TipsDialog confirmDialog;
    private AgePresenter presenter;
    /**
     * Carries the chosen sex from submit to the confirm callback, where it is copied into the
     * cached user and sent with authSelf.
     */
    private User user = new User();
    /**
     * Code of the chosen age, found in submit by matching the age text against the loaded configs;
     * when nothing matches, it keeps its previous value.
     */
    String ageCode ="";
    private String name = "";
    private String headUrl = "";

    /**
     * Age configs supplied by the presenter; the list is empty until showAgeConfigs runs, so
     * submit finds no age code before then.
     */
    ArrayList<ConfigOfAge> ages = new ArrayList<>();

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public AgePresenter newPresenter() {
        presenter = new AgePresenter();
        return presenter;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.acty_register;
    }

    @Override
    protected void initializeViewsAndData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleBar = new ToolbarHelper(toolbar);
        titleBar.setTitle(R.string.register_title);
        toolbar.setBackgroundResource(R.color.white);
        titleBar.getTitleView().setTextColor(this.getResources().getColor(R.color.normal_black_text));
        setStatusBarColor(R.color.white);
        setStatusBarDarkMode();
        // Each extra is read only when present, so name and headUrl stay as empty strings
        // otherwise.
        if(getIntent()!=null&&getIntent().getStringExtra("name")!=null){
            name = getIntent().getStringExtra("name");
        }
        if(getIntent()!=null&&getIntent().getStringExtra("headUrl")!=null){
            headUrl = getIntent().getStringExtra("headUrl");
        }
        headImage = (CircleImageView) findViewById(R.id.register_head_iv);
        nameEdit = (EditText) findViewById(R.id.register_name_et);
        ageText = (TextView) findViewById(R.id.register_age_tv);
        constellationText = (TextView) findViewById(R.id.register_constellation_tv);
        girlHeadIcon = (ImageView) findViewById(R.id.girl_select_head_iv);
        boyHeadIcon = (ImageView) findViewById(R.id.boy_select_head_iv);
        girlIcon = (ImageView) findViewById(R.id.girl_select_iv);
        boyIcon = (ImageView) findViewById(R.id.boy_select_iv);
        confirmBtn = (TextView) findViewById(R.id.confirm_btn);
        cancelBtn = (TextView) findViewById(R.id.cancel_btn);

        setSomeOnClickListeners(girlHeadIcon, boyHeadIcon, girlIcon, boyIcon, confirmBtn, cancelBtn, ageText, constellationText);

            // The first age picker is built from a resource array so the age field works before
            // server configs arrive; showAgeConfigs later replaces it with one built from those
            // configs.
            String[] ageLabels = getResources().getStringArray(R.array.register_ages);
            agePicker = new OptionPopupWindow(this, ageLabels);
            agePicker.setOnItemSelectedListener(new OptionPopupWindow.OnItemSelectedListener() {
                @Override
                public void onItemSelected(final String text) {
                    // Posting through runOnUiThread keeps the text update on the main thread,
                    // whichever thread calls the listener.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ageText.setText(text);
                        }
                    });
                }
            });
            String[] constellationLabels = getResources().getStringArray(R.array.register_consts);
            constellationPicker = new OptionPopupWindow(this, constellationLabels);
            constellationPicker.setOnItemSelectedListener(new OptionPopupWindow.OnItemSelectedListener() {
                @Override
                public void onItemSelected(final String text) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            constellationText.setText(text);
                        }
                    });
                }
            });
            // The girl icon starts selected, so submit sends sex "2" unless a boy icon is tapped.
            girlIcon.setSelected(true);
            // A prefilled name is put into the edit field only when the "name" extra was
            // non-empty.
            if (!TextUtils.isEmpty(name))
                nameEdit.setText(name);
            if (!TextUtils.isEmpty(name))
                ImageLoader.loadActivityImage(this, headImage, headUrl);
            // Asks for the server age configs; the answer arrives through showAgeConfigs or
            // onAgeConfigFailed.
            presenter.loadAgeConfig();

    }

    @Override
    protected void dealClickAction(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                // Cancel only shows a toast; it does not leave the screen.
                ToastUtils.show(this, "取消");
                break;
            case R.id.register_age_tv:
                showAgePicker();
                break;
            case R.id.register_constellation_tv:
                showConstellationPicker();
                break;
            // The head image and the small icon of the same sex both select that sex; selectSex
            // answers through showSexSelected.
            case R.id.girl_select_head_iv:
                // The head image and the small icon of the same sex make the same call, with the
                // chosen sex's icon first.
                presenter.selectSex(girlIcon, boyIcon);
                break;
            case R.id.boy_select_head_iv:
                presenter.selectSex(boyIcon, girlIcon);
                break;
            case R.id.girl_select_iv:
                presenter.selectSex(girlIcon, boyIcon);
                break;
            case R.id.boy_select_iv:
                presenter.selectSex(boyIcon, girlIcon);
                break;
            case R.id.confirm_btn:
                submit();
                break;
        }
    }

    @Override
    public void onAgeConfigFailed() {

    }

    @Override
    public void showSexSelected(ImageView selectedIv, ImageView otherIv) {
        // Exactly one icon of the pair ends up selected, and submit reads girlIcon.isSelected() to
        // choose the sex code.
        selectedIv.setSelected(true);
        otherIv.setSelected(false);
    }

    @Override
    public void showAgeConfigs(ArrayList<ConfigOfAge> configs) {
        ages = configs;
        agePicker = null;
        // One label per config, in list order; for example, three configs give a picker with three
        // options whose texts are the config descriptions.
        String[] array = new String[configs.size()];
        for (int i = 0; i < ages.size(); i++) {
            array[i] = ages.get(i).getDesc();
        }
        // The new picker replaces the resource-based one, so later age choices use labels that can
        // be matched back to a config code in submit.
        agePicker = new OptionPopupWindow(this, array);
        agePicker.setOnItemSelectedListener(new OptionPopupWindow.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final String text) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ageText.setText(text);
                    }
                });
            }
        });
    }

    @Override
    public void onRegistered() {
        // After the dialog is dismissed, the home screen starts and this activity finishes, so
        // going back does not return to registration.
        confirmDialog.dismiss();
        startActivity(WSHomeActy.class);
        finish();
    }

    @Override
    public void onRegisterFailed() {

    }

    //弹出年龄选择窗，选择后展示在TextView中
    private void showAgePicker() {
        // Each picker is sized to its anchor text view's current width before dropping down below
        // it.
        agePicker.setWidth(ageText.getWidth());
        agePicker.showAsDropDown(ageText);
    }

    //弹出星座选择窗，选择后展示在TextView中
    private void showConstellationPicker() {
        constellationPicker.setWidth(constellationText.getWidth());
        constellationPicker.showAsDropDown(constellationText);
    }

    public void submit() {
        // Fields are checked in order: nickname, then age, then sign. The first empty one gets a
        // toast and nothing else happens; for example, a filled name with an empty age shows only
        // the age message.
        if (nameEdit.getText().toString().isEmpty())
            ToastUtils.show(WSRegisterActy.this, "昵称不能为空！");
        else {
            // The name is stored on user as soon as it passes its check, even if a later check
            // fails.
            user.setName(nameEdit.getText().toString());
            if (ageText.getText().toString().isEmpty())
                ToastUtils.show(WSRegisterActy.this, "年龄不能为空！");
            else {
                if (constellationText.getText().toString().isEmpty())
                    ToastUtils.show(WSRegisterActy.this, "星座不能为空！");
                else {
                    // A selected girl icon gives sex "2"; any other state gives "1".
                    if (girlIcon.isSelected())
                        user.setSex("2");
                    else user.setSex("1");
                    // The loop checks every config and keeps the code of the last one whose
                    // description equals the age text; if none match, ageCode keeps its earlier
                    // value.
                    for (ConfigOfAge age : ages) {
                        if (age.getDesc().equals(ageText.getText().toString()))
                            ageCode = age.getCode();
                    }
                    showConfirmDialog();
                }
            }
        }
    }

    public void showConfirmDialog() {
        // The dialog is built once and reused on later submits; its confirm and cancel listeners
        // are set again on every call.
        if (confirmDialog == null)
            confirmDialog = new TipsDialog(this,
                    "性别、星座提交之后无法在更改喽",
                    "立即提交", "考虑一下");
        confirmDialog.setConfirmListener(new TipsDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // The cached user gets the name, sign text and sex and is saved before the server
                // call is made.
                User cachedUser = UserCache.getInstance().getUser();
                cachedUser.setName(nameEdit.getText().toString());
                cachedUser.setConsts(constellationText.getText().toString());
                cachedUser.setSex(user.getSex());
                UserCache.getInstance().saveUser(cachedUser);
                // The server receives the sign as a code from toConstellationCode, while the cache
                // keeps the sign's display text.
                presenter.authSelf(ageCode, toConstellationCode(constellationText.getText().toString()), nameEdit.getText().toString(), user.getSex());
            }
        });
        confirmDialog.setCancelListener(new TipsDialog.CancelListener() {
            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Maps each of the twelve zodiac sign names, in order, to "0" through "11", and "未知" (unknown)
     * to "12"; for example, "狮子座" (Leo) gives "4". Any other text is returned unchanged because
     * code starts as the input.
     */
    public String toConstellationCode(String consts) {
        String code = consts;
        switch (consts) {
            case "白羊座":
                code = "0";
                break;
            case "金牛座":
                code = "1";
                break;
            case "双子座":
                code = "2";
                break;
            case "巨蟹座":
                code = "3";
                break;
            case "狮子座":
                code = "4";
                break;
            case "处女座":
                code = "5";
                break;
            case "天秤座":
                code = "6";
                break;
            case "天蝎座":
                code = "7";
                break;
            case "射手座":
                code = "8";
                break;
            case "魔羯座":
                code = "9";
                break;
            case "水瓶座":
                code = "10";
                break;
            case "双鱼座":
                code = "11";
                break;
            case "未知":
                code = "12";
                break;
        }
        return code;
    }

}
