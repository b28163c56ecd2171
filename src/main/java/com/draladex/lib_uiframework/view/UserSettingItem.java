/*
 * Builds one settings row from XML attributes. The constructors read the SettingItem attributes
 * into fields, then init inflates user_setting_item into this view and applies those fields to the
 * child views, so the attributes must be read first. Taps are reported through the RippleView
 * completion callback to an optional UserSettingItemClickListener. The getters expose the inflated
 * children so callers can change them after construction.
 */
package com.draladex.lib_uiframework.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draladex.lib_uiframework.R;

/**
 * Description：用户设置项
 */

public class UserSettingItem extends LinearLayout {

    /**
     * Resource id of the leading icon. 0, the default when the attribute is absent, hides the icon
     * instead of loading an image.
     */
    private int firstImgRes;
    private String secondText;
    private String thirdText;
    private String rightEndText;
    /**
     * Background resource and text color for the right text. 0 in either means the value from the
     * inflated layout is left untouched.
     */
    private int tvRightBackground;
    private int tvRightColor;
    private boolean thirdTvShow;
    private boolean tvRightShow;
    private boolean rightIvShow;
    private boolean divisionTopShow;
    private boolean divisionEndShow;
    /**
     * Defaults to true when read from attributes, but stays false with the context-only
     * constructor, so items built in code start with the arrow invisible.
     */
    private boolean ivRightArrowShow;
    /**
     * Divider side inset in pixels, since getDimension converts units. Any nonzero value also
     * forces both dividers visible.
     */
    private float divisionMargin;
    /**
     * Guards init so the layout is inflated and bound only once per instance.
     */
    private boolean inited;
    private RippleView ripple_container;
    private View division_view_top;
    private ImageView iv_first;
    private TextView tv_second;
    private TextView tv_third;
    private ImageView iv_right_arrow;
    private TextView tv_right;
    private RelativeLayout rl_right_avatar;
    private CircleImageView right_iv;
    private View division_view_end;
    /**
     * Optional; while null, ripple completions are ignored.
     */
    private UserSettingItemClickListener userSettingItemClickListener;

    public void setUserSettingItemClickListener(UserSettingItemClickListener userSettingItemClickListener) {
        this.userSettingItemClickListener = userSettingItemClickListener;
    }

    /**
     * The getters hand out the inflated child views so callers can change text, images or
     * visibility at runtime.
     */
    public View getDivisionViewTop() {
        return division_view_top;
    }

    public ImageView getIvFirst() {
        return iv_first;
    }

    public TextView getTvSecond() {
        return tv_second;
    }

    public TextView getTvThird() {
        return tv_third;
    }

    public ImageView getIvRightArrow() {
        return iv_right_arrow;
    }

    public TextView getTvRight() {
        return tv_right;
    }

    public ImageView getRightIv() {
        return right_iv;
    }

    public View getDivisionViewEnd() {
        return division_view_end;
    }

    /**
     * Skips attribute reading, so every option keeps its Java default (0, null or false), and init
     * hides the icon, third text, right text, arrow, avatar and both dividers.
     */
    public UserSettingItem(Context context) {
        super(context);
        init();
    }

