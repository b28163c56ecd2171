/*
 * A single-image picker: it loads local image folders once storage permission is granted and shows
 * a three-column grid whose first tile opens the camera. A folder popup switches the folder the
 * grid shows, preview opens WSImagePreviewActy over the current folder, and confirm returns the
 * picked file as "file_path" with RESULT_OK. The pick itself lives in the ImageRepository
 * singleton, which the activity and the grid adapter share. selectedPosition mirrors the pick as a
 * grid adapter position, with 0 meaning no pick in the folder shown. Any RESULT_OK coming back
 * from the camera or the preview is passed straight on to this screen's caller.
 */
package com.draladex.wasee.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.draladex.lib_uiframework.base.activity.BaseToolbarActivity;
import com.draladex.lib_uiframework.helper.ToolbarHelper;
import com.draladex.lib_uiframework.util.ToastUtils;
import com.draladex.wasee.R;
import com.draladex.wasee.view.imagepicker.FolderListAdapter;
import com.draladex.wasee.view.imagepicker.FolderPopupWindow;
import com.draladex.wasee.view.imagepicker.ImageFolder;
import com.draladex.wasee.view.imagepicker.ImageRepository;
import com.draladex.wasee.view.imagepicker.LocalImageLoader;
import com.draladex.wasee.view.imagepicker.LocalImageLoader.LocalImageCallback;

import java.util.ArrayList;
import java.util.List;

public class WSImageSelectActy extends BaseToolbarActivity implements LocalImageCallback, ImageRepository.SelectionListener {

    /**
     * Request code for the camera tile's capture intent.
     */
    private static final int SELECT_CAMERA_IMAGE = 101;

    /**
     * Request code for the preview screen.
     */
    private static final int BEFORE_PREVIEW = 102;

    private Button folderButton;
    private Button previewButton;

    private RecyclerView imageGrid;

    private FolderListAdapter folderAdapter;
    private ImageGridAdapter imageAdapter;

    /**
     * Replaced by a new popup each time the folder button is pressed.
     */
    private FolderPopupWindow folderPopup;
    /**
     * Stays null until onFoldersLoaded runs, and the folder button does nothing before that.
     */
    private List<ImageFolder> folders;
    private View footerBar;

    private ImageRepository repository;

