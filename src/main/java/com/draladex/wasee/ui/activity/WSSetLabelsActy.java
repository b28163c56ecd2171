/*
 * Lets the user choose up to five profile labels, either typed into a text field or tapped from a
 * list of common labels, and saves them through the presenter. showUserLabels reads the cached
 * user, splits its comma-separated labels into selectedLabels and asks the presenter for common
 * labels, which arrive in showLabels. Two TagFlowLayouts mirror the selectedLabels and
 * commonLabelNames lists, and each tag tap that edits those lists rebuilds both adapters, so a tag
 * moves from one view to the other. Saving hands selectedLabels to the presenter; onLabelsSaved
 * posts an EventBus event and closes the screen.
 */
package com.draladex.wasee.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.draladex.lib_uiframework.base.mvp.MvpActivity;
import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.helper.ToolbarHelper;
import com.draladex.lib_uiframework.util.ToastUtils;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.CommonLabel;
import com.draladex.wasee.bean.User;
import com.draladex.wasee.cache.ChatIntentHolder;
import com.draladex.wasee.cache.UserCache;
import com.draladex.wasee.ui.activity.presenter.LabelPresenter;
import com.draladex.wasee.ui.activity.view.LabelView;
import com.draladex.wasee.utils.ColorPicker;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WSSetLabelsActy extends MvpActivity implements LabelView {

    private LabelPresenter presenter;

    private Toolbar toolbar;
    private ToolbarHelper toolbarHelper;

    private TagFlowLayout myLabelsFlowLayout;
    private EditText labelEditText;
    private TextView setLabelButton;
    private TagFlowLayout usedLabelsFlowLayout;

    /**
     * Set from UserCache in showUserLabels; refreshSelectedLabels(true) reads its labels, so it
     * must run after that assignment.
     */
    private User user;
    /**
     * Holds the last non-empty text typed in the field. Clearing the field does not reset it, so
     * the add button adds it only while the field is not empty.
     */
    private String pendingLabel = "";
    /**
     * Labels shown in the top layout, in display order; the add paths check size() < 5, but the
     * first split of the user's stored labels has no cap.
     */
    private ArrayList<String> selectedLabels = new ArrayList<>();
    /**
     * Descriptions still offered as suggestions; a picked one is removed here and added back when
     * it is deselected.
     */
    private ArrayList<String> commonLabelNames = new ArrayList<>();
    /**
     * Full list from the presenter, kept whole so a deselected label can be recognised as common
     * after its name has left commonLabelNames.
     */
    private ArrayList<CommonLabel> commonLabels = new ArrayList<>();

    /**
     * Goes through createPresenter, so each call builds a new LabelPresenter and replaces the
     * presenter field.
     */
    public BasePresenter providePresenter() {
        return createPresenter();
    }

    public LabelPresenter createPresenter() {
        presenter = new LabelPresenter();
        return presenter;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.acty_set_labels;
    }

    @Override
    protected void initializeViewsAndData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarHelper = new ToolbarHelper(toolbar);
        toolbarHelper.setTitle(R.string.set_labels_title);
        toolbar.setBackgroundResource(R.color.white);
        toolbarHelper.getTitleView().setTextColor(getResources().getColor(R.color.normal_black_text));
        toolbarHelper.setLeftImage(R.drawable.back_icon, this);
        toolbarHelper.setRightText(R.string.save_text, this);
        toolbarHelper.getRightTextView().setTextColor(getResources().getColor(R.color.normal_black_text));
        setStatusBarDarkMode();

        myLabelsFlowLayout = (TagFlowLayout) findViewById(R.id.my_labels_flowlayout);
        labelEditText = (EditText) findViewById(R.id.set_label_et);
        setLabelButton = (TextView) findViewById(R.id.set_label_btn);
        usedLabelsFlowLayout = (TagFlowLayout) findViewById(R.id.label_uses_flowlayout);
        presenter.loadLabels();

        labelEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only changes the add button's look; an empty field gets the disabled style, but the
            // button stays clickable and the click handler rechecks the field length.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    setLabelButton.setBackgroundResource(R.drawable.selector_btn_no_border_orange);
                    setLabelButton.setTextColor(getResources().getColor(R.color.btn_no_border_orange_text));
                } else {
                    setLabelButton.setBackgroundResource(R.drawable.selector_btn_no_border_orange_dis);
                    setLabelButton.setTextColor(getResources().getColor(R.color.btn_no_border_orange_disable_text));
                }

                if (s.length() > 0) {
                    pendingLabel = s.toString();
                }
            }
        });

        setSomeOnClickListeners(setLabelButton);
    }

    @Override
    protected void dealClickAction(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_image_btn:
                finish();
                break;
            case R.id.toolbar_right_text_btn:
                // Sends the current list as it is, which may be empty.
                presenter.saveLabels(selectedLabels);
                break;
            case R.id.set_label_btn:
                // at most five labels
                if (selectedLabels.size() < 5 && labelEditText.length() > 0) {
                    // The field is not cleared after adding, so typing "run" and tapping twice
                    // gives ["run", "run"]; typed text is not checked against selectedLabels or
                    // the suggestions.
                    selectedLabels.add(pendingLabel);
                    refreshSelectedLabels(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showUserLabels() {
        user = UserCache.getInstance().getUser();
        presenter.loadCommonLabels();
        // Passing true rebuilds selectedLabels from the user's stored labels and drops any earlier
        // edits.
        refreshSelectedLabels(true);
    }

    @Override
    public void showLabels(ArrayList<CommonLabel> list) {
        // Kept for the selected-tag click handler, which needs every common label, including those
        // already picked.
        commonLabels = list;
        refreshCommonLabels(list, true);
    }

    @Override
    public void showMessage(int stringId) {

    }

    @Override
    public void onLabelsSaved() {
        EventBus.getDefault().post(new ChatIntentHolder(4));
        finish();
    }

    @Override
    public void onLabelsSaveFailed() {
        ToastUtils.show(this, R.string.set_labels_failed);
    }

    /**
     * With isFirstTime the list is reloaded from the user, otherwise the current list is only
     * redrawn; either way a new adapter and click listener replace the old ones.
     */
    private void refreshSelectedLabels(boolean isFirstTime) {

        if (isFirstTime) {
            selectedLabels.clear();
            // split(",") on "a,b," gives ["a","b"] because trailing empty strings are dropped,
            // while "a,,b" keeps an empty middle label; addAll copies the fixed-size Arrays.asList
            // result so later add and remove calls work.
            if (!TextUtils.isEmpty(user.getLabels()))
                selectedLabels.addAll(Arrays.asList(user.getLabels().split(",")));
        }

        // Starts empty on each rebuild and collects the colors handed out so far, which are passed
        // to ColorPicker for each new tag.
        final List<String> colors = new ArrayList<>();

        myLabelsFlowLayout.setVisibility(View.VISIBLE);
        final LayoutInflater inflater = LayoutInflater.from(this);
        myLabelsFlowLayout.setAdapter(new TagAdapter<String>(selectedLabels) {
            @Override
            public View getView(FlowLayout parent, int position, String labelText) {
                View layout = inflater.inflate(R.layout.item_my_labels, myLabelsFlowLayout, false);
                TextView label = (TextView) layout.findViewById(R.id.labels_tv);
                ImageView delete = (ImageView) layout.findViewById(R.id.delete_iv);

                label.setText(labelText);
                // mutate() gives this tag its own drawable state, so setting stroke and fill does
                // not change other views inflated from the same layout; the cast requires a
                // GradientDrawable background.
                GradientDrawable background = (GradientDrawable) label.getBackground().mutate();

                String color = ColorPicker.pickRandomColor(colors);
                colors.add(color);
                // Stroke of width 1 in the fill color; Color.parseColor throws
                // IllegalArgumentException if the picked string is not a valid color.
                background.setStroke(1, Color.parseColor(color));
                background.setColor(Color.parseColor(color));

                return layout;
            }
        });
        myLabelsFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // a removed label that is a common label goes back to the suggestions
                for (int x = 0; x < commonLabels.size(); x++) {
                    if (selectedLabels.get(position).equals(commonLabels.get(x).getDes())
                            && !commonLabelNames.contains(selectedLabels.get(position))) {
                        commonLabelNames.add(selectedLabels.get(position));
                    }
                }
                // remove(int) removes by index, and it runs after the loop because the loop reads
                // the label at that position.
                selectedLabels.remove(position);
                refreshSelectedLabels(false);
                // Null is allowed because the list argument is only read when isFirstTime is true.
                refreshCommonLabels(null, false);
                return false;
            }
        });
    }

    /**
     * When isFirstTime, list must be non-null and replaces the suggestions with every description
     * in it, including ones already selected; otherwise the current commonLabelNames are redrawn.
     */
    private void refreshCommonLabels(ArrayList<CommonLabel> list, boolean isFirstTime) {

        if (isFirstTime) {
            commonLabelNames.clear();
            for (CommonLabel label : list) {
                commonLabelNames.add(label.getDes());
            }
        }

        final List<String> colors = new ArrayList<>();

        usedLabelsFlowLayout.setVisibility(View.VISIBLE);
        final LayoutInflater inflater = LayoutInflater.from(this);
        usedLabelsFlowLayout.setAdapter(new TagAdapter<String>(commonLabelNames) {
            @Override
            public View getView(FlowLayout parent, int position, String labelText) {
                TextView label = (TextView) inflater.inflate(R.layout.item_common_tag_tv, usedLabelsFlowLayout, false);
                label.setText(labelText);
                GradientDrawable background = (GradientDrawable) label.getBackground().mutate();

                String color = ColorPicker.pickRandomColor(colors);
                colors.add(color);
                background.setStroke(1, Color.parseColor(color));
                background.setColor(Color.parseColor(color));

                return label;
            }
        });
        usedLabelsFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping a suggestion while five labels are selected does nothing.
                if (selectedLabels.size() < 5) {
                    selectedLabels.add(commonLabelNames.get(position));
                    // The name is read at position before this removal, since remove(int) shifts
                    // later suggestions down by one.
                    commonLabelNames.remove(position);
                    refreshSelectedLabels(false);
                    refreshCommonLabels(null, false);
                }
                return false;
            }
        });
    }

}
