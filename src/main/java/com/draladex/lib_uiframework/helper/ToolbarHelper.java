/*
 * Adds four child views to the given Toolbar, in order: left image button, title, right image
 * button and right text. Later calls only change their text, image, listener or visibility.
 * Padding is scaled by display density, so it has the same physical size on every screen.
 * Listeners are not kept here; each one goes straight to its view.
 */
package com.draladex.lib_uiframework.helper;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.draladex.lib_uiframework.R;

/**
 * Fills a screen's Toolbar: a title, a left image button and a right text or image button. The
 * buttons carry the ids toolbar_left_image_btn, toolbar_right_text_btn and
 * toolbar_right_image_btn, so a screen that passes itself as the listener tells them apart in its
 * click handler. A button stays hidden until it is set.
 */
public class ToolbarHelper {

    /**
     * Kept after construction because padding reads the display density through it.
     */
    private final Toolbar toolbar;
    private final ImageButton leftImageButton;
    private final TextView titleView;
    private final TextView rightTextView;
    private final ImageButton rightImageButton;

    public ToolbarHelper(Toolbar toolbar) {
        this.toolbar = toolbar;
        Context context = toolbar.getContext();
        // START gravity puts it at the left edge, ahead of the title.
        leftImageButton = addImageButton(context, R.id.toolbar_left_image_btn, Gravity.START);
        titleView = new TextView(context);
        // Sized in scaled pixels, so the title follows the user's font size setting.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Keeps a long title on one line instead of making the toolbar taller.
        titleView.setSingleLine();
        // START with vertical centring, so the title follows the left button when that button is
        // visible.
        toolbar.addView(titleView, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        // END gravity places this button on the right side of the toolbar.
        rightImageButton = addImageButton(context, R.id.toolbar_right_image_btn, Gravity.END);
        rightTextView = new TextView(context);
        rightTextView.setId(R.id.toolbar_right_text_btn);
        // 15 sp, smaller than the 18 sp title.
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTextView.setGravity(Gravity.CENTER);
        rightTextView.setPadding(padding(), 0, padding(), 0);
        rightTextView.setVisibility(View.GONE);
        // Full toolbar height, so the whole strip around the text responds to taps, with the text
        // centred in it.
        toolbar.addView(rightTextView, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
    }

    private ImageButton addImageButton(Context context, int id, int gravity) {
        ImageButton button = new ImageButton(context);
        button.setId(id);
        // Colour 0 is fully transparent; it removes the default button background so only the
        // image shows.
        button.setBackgroundColor(0);
        button.setPadding(padding(), 0, padding(), 0);
        button.setVisibility(View.GONE);
        toolbar.addView(button, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, gravity));
        return button;
    }

    private int padding() {
        // 12 dp in whole pixels: density 2.0 gives 24, density 1.5 gives 18.
        return Math.round(12 * toolbar.getResources().getDisplayMetrics().density);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Puts the title in the middle of the toolbar rather than after the left button.
     */
    public void setTitleCenter() {
        ((Toolbar.LayoutParams) titleView.getLayoutParams()).gravity = Gravity.CENTER;
        // Changing the params object alone does not move the view; requestLayout makes the toolbar
        // lay it out again with CENTER.
        titleView.requestLayout();
    }

    public void setLeftImage(int resId, View.OnClickListener listener) {
        leftImageButton.setImageResource(resId);
        // Each call replaces the previous listener and image.
        leftImageButton.setOnClickListener(listener);
        leftImageButton.setVisibility(View.VISIBLE);
    }

    public void hideLeftButton() {
        // The image and listener are kept; a later setLeftImage makes the button visible again.
        leftImageButton.setVisibility(View.GONE);
    }

    public void setRightText(int resId, View.OnClickListener listener) {
        rightTextView.setText(resId);
        rightTextView.setOnClickListener(listener);
        rightTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Exposed so a screen can change colour, text or visibility beyond what the setters offer.
     */
    public TextView getRightTextView() {
        return rightTextView;
    }

    public void setRightImage(int resId, View.OnClickListener listener) {
        rightImageButton.setImageResource(resId);
        rightImageButton.setOnClickListener(listener);
        rightImageButton.setVisibility(View.VISIBLE);
    }

    public ImageButton getRightImageView() {
        return rightImageButton;
    }
}
