/*
 * Lets the user browse device photos and videos on a two-page pager, pick items, and hand the
 * picks back as the activity result. onCreate runs setupViews, which wires the pager and the
 * selected-items list and then starts a LoadMediaTask. When that task finishes it sorts the
 * folders, sets the header, tells both fragments which folder to show, and builds the folder
 * dropdown. addSelection, removeSelection and removeAllSelection keep selectedItems and
 * selectedIds matched index for index and then refresh the bottom selection panel.
 * confirmSelection reads the image and video counters to decide whether the picks may be returned.
 */
package com.cyvelia.storyboard.activities;

import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.adapter.FolderSelectionAdapter;
import com.cyvelia.storyboard.adapter.GalleryPagerAdapter;
import com.cyvelia.storyboard.adapter.SelectedImageVideoAdapter;
import com.cyvelia.storyboard.callback.OnCompleteListener;
import com.cyvelia.storyboard.callback.OnPageSelectedListener;
import com.cyvelia.storyboard.datalayers.model.AllImageVideoModel;
import com.cyvelia.storyboard.fragments.PhotoFragment;
import com.cyvelia.storyboard.fragments.VideoFragment;
import com.cyvelia.storyboard.tasks.LoadMediaTask;
import com.cyvelia.storyboard.utils.AdUtils;
import com.cyvelia.storyboard.utils.MediaLoader;
import com.cyvelia.storyboard.utils.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class GalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener, OnPageSelectedListener {

    @BindView(R.id.vpGallery)
    ViewPager vpGallery;
    @BindView(R.id.pbProgress)
    ProgressBar pbProgress;
    @BindView(R.id.rvSelectedImageVideo)
    CustomRecyclerView rvSelectedImageVideo;
    @BindView(R.id.clSelectionView)
    ConstraintLayout clSelectionView;
    @BindView(R.id.tvSelectionCount)
    TextView tvSelectionCount;
    @BindView(R.id.clMain)
    ConstraintLayout clMain;
    @BindView(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @BindView(R.id.ivActionDone)
    ImageView ivActionDone;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.clHeader)
    ConstraintLayout clHeader;
    @BindView(R.id.tvPhoto)
    AppCompatTextView tvPhoto;
    @BindView(R.id.tvVideo)
    AppCompatTextView tvVideo;
    @BindView(R.id.llToolButton)
    LinearLayout llToolButton;
    @BindView(R.id.ivPhotoArrow)
    AppCompatImageView ivPhotoArrow;
    @BindView(R.id.ivVideoArrow)
    AppCompatImageView ivVideoArrow;
    @BindView(R.id.llArrow)
    LinearLayout llArrow;
    @BindView(R.id.llTab)
    LinearLayout llTab;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.ivCloseSelection)
    ImageView ivCloseSelection;
    @BindView(R.id.ivSelectionHeaderIcon)
    ImageView ivSelectionHeaderIcon;
    @BindView(R.id.llFolderDisplay)
    LinearLayout llFolderDisplay;
    @BindView(R.id.rvFolderList)
    CustomRecyclerView rvFolderList;
    @BindView(R.id.llFolderView)
    LinearLayout llFolderView;


    private GalleryPagerAdapter pagerAdapter;
    private SelectedImageVideoAdapter selectedAdapter;

    /**
     * Parallel lists: entry i of selectedItems and entry i of selectedIds describe the same pick,
     * so every add or remove must touch both at the same index.
     */
    public ArrayList<AllImageVideoModel> selectedItems = new ArrayList<>();
    public ArrayList<Integer> selectedIds = new ArrayList<>();
    /**
     * Running totals of picked images and videos. This class only lowers them, writing the new
     * value back into the removed model, and confirmSelection checks them against the minimum.
     */
    public int globalImageCount = 0;
    public int globalVideoCount = 0;

    /**
     * Both stay null until the media load completes. Folder taps and every removal path call them
     * without a null check, so those paths rely on the load having finished.
     */
    private PhotoFragment photoFragment;
    private VideoFragment videoFragment;
    private int currentPage = 0;
    private int selectedTab = 0;
    /**
     * Set by the load task, sorted by folder name and handed to the folder adapter. folderListOpen
     * records whether the folder dropdown is expanded.
     */
    ArrayList<AllImageVideoModel> allItems;
    boolean folderListOpen;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_gallery;
    }

    @Override
    protected OnCompleteListener getAdCallback() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    /**
     * Enabling CHANGING transitions animates size changes of the panels when the selection views
     * appear or vanish. The pager and the selected adapter are built before the listener is added
     * and the load starts, so later callbacks find them ready.
     */
    private void setupViews() {
        AdUtils.init(this);
        clSelectionView.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        clMain.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        setupPager();
        setupSelectedAdapter();
        vpGallery.addOnPageChangeListener(this);
        loadAllMedia();
    }


    /**
     * One adapter covers all loaded items. Tapping a folder retitles the header, reloads both
     * fragments with that folder id and closes the dropdown. It is only called after the fragments
     * are assigned.
     */
    private void setupFolderList() {
        FolderSelectionAdapter adapter = new FolderSelectionAdapter(this, allItems) {
            @Override
            public void onFolderSelected(int position, AllImageVideoModel model) {
                tvHeaderTitle.setText(model.getFolderName());
                photoFragment.loadPhotos(model.getFolderId());
                videoFragment.loadVideos(model.getFolderId());
                collapseFolderList();
            }
        };
        rvFolderList.setAdapter(adapter);
    }

    /**
     * Restyles the tabs so the video tab gets primary-colored text and the selected background,
     * while the photo tab turns transparent with white text. Only the arrow under the video tab is
     * shown. A true argument also moves the pager; onPageScrolled passes false because the pager
     * is already moving there.
     */
    private void selectVideoTab(boolean animate) {
        tvPhoto.setBackgroundColor(Color.TRANSPARENT);
        tvPhoto.setTextColor(getResources().getColor(R.color.white));
        tvVideo.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvVideo.setBackground(getResources().getDrawable(R.drawable.background_tabview_selected));
        ivVideoArrow.setVisibility(View.VISIBLE);
        ivPhotoArrow.setVisibility(View.GONE);
        if (animate)
            vpGallery.setCurrentItem(1);
    }

    /**
     * Mirror of selectVideoTab for page 0, with the photo tab highlighted and only its arrow
     * shown. A true argument also sets the pager to the first page.
     */
    private void selectPhotoTab(boolean animate) {
        tvVideo.setBackgroundColor(Color.TRANSPARENT);
        ivVideoArrow.setVisibility(View.GONE);
        ivPhotoArrow.setVisibility(View.VISIBLE);
        tvPhoto.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvVideo.setTextColor(getResources().getColor(R.color.white));
        tvPhoto.setBackground(getResources().getDrawable(R.drawable.background_tabview_selected));
        if (animate)
            vpGallery.setCurrentItem(0);
    }

    /**
     * Toggles only the thumbnail list and leaves the panel shown. If the list is visible it is
     * hidden and the up arrow is drawn; otherwise it is shown with the drop-down arrow.
     */
    public void selectionCountClick(View view) {
        if (rvSelectedImageVideo.getVisibility() == View.VISIBLE) {
            tvSelectionCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_up_arrow_small, 0);
            setSelectionVisibility(View.VISIBLE, View.GONE);
        } else {
            tvSelectionCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_drop_down_arrow_small, 0);
            setSelectionVisibility(View.VISIBLE, View.VISIBLE);
        }
    }

    private void setupPager() {
        pagerAdapter = new GalleryPagerAdapter(getSupportFragmentManager(), this, 2);
        vpGallery.setAdapter(pagerAdapter);
        // With two pages, a limit of 2 keeps both fragments in memory whichever page is shown.
        vpGallery.setOffscreenPageLimit(2);
        // Styles the photo tab and moves the pager to page 0 before the page listener is attached,
        // so this call does not reach the listener.
        selectPhotoTab(true);

    }

    /**
     * Add a newly selected image or video.
     * Update the selection panel.
     *
     * @param model - image or video selection event
     */
    public void addSelection(AllImageVideoModel model) {
        // There is no duplicate check, so picking the same model twice adds a second entry to both
        // lists.
        selectedItems.add(model);
        selectedIds.add(model.getId());
        updateSelectionView();
        selectedAdapter.setModels(selectedItems);
    }

    /**
     * Update the selection panel for specific conditions.
     */
    private void updateSelectionView() {
        // A non-empty selection shows both the panel and the list, which also re-opens a list the
        // user had collapsed. An empty selection hides both.
        if (!selectedItems.isEmpty()) {
            setSelectionVisibility(View.VISIBLE, View.VISIBLE);
            updateSelectionCount(selectedItems.size());
        } else {
            setSelectionVisibility(View.GONE, View.GONE);
        }
    }


    /**
     * update Selection count
     * Basic TextView
     *
     * @param count -> image or video count in integer
     */
    private void updateSelectionCount(int count) {
        // The count is formatted into the selection_count string resource, so three picks put 3
        // into that string.
        tvSelectionCount.setText(getString(R.string.selection_count, count));
    }

    /**
     * Update the Ui components visibility as per there conditions
     *
     * @param mainVisibility       -> global panel visibility
     * @param secondaryVisibility- selection panel set
     *                             {@link android.view.View#VISIBLE} or {@link android.view.View#GONE}
     */
    private void setSelectionVisibility(int mainVisibility, int secondaryVisibility) {
        // The two values are set independently; the list's visibility only shows on screen while
        // the panel itself is visible.
        clSelectionView.setVisibility(mainVisibility);
        rvSelectedImageVideo.setVisibility(secondaryVisibility);
    }

    /**
     * Setup the Inflater adapter for the selected component
     */
    private void setupSelectedAdapter() {
        // The adapter receives the same selectedItems list object, and setModels passes it again
        // after each change.
        selectedAdapter = new SelectedImageVideoAdapter(selectedItems, this, this);
        rvSelectedImageVideo.setAdapter(selectedAdapter);
    }

    @Override
    public void onBackPressed() {
        // Releases what AdUtils.init set up in setupViews. The back arrow also routes through
        // here, so both exits release it.
        AdUtils.release(this);
        super.onBackPressed();
    }


    @Override
    public void onSelectedItemRemoved(int index) {
        removeSelection(index);
    }


    public void removeAllSelection(View view) {
        // Goes through the iterators so items can be removed while looping. Only items whose
        // isSelected() is true are dropped, each with its id, and each one lowers its type's
        // counter by one.
        Iterator<AllImageVideoModel> iterator = selectedItems.iterator();
        Iterator<Integer> ids = selectedIds.iterator();
        while (iterator.hasNext()) {
            AllImageVideoModel next = iterator.next();
            // Advancing ids alongside iterator keeps the two cursors on the same index, so
            // ids.remove() drops the id that belongs to the removed model.
            ids.next();
            if (next.isSelected()) {

                if (next.isVideo()) {
                    globalVideoCount--;
                    next.setGlobalVideoCount(globalVideoCount);
                } else {
                    globalImageCount--;
                    next.setGlobalImageCount(globalImageCount);
                }
                next.setSelectionCount(next.getSelectionCount() - 1);
                iterator.remove();
                ids.remove();
            }
        }
        // After the loop, the adapter, the panel and both fragments are refreshed, so the
        // fragments must already be loaded.
        selectedAdapter.setModels(selectedItems);
        updateSelectionView();
        videoFragment.refresh();
        photoFragment.refresh();
    }

    private void removeSelection(int position) {
        // Example: with picks [imageA, videoB, imageC] and position 1, globalVideoCount drops from
        // 1 to 0 and is written into videoB, videoB's selection count falls by one, and both lists
        // shrink to two entries. An out-of-range position throws from ArrayList.get before
        // anything changes.
        if (selectedItems.get(position).isVideo()) {
            globalVideoCount--;
            selectedItems.get(position).setGlobalVideoCount(globalVideoCount);
        } else {
            globalImageCount--;
            selectedItems.get(position).setGlobalImageCount(globalImageCount);
        }
        selectedItems.get(position).setSelectionCount(selectedItems.get(position).getSelectionCount() - 1);
        // An int argument picks ArrayList.remove(int index), so both lists lose the entry at
        // position, not an equal Integer value or the first entry of an item picked twice.
        selectedIds.remove(position);
        selectedItems.remove(position);
        selectedAdapter.setModels(selectedItems);
        updateSelectionView();
        videoFragment.refresh();
        photoFragment.refresh();
    }


    /**
     * {@link ViewPager.OnPageChangeListener} callback for color switch and tab background selection effect.
     *
     * @param position - position of the page, selected Tab position.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a drag, position is the page on the left, so the photo tab stays styled until the
        // pager settles on page 1. This runs on every scroll step, so the tabs are restyled
        // repeatedly.
        switch (position) {
            case 0:
                selectPhotoTab(false);
                break;
            case 1:
                selectVideoTab(false);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @SuppressLint("StaticFieldLeak")
    private void loadAllMedia() {
        // setFolders runs on the main thread through onPostExecute and calls the base
        // onPostExecute first. The pbProgress check drops a result that arrives after unbind has
        // nulled the view fields.
        new LoadMediaTask(pbProgress, "all", "folder", 0) {
            @Override
            protected void onPostExecute(ArrayList<AllImageVideoModel> o) {
                setFolders(o);
            }

            protected void setFolders(ArrayList<AllImageVideoModel> allImageVideoModels) {
                super.onPostExecute(allImageVideoModels);
                if (pbProgress != null) {
                    pbProgress.setVisibility(View.GONE);
                    allItems = allImageVideoModels;
                    // Sorting ignores case, so "camera" comes before "Downloads". The first sorted
                    // entry's folder id decides what both tabs show at first.
                    Collections.sort(allItems, (o1, o2) -> compareFolderNames(o1, o2));
                    // The header shows the folder name, or the album name if that is empty. With
                    // no media at all it stays as it is, and both tabs load an empty folder.
                    AllImageVideoModel model = allImageVideoModels.isEmpty()
                            ? new AllImageVideoModel(false, false, null, null) : allImageVideoModels.get(0);
                    if (!TextUtils.isEmpty(model.getFolderName()))
                        tvHeaderTitle.setText(model.getFolderName());
                    else if (!TextUtils.isEmpty(model.getAlbumName()))
                        tvHeaderTitle.setText(model.getAlbumName());
                    // The fragments are fetched from the pager adapter only once, and later calls
                    // reuse the stored ones.
                    if (photoFragment == null)
                        photoFragment = (PhotoFragment) pagerAdapter.getItem(0);
                    if (videoFragment == null)
                        videoFragment = (VideoFragment) pagerAdapter.getItem(1);
                    photoFragment.loadPhotos(model.getFolderId());
                    videoFragment.loadVideos(model.getFolderId());
                    setupFolderList();
                }
            }

            private int compareFolderNames(AllImageVideoModel o1, AllImageVideoModel o2) {
                return o1.getFolderName().compareToIgnoreCase(o2.getFolderName());
            }
        }.execute(new MediaLoader(this));
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
    }

    /**
     * Receives the debounced clicks that the view binding attaches to these four views.
     */
    @OnClick({R.id.ivActionDone, R.id.ivBack, R.id.tvPhoto, R.id.tvVideo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvPhoto:
                selectPhotoTab(true);
                break;
            case R.id.tvVideo:
                selectVideoTab(true);
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivActionDone:
                confirmSelection();
                break;
        }
    }

    /**
     * If the minimum selection is met, return the selected items as the result and finish.
     */
    private void confirmSelection() {
        // Two or more images, or any video, passes. For example, 2 images and 0 videos returns the
        // result, 0 images and 1 video also returns it, and 1 image with 0 videos only shows the
        // toast.
        if (globalImageCount > 1 || globalVideoCount > 0) {
            Intent intent = new Intent();
            // An ArrayList goes through putExtra's Serializable overload; it is written element by
            // element, so Parcelable items come back from getParcelableArrayListExtra.
            intent.putExtra("list", selectedItems);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            Toast.makeText(getApplicationContext(), "Please Select minimum 2 Images or 1 video", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A no-argument overload bound to the folder header. Opening sets the flag before expanding,
     * and closing relies on collapseFolderList to clear it.
     */
    @OnClick(R.id.llFolderDisplay)
    public void onViewClicked() {
        if (!folderListOpen) {
            folderListOpen = true;
            expandFolderList();
        } else {
            collapseFolderList();
        }
    }

    /**
     * The container is hidden at once while the exit animation runs on the list. clearAnimation
     * first cancels an animation still running from a quick earlier toggle. The header icon turns
     * from 90 to 270 degrees over 250 ms.
     */
    private void collapseFolderList() {
        folderListOpen = false;
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.exit_from_top);
        animation.setDuration(250);
        rvFolderList.clearAnimation();
        llFolderView.setVisibility(View.GONE);
        rvFolderList.startAnimation(animation);
        ValueAnimator iconRotation = ValueAnimator.ofInt(90, 270);
        iconRotation.setDuration(250);
        iconRotation.addUpdateListener(this::updateIconCollapse);
        iconRotation.start();
    }

    private void updateIconCollapse(ValueAnimator va) {
        // ValueAnimator.ofInt produces Integer values, so the cast unboxes the current angle.
        int currentValue = (int) va.getAnimatedValue();
        ivSelectionHeaderIcon.setRotation(currentValue);
    }

    /**
     * Shows the container before starting the enter animation so the list is visible while it
     * slides. The header icon turns back from 270 to 90 degrees over 250 ms, the reverse of
     * collapseFolderList.
     */
    private void expandFolderList() {
        llFolderView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.enter_from_top);
        animation.setDuration(250);
        rvFolderList.clearAnimation();
        rvFolderList.startAnimation(animation);
        ValueAnimator iconRotation = ValueAnimator.ofInt(270, 90);
        iconRotation.setDuration(250);
        iconRotation.addUpdateListener(this::updateIconExpand);
        iconRotation.start();
    }

    private void updateIconExpand(ValueAnimator va) {
        int currentValue = (int) va.getAnimatedValue();
        ivSelectionHeaderIcon.setRotation(currentValue);
    }
}
