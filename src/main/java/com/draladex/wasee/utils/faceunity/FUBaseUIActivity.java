/*
 * Abstract camera-screen activity that builds the beauty, filter and sticker controls and turns
 * each user choice into a call to an abstract hook, such as the apply methods, startRecording or
 * openCamera, that a subclass implements. onCreate binds the views and makes this activity the
 * click listener for most buttons. It wires every seek bar to an apply method with a max of 100,
 * and wires the take-photo button to recording or photo callbacks allowed by two intent flags.
 * onClick dispatches by view id: tab buttons recolor the tabs and switch the visible settings
 * panel, while the preview and icon taps go through switchPanel to swap the main layout for the
 * sticker or beauty bar. Effect processing lives in the subclass; this class keeps only UI
 * selection, a recording toggle and a lazily built progress dialog.
 */
package com.draladex.wasee.utils.faceunity;

import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.tablayout.CommonTabLayout;
import com.draladex.lib_uiframework.view.dialog.ProgressDialog;
import com.draladex.wasee.R;
import com.draladex.wasee.ui.fragment.StickerListFragment;
import com.draladex.wasee.view.TakePhotoButton;


import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public abstract class FUBaseUIActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Protected so subclasses can show or hide the face-detection indicator from their processing
     * code.
     */
    protected ImageView faceDetectView;
    /**
     * Package-private, like hintText below, so same-package code can update them;
     * clearHintRunnable empties hintText.
     */
    TextView systemErrorText;
    TextView hintText;
    /**
     * Created on the first showProgress call and reused afterwards; null until then.
     */
    private ProgressDialog progressDialog;
    protected SurfaceView playView;
    private RelativeLayout mainLayout;
    private GLSurfaceView glSurfaceView;
    private LinearLayout bottomLayout;
    private ImageView stickersIv;
    private ImageView filterIv;
    private LinearLayout stickersLayout;
    private RecyclerView effectRecyclerView;
    Handler handler;
    private RecyclerView filterRecyclerView;
    private FilterAdapter filterAdapter;
    private LinearLayout blurLevelBlock;
    private LinearLayout colorLevelBlock;
    private LinearLayout faceShapeBlock;
    private LinearLayout redLevelBlock;
    private Button effectButton;
    private Button filterButton;
    private Button blurLevelButton;
    private Button colorLevelButton;
    private Button faceShapeButton;
    private Button redLevelButton;
    private TextView faceShapeNvshenText;
    private TextView faceShapeWanghongText;
    private TextView faceShapeZiranText;
    private TextView faceShapeDefaultText;
    /**
     * Parallel to blurLevelIds: the text view at index i selects blur level i.
     */
    private TextView[] blurLevelTexts;
    private final String TAG = "FUBaseUIActivity";
    /**
     * Seven ids give blur levels 0 to 6; index 0 uses its own "zero" background drawables in
     * selectBlurLevel.
     */
    private int[] blurLevelIds = new int[]{R.id.blur_level0,R.id.blur_level1,R.id.blur_level2,R.id.blur_level3,
                                        R.id.blur_level4,R.id.blur_level5, R.id.blur_level6};
    private TakePhotoButton takePhotoButton;
    /**
     * 0 means the next btn_recording tap starts recording, 1 means it stops; the click handler
     * flips it with XOR.
     */
    private int recordState = 0 ;
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Starts as "" and is only replaced by a non-null extra, so it is never null.
     */
    private String from = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // Keeps the display awake while the camera preview runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Window brightness uses the 0 to 1 range, so this fixes the screen at 70 percent for this
        // window only.
        layoutParams.screenBrightness =0.7f;
        getWindow().setAttributes(layoutParams);
        // Only a present extra overwrites the default, which keeps the field non-null.
        if (getIntent() != null && getIntent().getStringExtra("from") != null)
            from = getIntent().getStringExtra("from");
        playView = (SurfaceView) findViewById(R.id.play_view);
        effectRecyclerView = (RecyclerView) findViewById(R.id.effect_recycle_view);
        filterRecyclerView = (RecyclerView) findViewById(R.id.filter_recycle_view);
        // Filters scroll in one horizontal row.
        filterRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterAdapter = new FilterAdapter(filterRecyclerView, "", 1, null, null);
        filterAdapter.setOnFilterSelectListener(new FilterAdapter.OnFilterSelectListener() {
            @Override
            public void onFilterSelect(int position, String name) {
                Log.d(TAG, "filter item selected " + position);
                // The adapter position indexes FilterAdapter.filterNames directly, so list order
                // must match that array or the wrong filter is applied.
                applyFilter(FilterAdapter.filterNames[position]);
            }
        });
        filterRecyclerView.setAdapter(filterAdapter);
        effectButton = (Button) findViewById(R.id.btn_choose_effect);
        filterButton = (Button) findViewById(R.id.btn_choose_filter);
        blurLevelButton = (Button) findViewById(R.id.btn_choose_blur_level);
        colorLevelButton = (Button) findViewById(R.id.btn_choose_color_level);
        faceShapeButton = (Button)findViewById(R.id.btn_choose_face_shape);
        redLevelButton = (Button)findViewById(R.id.btn_choose_red_level);
        faceShapeNvshenText = (TextView)findViewById(R.id.face_shape_0_nvshen);
        faceShapeWanghongText = (TextView)findViewById(R.id.face_shape_1_wanghong);
        faceShapeZiranText = (TextView)findViewById(R.id.face_shape_2_ziran);
        faceShapeDefaultText = (TextView)findViewById(R.id.face_shape_3_default);
        blurLevelBlock = (LinearLayout)findViewById(R.id.blur_level_select_block);
        colorLevelBlock = (LinearLayout)findViewById(R.id.color_level_select_block);
        faceShapeBlock = (LinearLayout)findViewById(R.id.lin_face_shape);
        redLevelBlock = (LinearLayout)findViewById(R.id.red_level_select_block);

        bottomLayout = (LinearLayout) findViewById(R.id.main_bottom);
        stickersIv = (ImageView) findViewById(R.id.stickers_iv);
        filterIv = (ImageView) findViewById(R.id.filter_iv);
        glSurfaceView = (GLSurfaceView) findViewById(R.id.glsv);
        mainLayout = (RelativeLayout) findViewById(R.id.main_rl);
        stickersLayout = (LinearLayout) findViewById(R.id.stickers_ll);
        tabLayout = (CommonTabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        // These views, and the ids in the loop below, all route taps to onClick, which switches on
        // the view id.
        stickersIv.setOnClickListener(this);
        filterIv.setOnClickListener(this);
        glSurfaceView.setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        // Each id must exist in activity_base; a missing one makes findViewById return null and
        // this call throw.
        for (int id : new int[]{R.id.btn_choose_effect, R.id.btn_choose_filter, R.id.btn_choose_blur_level, R.id.btn_choose_color_level,
                R.id.btn_choose_face_shape, R.id.btn_choose_red_level, R.id.face_shape_0_nvshen, R.id.face_shape_1_wanghong,
                R.id.face_shape_2_ziran, R.id.face_shape_3_default, R.id.btn_choose_camera, R.id.back_rl, R.id.btn_recording}) {
            findViewById(id).setOnClickListener(this);
        }


        // Reads the extra again rather than the field; putting the constant first makes an absent
        // extra simply not match, and only then is the publish label changed.
        if("im_video".equals(getIntent().getStringExtra("from"))) {
            ((TextView)findViewById(R.id.publish)).setText("发送");
        }

        // Size follows blurLevelIds, so adding an id to that array adds a selectable level.
        blurLevelTexts = new TextView[blurLevelIds.length];
        for(int i = 0;i<blurLevelIds.length;i++){
            blurLevelTexts[i] = (TextView) findViewById(blurLevelIds[i]);
            // A final copy of i lets each listener keep its own index; the loop variable itself
            // cannot be captured.
            final int index = i;
            blurLevelTexts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The highlight is updated before the level is applied, and the position is
                    // the level, so tapping blur_level3 calls applyBlurLevel(3).
                    selectBlurLevel(blurLevelTexts[index]);
                    applyBlurLevel(index);
                }
            });
        }

        // A tab and a page of stickers per category, each tab index as the page's category.
        FaceUnityProcessor.showStickerCategories(tabLayout, viewPager, getSupportFragmentManager(), new StickerListFragment.OnBundleReadyListener() {
            @Override
            public void onBundleReady(String name) {
                // Goes through onStickerSelected, so a subclass may override that method to
                // intercept sticker choices before applySticker.
                onStickerSelected(name);
            }
        });
        // 初始化美颜参数相关
        DiscreteSeekBar colorLevelSeekBar = (DiscreteSeekBar) findViewById(R.id.color_level_seekbar);
        colorLevelSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }

            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // The raw seek-bar value is passed with a fixed max of 100, so a value of 40 gives
                // applyColorLevel(40, 100) and the subclass does any scaling; the bar's own range
                // comes from the layout.
                applyColorLevel(value, 100);
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }
        });
        DiscreteSeekBar cheekThinningSeekBar = (DiscreteSeekBar) findViewById(R.id.cheekthin_level_seekbar);
        cheekThinningSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }

            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Same pattern: every progress change, whether from the user or from code, calls
                // the hook with max 100.
                applyCheekThin(value, 100);
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }
        });
        DiscreteSeekBar enlargeEyeSeekBar = (DiscreteSeekBar) findViewById(R.id.enlarge_eye_level_seekbar);
        enlargeEyeSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }

            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Same value-over-100 convention for eye enlargement.
                applyEnlargeEye(value, 100);
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }
        });
        DiscreteSeekBar faceShapeSeekbar = (DiscreteSeekBar)findViewById(R.id.face_shape_seekbar);
        faceShapeSeekbar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Sets the strength of the current face shape; the shape itself is chosen through
                // applyFaceShape in onClick.
                applyFaceShapeLevel(value, 100);
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });
        DiscreteSeekBar redLevelSeekBar = (DiscreteSeekBar)findViewById(R.id.red_level_seekbar);
        redLevelSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Same value-over-100 convention for the red level.
                applyRedLevel(value, 100);
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });

        faceDetectView = (ImageView) findViewById(R.id.iv_face_detect);
        systemErrorText = (TextView) findViewById(R.id.tv_system_error);
        hintText = (TextView)findViewById(R.id.hint_text);

        takePhotoButton = (TakePhotoButton)findViewById(R.id.button_take);
        // Both flags default to true, so without extras the button can both record and take
        // photos.
        final boolean videoRecordEnabled = getIntent().getBooleanExtra("video_record_flag", true);
        final boolean photoRecordEnabled = getIntent().getBooleanExtra("photo_record_flag", true);
        takePhotoButton.setOnProgressTouchListener(new TakePhotoButton.TakePhotoListener() {
            @Override
            public void onRecordStart(TakePhotoButton view) {

                // A long press starts the progress ring and then recording only when video is
                // allowed; otherwise it shows a toast and records nothing.
                if(videoRecordEnabled) {
                    takePhotoButton.startProgress();
                    startRecording();
                }
                else
                    Toast.makeText(FUBaseUIActivity.this, "此页面仅能拍照", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRecordEnd(TakePhotoButton view) {
                // Runs on every record end and leaves stopping to the subclass.
                stopRecording();
            }

            @Override
            public void onClick(TakePhotoButton view) {
                if(!TextUtils.isEmpty(from)) {
                }
                // A short tap takes a photo through the onTakePhoto hook only when photos are
                // allowed, otherwise it shows a toast.
                if(photoRecordEnabled)
                    onTakePhoto();
                else
                    Toast.makeText(FUBaseUIActivity.this, "此页面仅能拍摄视频", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgressFinish() {

            }
        });

    }


    @Override
    public void onClick(View view) {

        // Ids that are not listed fall through and do nothing.
        switch (view.getId()) {
            case R.id.glsv:
                // A tap on the preview hides whichever bar is open and brings the main layout
                // back.
                switchPanel(false,false);
                break;

            case R.id.btn_choose_effect:
            {
                // Each tab case pairs a text recolor with a panel switch so the highlighted tab
                // matches the visible panel.
                selectTabButton(effectButton);
                showOnlyPanel(effectRecyclerView);
            }
            break;
            // The face-shape texts map to fixed indexes: nvshen 0, wanghong 1, ziran 2, default 3,
            // and each is highlighted before its index is applied.
            case R.id.face_shape_3_default:
            {
                selectFaceShape(faceShapeDefaultText);
                applyFaceShape(3);
            }
            break;
            case R.id.face_shape_0_nvshen:
            {
                selectFaceShape(faceShapeNvshenText);
                applyFaceShape(0);
            }
            break;
            case R.id.face_shape_1_wanghong:
            {
                selectFaceShape(faceShapeWanghongText);
                applyFaceShape(1);
            }
            break;
            case R.id.face_shape_2_ziran:
            {
                selectFaceShape(faceShapeZiranText);
                applyFaceShape(2);
            }
            break;
            case R.id.btn_choose_filter:
            {
                selectTabButton(filterButton);
                showOnlyPanel(filterRecyclerView);
            }
            break;
            case R.id.btn_choose_blur_level:
            {
                selectTabButton(blurLevelButton);
                showOnlyPanel(blurLevelBlock);
            }
            break;
            case R.id.btn_choose_color_level:
            {
                selectTabButton(colorLevelButton);
                showOnlyPanel(colorLevelBlock);
            }
            break;
            case R.id.btn_choose_red_level:
            {
                selectTabButton(redLevelButton);
                showOnlyPanel(redLevelBlock);
            }
            break;
            case R.id.btn_choose_face_shape:
            {
                selectTabButton(faceShapeButton);
                showOnlyPanel(faceShapeBlock);
            }
            break;
            case R.id.btn_choose_camera:
            {
                openCamera();
            }
            break;

            case R.id.back_rl:
            {
                finish();
            }
            break;
            case R.id.btn_recording:
            {
                // recordState begins at 0, so the first tap starts recording, the second stops it,
                // and XOR with 1 flips 0 to 1 and 1 to 0.
                if(recordState==0){
                    startRecording();
                    recordState ^= 1;
                }else{
                    stopRecording();
                    recordState ^= 1;
                }
            }break;
            case R.id.stickers_iv:
                // The first argument opens a bar and the second picks stickers (true) or the
                // beauty bar (false).
                switchPanel(true,true);
                break;
            case R.id.filter_iv:
                switchPanel(true,false);
                break;
            case R.id.cancel_btn:
                onCancel();
                break;
            case R.id.submit:
                // The dialog is shown before onSubmit runs; the subclass must call dismissProgress
                // when its work finishes or fails, or the dialog stays up.
                showProgress("正在上传");
                onSubmit();
                break;
        }
    }

    /**
     * Does nothing when showProgress was never called; the dialog object is kept for reuse.
     */
    protected void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The message is only used when the dialog is first built, so showProgress("A") followed later
     * by showProgress("B") shows the dialog made with "A" again.
     */
    protected void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, message, false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    /**
     * Fresh enter and exit animations are loaded on every call, because a View animation object is
     * bound to the view it runs on.
     */
    private void switchPanel(boolean showPanel, boolean stickers) {

        Animation in = AnimationUtils.loadAnimation(this, R.anim.dialog_enter_up);
        Animation out = AnimationUtils.loadAnimation(this, R.anim.dialog_exit_down);
        // The chosen bar slides in while the main layout is hidden, so only one of them is visible
        // at a time.
        if (showPanel) {//显示内容
            if (stickers) {//显示贴纸内容
                stickersLayout.setVisibility(View.VISIBLE);
                stickersLayout.setAnimation(in);
            } else {//显示美颜内容
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLayout.setAnimation(in);
            }
            mainLayout.setVisibility(View.GONE);
            mainLayout.setAnimation(out);

        } else {//主页显示 底部状态显示
            // Only one bar is closed per call, and the beauty bar is checked first, so when both
            // are visible the sticker bar stays open.
            if (bottomLayout.getVisibility() == View.VISIBLE) {//如果美颜栏已经显示
                bottomLayout.setVisibility(View.GONE);
                bottomLayout.setAnimation(out);
            } else if (stickersLayout.getVisibility() == View.VISIBLE) {//如果贴纸栏已经显示，赶快关掉～～～～～
                stickersLayout.setVisibility(View.GONE);
                stickersLayout.setAnimation(out);
            }
            mainLayout.setVisibility(View.VISIBLE);
            mainLayout.setAnimation(in);
        }
    }



    /**
     * Clears every level to its unselected background and then marks the chosen one; the match is
     * by reference against blurLevelTexts[0], so the argument must come from that array.
     */
    private void selectBlurLevel(TextView textView){
        blurLevelTexts[0].setBackgroundResource(R.drawable.zero_blur_level_item_unselected);
        for(int i=1;i<blurLevelIds.length;i++) {
            blurLevelTexts[i].setBackgroundResource(R.drawable.blur_level_item_unselected);
        }
        if(textView==blurLevelTexts[0])
            textView.setBackgroundResource(R.drawable.zero_blur_level_item_selected);
        else
            textView.setBackgroundResource(R.drawable.blur_level_item_selected);
    }

    /**
     * Resets all four shape labels to gray and then highlights the chosen one, so exactly one
     * label is highlighted after the call.
     */
    private void selectFaceShape(TextView textView){
        faceShapeNvshenText.setBackgroundResource(R.color.unselect_gray);
        faceShapeWanghongText.setBackgroundResource(R.color.unselect_gray);
        faceShapeZiranText.setBackgroundResource(R.color.unselect_gray);
        faceShapeDefaultText.setBackgroundResource(R.color.unselect_gray);

        textView.setBackgroundResource(R.color.faceunityYellow);
    }
    /**
     * Hides the filter list and the face-shape, blur, color and red blocks, then shows the given
     * panel; a view outside that set keeps its current visibility.
     */
    private void showOnlyPanel(View panel){
        filterRecyclerView.setVisibility(View.GONE);
        faceShapeBlock.setVisibility(View.GONE);
        blurLevelBlock.setVisibility(View.GONE);
        colorLevelBlock.setVisibility(View.GONE);
        redLevelBlock.setVisibility(View.GONE);

        panel.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the color, blur, filter, face-shape and red buttons to white, then colors the chosen
     * button yellow.
     */
    private void selectTabButton(Button button){
        colorLevelButton.setTextColor(getResources().getColor(R.color.white));
        blurLevelButton.setTextColor(getResources().getColor(R.color.white));
        filterButton.setTextColor(getResources().getColor(R.color.white));
        faceShapeButton.setTextColor(getResources().getColor(R.color.white));
        redLevelButton.setTextColor(getResources().getColor(R.color.white));

        button.setTextColor(getResources().getColor(R.color.faceunityYellow));
    }

    /**
     * Public hook that receives sticker names from the sticker pages; the default just applies the
     * sticker.
     */
    public void onStickerSelected(String name) {
        applySticker(name);
    }

    /**
     * Empty defaults, so a subclass overrides only the actions it supports.
     */
    protected void onTakePhoto(){};
    protected void onSubmit(){};
    protected void onCancel(){};
    /**
     * Not called from this class; a subclass decides when to enter full screen.
     */
    protected void hideSystemUi() {
        // Before KITKAT only the plain hide-navigation and fullscreen flags are used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // Immersive mode keeps the bars hidden until the user swipes from an edge, and the
            // layout flags let content draw behind them without the layout jumping.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(uiOptions);
            // Also makes the navigation bar translucent when it is shown.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Called from both the take-photo button and btn_recording; the subclass owns the real
     * recording state.
     */
    protected abstract void startRecording();
    protected abstract void stopRecording();
    /**
     * Receives 0 to 3 from the face-shape labels.
     */
    protected abstract void applyFaceShape(int index);
    protected abstract void openCamera();
    /**
     * Methods taking level and max get a seek-bar value and the fixed max of 100.
     */
    protected abstract void applyFaceShapeLevel(int level, int max);
    /**
     * Receives 0 to 6, the position of the tapped blur-level view.
     */
    protected abstract void applyBlurLevel(int level);
    /**
     * Receives the name from the sticker list through onStickerSelected.
     */
    protected abstract void applySticker(String name);
    /**
     * Receives an entry of FilterAdapter.filterNames.
     */
    protected abstract void applyFilter(String name);
    protected abstract void applyColorLevel(int level, int max);
    protected abstract void applyCheekThin(int level, int max);
    protected abstract void applyEnlargeEye(int level, int max);
    protected abstract void applyRedLevel(int level, int max);


    /**
     * Empties the hint text when run; it touches a view, so it must run on the UI thread.
     */
    Runnable clearHintRunnable = new Runnable() {
        @Override
        public void run() {
            hintText.setText("");
        }
    };
}