    /**
     * Adapter position of the picked image in the folder shown. 0 means nothing is picked there,
     * since position 0 is the camera tile.
     */
    private int selectedPosition = 0;

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_wsimage_select;
    }

    @Override
    protected void initializeViewsAndData() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ToolbarHelper toolbarHelper = new ToolbarHelper(toolbar);
        toolbarHelper.setTitle(R.string.picker_image_folder);
        toolbarHelper.setTitleCenter();
        toolbar.setBackgroundResource(R.color.black);
        toolbarHelper.getTitleView().setTextColor(Color.WHITE);
        toolbarHelper.setLeftImage(R.drawable.local_media_record_back, this);

        toolbarHelper.setRightText(R.string.confirm, this);

        setStatusBarColor(R.color.black);

        folderButton = (Button) findViewById(R.id.btn_dir);
        folderButton.setOnClickListener(this);
        previewButton = (Button) findViewById(R.id.btn_preview);
        previewButton.setOnClickListener(this);

        imageGrid = (RecyclerView) findViewById(R.id.gridview);
        imageGrid.setLayoutManager(new GridLayoutManager(this, 3));

        footerBar = findViewById(R.id.footer_bar);

        // The same singleton that ImageGridAdapter fetches, so both read one selection.
        repository = ImageRepository.getInstance();
        repository.reset();
        repository.setSelectionListener(this);

        if (repository.getSelectedCount() > 0) {
            previewButton.setEnabled(true);
        } else {
            previewButton.setEnabled(false);
        }

        // With null paths the adapter holds an empty list and only the camera tile; it is attached
        // to the grid only in onFoldersLoaded.
        imageAdapter = new ImageGridAdapter(null, 1);
        folderAdapter = new FolderListAdapter(this, null);

        // The activity is passed as the LocalImageCallback, so onFoldersLoaded receives the
        // folders that the loader finds.
        if (getPackageManager().checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            new LocalImageLoader(WSImageSelectActy.this, null, WSImageSelectActy.this);
        } else {
            ActivityCompat.requestPermissions(WSImageSelectActy.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    100);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The result is only checked for the first permission, the one this screen requests.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new LocalImageLoader(WSImageSelectActy.this, null, WSImageSelectActy.this);
        } else {
            ToastUtils.show(WSImageSelectActy.this, "权限被禁止，无法选择本地图片");
        }
    }

    @Override
    protected void dealClickAction(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_image_btn:
                finish();
                break;
            case R.id.toolbar_right_text_btn:
                // A value of 0 is the "nothing picked" state, because position 0 is the camera
                // tile.
                if (selectedPosition == 0) {
                    ToastUtils.show(this, "请选择图片");
                } else {
                    // Example: a pick at adapter position 5 returns imagePaths index 4.
                    Intent intent = new Intent();
                    // Adapter position 0 is the camera tile
                    intent.putExtra("file_path", imageAdapter.getImagePaths().get(selectedPosition - 1));
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.btn_dir:
                if (folders != null) {
                    // Builds a fresh popup around folderAdapter before the folder list is pushed
                    // into it.
                    showFolderPopup();

                    folderAdapter.setFolders(folders);
                    if (folderPopup.isShowing()) {
                        folderPopup.dismiss();
                    } else {
                        folderPopup.showAtLocation(footerBar, 0, 0, 0);

                        int index = folderAdapter.getSelectedIndex();
                        // Example: with folder 3 selected, the popup is given 2; with folder 0 it
                        // is given 0.
                        if (index != 0) index--;
                        folderPopup.setSelection(index);
                    }
                }
                break;
            case R.id.btn_preview:
                Intent intent = new Intent(WSImageSelectActy.this, WSImagePreviewActy.class);
                // Sent as an adapter position; the preview subtracts one to get the page.
                intent.putExtra("selected_image_position", selectedPosition);
                intent.putExtra("image_urls", imageAdapter.getImagePaths());
                startActivityForResult(intent, BEFORE_PREVIEW);
                overridePendingTransition(R.anim.in_fade, R.anim.out_fade);
                break;
        }
    }

    private void showFolderPopup() {
        folderPopup = new FolderPopupWindow(this, folderAdapter);
        folderPopup.setOnFolderSelectListener(new FolderPopupWindow.FolderSelectListener() {
            @Override
            public void onFolderSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The adapter and the repository both record the new folder index.
                folderAdapter.setSelectedIndex(position);
                repository.setCurrentFolderIndex(position);
                folderPopup.dismiss();

                ImageFolder folder = (ImageFolder) adapterView.getAdapter().getItem(position);
                if (null != folder) {
                    imageAdapter.setImagePaths(folder.imagePaths);
                    // The pick keeps its place in the folder shown, or none when it is not there.
                    selectedPosition = repository.getSelectedCount() == 0 ? 0 : imageAdapter.getImagePaths().indexOf(repository.getSelectedPaths().get(0)) + 1;
                    // The button text is updated only when the popup's adapter returns a folder
                    // for that position.
                    folderButton.setText(folder.name);
                }
                // The grid goes back to the top, the camera tile, for the new folder.
                imageGrid.smoothScrollToPosition(0);
            }
        });
        // Gives the popup the footer's height, so it is told where the footer bar ends.
        folderPopup.setBottomOffset(footerBar.getHeight());
    }

    /**
     * The repository calls this back; preview is enabled only while something is picked.
     */
    @Override
    public void onSelectionChanged() {
        if (repository.getSelectedCount() > 0) {
            previewButton.setEnabled(true);
        } else {
            previewButton.setEnabled(false);
        }
    }

    /**
     * Hands the folders to the repository, then shows the first folder's images, or only the
     * camera tile when no folder was found.
     */
    @Override
    public void onFoldersLoaded(List<ImageFolder> folders) {
        this.folders = folders;

        repository.setFolders(folders);

        if (folders.size() == 0) {
            imageAdapter.setImagePaths(null);
        } else {
            imageAdapter.setImagePaths(folders.get(0).imagePaths);
        }

        // The grid gets its adapter only here, once folders are known.
        imageGrid.setAdapter(imageAdapter);
        folderAdapter.setFolders(folders);
    }

    /**
     * Position 0 is the camera tile and position p ≥ 1 shows imagePaths[p - 1]; every index
     * translation in this screen relies on that offset.
     */
    class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ArrayList<String> imagePaths;
        private ArrayList<String> selectedPaths;

        private ImageRepository repository;

        /**
         * Used as each image cell's height, so thumbnails are as tall as a column is wide.
         */
        private int itemWidth;

        class ImageViewHolder extends RecyclerView.ViewHolder {
            ImageView thumbnail;
            View mask;
            CheckBox checkBox;

            ImageViewHolder(View view) {
                super(view);

                // The height comes from itemWidth, which the adapter constructor has to set before
                // any holder is built.
                itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemWidth));
                thumbnail = (ImageView) view.findViewById(R.id.iv_thumb);
                mask = view.findViewById(R.id.mask);
                checkBox = (CheckBox) view.findViewById(R.id.cb_check);
            }
        }

        class CameraViewHolder extends RecyclerView.ViewHolder {
            CameraViewHolder(View view) {
                super(view);

            }
        }

        /**
         * The imageWidth argument is not read; the cell size comes from computeItemWidth.
         */
        ImageGridAdapter(ArrayList<String> images, int imageWidth) {
            if (images == null || images.size() == 0) {
                imagePaths = new ArrayList<>();
            } else {
                imagePaths = images;
            }

            itemWidth = computeItemWidth();

            repository = ImageRepository.getInstance();
            selectedPaths = repository.getSelectedPaths();
        }

        ArrayList<String> getImagePaths() {
            return imagePaths;
        }

        /**
         * Null or empty input becomes a new empty list, so getItemCount and getImagePaths never
         * see null.
         */
        void setImagePaths(ArrayList<String> images) {
            if (images == null || images.size() == 0) {
                imagePaths = new ArrayList<>();
            } else {
                imagePaths = images;
            }

            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;

            // View type 0 is the camera tile, a plain ImageView; type 1 inflates the image cell.
            if (viewType == 0) {
                ImageView imageView = new ImageView(WSImageSelectActy.this);
                imageView.setImageResource(R.drawable.camera);
                holder = new CameraViewHolder(imageView);
            } else {
                holder = new ImageViewHolder(LayoutInflater.from(WSImageSelectActy.this).inflate(R.layout.adapter_image_list_item, null));
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position == 0) {
                final View view = holder.itemView;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(cameraIntent, SELECT_CAMERA_IMAGE);
                    }
                });
            } else {
                final ImageViewHolder imageHolder = (ImageViewHolder) holder;
                final String path = imagePaths.get(position - 1);

                // Only the picked image shows its check box and mask.
                imageHolder.checkBox.setVisibility(repository.isSelected(path) ? View.VISIBLE : View.GONE);
                imageHolder.mask.setVisibility(repository.isSelected(path) ? View.VISIBLE : View.GONE);

                imageHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The repository decides the new state, and selectedPosition is set from
                        // it: this cell's position when now picked, 0 when unpicked.
                        repository.toggleSelection(path);
                        //选张图片的时候 更新选择的图片id值
                        selectedPosition = repository.isSelected(path) ? imageHolder.getAdapterPosition() : 0;
                        // Refreshes every cell, so any other cell whose pick changed also updates
                        // its mask.
                        notifyDataSetChanged();
                    }
                });

                Glide.with(WSImageSelectActy.this).load(path).centerCrop().error(R.drawable.head_default).into(imageHolder.thumbnail);
            }
        }

        @Override
        public int getItemCount() {
            // The camera tile comes before the images.
            return imagePaths.size() + 1;
        }
    }

    /**
     * Column count is the screen width in inches, with at least 3, minus 2dp gaps between columns.
     * Example: 1080px at 480dpi gives 2, raised to 3; padding is 6px; (1080 - 6 × 2) / 3 = 356px.
     */
    private int computeItemWidth() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int colCount = screenWidth / getResources().getDisplayMetrics().densityDpi;
        if (colCount < 3) {
            colCount = 3;
        }

        int padding = (int) (2 * getResources().getDisplayMetrics().density);
        return (screenWidth - padding * (colCount - 1)) / colCount;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes are handled alike: any OK result is passed back unchanged and this
        // screen closes, while other results leave it open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