    public UserSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before init, because init only applies fields that are already
        // populated.
        getAttrs(attrs);
        init();
    }

    public UserSettingItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttrs(attrs);
        init();
    }

    @TargetApi(21)
    public UserSettingItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        getAttrs(attrs);
        init();
    }

    private void getAttrs(AttributeSet attrs) {
        // The finally block recycles the TypedArray even if a read throws.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SettingItem);
        try {
            firstImgRes = typedArray.getResourceId(R.styleable.SettingItem_firstImgRes, 0);
            secondText = typedArray.getString(R.styleable.SettingItem_secondText);
            thirdText = typedArray.getString(R.styleable.SettingItem_thirdText);
            rightEndText = typedArray.getString(R.styleable.SettingItem_rightEndText);

            tvRightBackground = typedArray.getResourceId(R.styleable.SettingItem_tvRightBackground, 0);
            // Read as a raw int, so a color literal arrives as its ARGB value. 0, which is also
            // fully transparent black, is treated as unset.
            tvRightColor = typedArray.getInt(R.styleable.SettingItem_tvRightColor, 0);
            thirdTvShow = typedArray.getBoolean(R.styleable.SettingItem_thirdTvShow, false);
            tvRightShow = typedArray.getBoolean(R.styleable.SettingItem_tvRightShow, false);
            rightIvShow = typedArray.getBoolean(R.styleable.SettingItem_rightIvShow, false);
            divisionTopShow = typedArray.getBoolean(R.styleable.SettingItem_divisionTopShow, false);
            divisionEndShow = typedArray.getBoolean(R.styleable.SettingItem_divisionEndShow, false);
            ivRightArrowShow = typedArray.getBoolean(R.styleable.SettingItem_ivRightArrowShow, true);
            divisionMargin = typedArray.getDimension(R.styleable.SettingItem_divisionMargin, 0);

        } finally {
            typedArray.recycle();
        }
    }

    private void init() {
        if (!inited) {
            inited = true;
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with this as root attaches the layout's children directly under this
            // LinearLayout, so the findViewById calls on this view find them.
            View view = inflater.inflate(R.layout.user_setting_item, this);
            ripple_container = (RippleView) view.findViewById(R.id.ripple_container);
            division_view_top = findViewById(R.id.division_view_top);
            iv_first = (ImageView) findViewById(R.id.iv_first);
            tv_second = (TextView) findViewById(R.id.tv_second);
            tv_third = (TextView) findViewById(R.id.tv_third);
            iv_right_arrow = (ImageView) findViewById(R.id.iv_right_arrow);
            tv_right = (TextView) findViewById(R.id.tv_right);
            rl_right_avatar = (RelativeLayout) findViewById(R.id.rl_right_avatar);
            right_iv = (CircleImageView) findViewById(R.id.right_iv);
            division_view_end = findViewById(R.id.division_view_end);

            // With no icon resource the icon is GONE, so it takes no horizontal space.
            if (firstImgRes == 0) {
                iv_first.setVisibility(View.GONE);
            } else {
                iv_first.setImageResource(firstImgRes);
                iv_first.setVisibility(View.VISIBLE);
            }
            tv_second.setText(secondText);
            tv_third.setVisibility(thirdTvShow ? View.VISIBLE : View.INVISIBLE);
            // The third text is only set when shown. INVISIBLE keeps its space, so the row does
            // not shift.
            if (thirdTvShow) {
                tv_third.setVisibility(View.VISIBLE);
                tv_third.setText(thirdText);
            } else {
                tv_third.setVisibility(View.INVISIBLE);
            }
            // Dividers use GONE, so hidden ones take no height. The arrow below uses INVISIBLE to
            // keep its slot, while the avatar uses GONE.
            division_view_top.setVisibility(divisionTopShow ? View.VISIBLE : View.GONE);
            division_view_end.setVisibility(divisionEndShow ? View.VISIBLE : View.GONE);
            iv_right_arrow.setVisibility(ivRightArrowShow ? View.VISIBLE : View.INVISIBLE);
            right_iv.setVisibility(rightIvShow ? View.VISIBLE : View.GONE);
            if (tvRightShow) {
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setText(rightEndText);
            } else {
                tv_right.setVisibility(View.INVISIBLE);
            }
            if (tvRightBackground != 0) {
                tv_right.setBackgroundResource(tvRightBackground);
            }
            if (tvRightColor != 0) {
                tv_right.setTextColor(tvRightColor);
            }
            // A nonzero margin overrides divisionTopShow and divisionEndShow. For example, 16dp at
            // density 2 gives 32.0 px, rounded to 32 on both sides of each divider, and both
            // dividers become visible. The casts require the dividers' parent to supply
            // LinearLayout params.
            if (divisionMargin != 0) {
                LayoutParams topParams = (LayoutParams) division_view_top.getLayoutParams();
                topParams.leftMargin = Math.round(divisionMargin);
                topParams.rightMargin = Math.round(divisionMargin);
                division_view_top.setLayoutParams(topParams);
                division_view_top.setVisibility(View.VISIBLE);

                LayoutParams endParams = (LayoutParams) division_view_end.getLayoutParams();
                endParams.leftMargin = Math.round(divisionMargin);
                endParams.rightMargin = Math.round(divisionMargin);
                division_view_end.setLayoutParams(endParams);
                division_view_end.setVisibility(View.VISIBLE);
            }
            // The click is reported only after the ripple animation completes. getId() is read at
            // that moment, so an id assigned after construction is used, and one listener can tell
            // several items apart.
            ripple_container.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    if (userSettingItemClickListener != null)
                        userSettingItemClickListener.itemClick(getId());
                }
            });
        }

    }

    /**
     * Tap callback. viewId is the item's own id, which is View.NO_ID if none was assigned.
     */
    public interface UserSettingItemClickListener {
        void itemClick(int viewId);
    }
}
